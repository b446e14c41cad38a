// Stand-in for com.tencent.tauth.UiError (Tencent QQ open SDK), which no registry serves.
// Only the type is used by the app; this stand-in never reports an error.
package com.tencent.tauth;

/**
 * QQ登录错误（stand-in）
 */
public class UiError {
}
