// Stand-in for the app's bundled JSON helper (obfuscated name as the app calls it): hands on to
// fastjson.
package com.a.a;

import com.alibaba.fastjson.JSON;

public class a_2 {
	/** Reads a JSON text into a bean of the given class. */
	public static <T> T a(String json, Class<T> clazz) {
		return JSON.parseObject(json, clazz);
	}
}
