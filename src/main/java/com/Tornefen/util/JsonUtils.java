package com.Tornefen.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json转换工具
 */
public class JsonUtils {

	/**
	 * @param resultStr
	 * @param token
	 * @return
	 */
	public static <T> LinkedList<T> toBeans(String resultStr, TypeToken<LinkedList<T>> token) {
		Gson gson = new Gson();
		// The TypeToken keeps the element type that erasure would drop from LinkedList<T>.
		// There is no catch here, so malformed input throws instead of returning null as fromJson
		// does.
		return gson.fromJson(resultStr, token.getType());
	}
	/**
	 * @param jsonData
	 * @param clazz
	 * @return
	 */
	public static Object  toBean(String jsonData, Class clazz) {
		Gson gson = new Gson();
		return gson.fromJson(jsonData, clazz);
	}

    /**
     * @param json
     * @param clazz, Map<String,CommentInfo>.class -》Map; CommentContainer.class -》Map
     * @return
     */
    public static<T> T fromJson(String json, Class<T> clazz) {
	// Returns null for a null class, empty json or unparseable json, so callers cannot tell these
	// apart.
	T o = null;
	if (clazz == null || TextUtils.isEmpty(json)) {
	    return o;
	}
	try {
	   o = new Gson().fromJson(json, clazz);
	} catch (JsonParseException e) {
	}
	return o;
    }
    /**
     * @param json
     * @param type, new TypeToken<List<User>>(){}.getType() -》List
     * @return
     */
    public static<T> T fromJson(String json, Type type) {
        T o = null;
        if (type == null || TextUtils.isEmpty(json)) {
            return o;
        }
        try {
            o = new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
        }
        return o;
    }

    public static<T> T fromJson(String json, Class<T> clazz, String nodeName) {
	T o = null;
	// An empty nodeName means the whole string is the object.
	if (TextUtils.isEmpty(nodeName)) {
	    return fromJson(json, clazz);
	}
	else {
	    if (clazz == null || TextUtils.isEmpty(json)) {
    	    return o;
    	}
    	try {
    	    JSONObject jsobj = new JSONObject(json);
    	    // getString throws if nodeName is absent, so a missing node also yields null.
    	    String obj = jsobj.getString(nodeName);
    	    o = new Gson().fromJson(obj, clazz);
    	} catch (JSONException | JsonParseException e) {
    	}
    	return o;
	}
    }
}
