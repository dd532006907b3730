package com.renbezo.b2b.entity;

import java.util.List;

import org.json.JSONException;

import com.alibaba.fastjson.JSON;

/**
 * JSON text to beans (fastjson). A class with a type parameter comes out with its generic members
 * untyped (JSONObject / JSONArray), so callers parse those members again with the element class.
 */
public class JSONHelper {

	public static Object convertToObject(String json, Class<?> clazz) throws JSONException {
		try {
			return JSON.parseObject(json, clazz);
		} catch (com.alibaba.fastjson.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	public static <T> List<T> convertToList(String json, Class<T> clazz) throws JSONException {
		try {
			return JSON.parseArray(json, clazz);
		} catch (com.alibaba.fastjson.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

}
