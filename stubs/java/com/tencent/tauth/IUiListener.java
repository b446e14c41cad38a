// Stand-in for com.tencent.tauth.IUiListener (Tencent QQ open SDK), which no registry serves.
package com.tencent.tauth;

/**
 * QQ登录回调（stand-in）
 */
public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
