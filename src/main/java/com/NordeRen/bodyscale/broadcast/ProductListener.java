/*
 * Two callbacks, each receiving a view, a position and a count.
 */
package com.NordeRen.bodyscale.broadcast;

import android.view.View;

public interface ProductListener {
	void cut(View v,int postion,double count);
	void add(View v,int postion,double count);
}
