// Stand-in for com.jd.open.api.sdk.internal.util.JsonUtil (JD open API SDK), which no registry serves.
// Writes the object as JSON with Gson.
package com.jd.open.api.sdk.internal.util;

import com.google.gson.Gson;

/**
 * JSON工具（stand-in）
 */
public class JsonUtil {

	public static String toJson(Object obj) {
		return new Gson().toJson(obj);
	}
}
