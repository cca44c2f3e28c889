/*
 * Static helpers with no shared state apart from one constant list. They cover reflective lookup
 * of int fields by name in fixed style, styleable and color classes, and conversion between Java
 * collections and org.json types. They also render a PictureDrawable to a bitmap, produce MD5 hex
 * digests and match MTOP system error codes.
 */
package com.alibaba.sdk.android.msf.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.PictureDrawable;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TMBaseUtil {
	

	/**
	 * isMtopSysError matches these exactly and case-sensitively; any code not listed makes it
	 * return false.
	 */
	protected static final String[] MTOP_SYS_ERROR_CODE_LISTS= {
		    "FAIL_SYS_API_UNAUTHORIZED",
		    "FAIL_SYS_PROTOPARAM_MISSED",
		    "FAIL_SYS_PROTOVER_MISSED",
		    "FAIL_SYS_REQUEST_EXPIRED",
		    "FAIL_SYS_ILEGEL_SIGN",
		    "FAIL_SYS_BADARGUMENT_T",
		    "FAIL_SYS_APPKEY_NOT_EXIST",
		    "FAIL_SYS_SESSION_EXPIRED",
		    "FAIL_SYS_API_NOT_FOUNDED",
		    "FAIL_SYS_SERVICE_NOT_EXIST",
		    "FAIL_SYS_SERVICE_TIMEOUT",
		    "FAIL_SYS_SERVICE_FAULT",
		    "FAIL_SYS_TRAFFIC_LIMIT",
		    "FAIL_SYS_INTERNAL_FAULT",
		    "FAIL_SYS_INVALID_HTTP_METHOD",
		    "FAIL_SYS_BIZPARAM_MISSED",
		    "FAIL_SYS_BIZPARAM_TYPE_ERROR",
		    "FAIL_SYS_SERVICE_INNER_FAULT",
		};
  
    /**
     * Returns 0 when the field cannot be found or read, because getRStyleField logs the failure
     * and yields null.
     */
    public static int getRStyle(Context context,String name){
    	Object obj = getRStyleField(context, name);
    	return obj==null?0:(Integer)obj;
    }
    
    
    /**
     * Reads the public static field of that name from the class named in the string; any
     * reflection failure, such as a missing class or field, is logged and gives null.
     */
    public static Object getRStyleField(Context context,String name){
    	Object obj=null;
    	try{
    		Class<?> cl = Class.forName("com.taobao.tae.sdk.msfplugin.R$style");
        	Field field = cl.getField(name);
        	obj = field.get(null);
    	}catch (Throwable e) {
    		Log.e("UTIL" ,"", e);
		}
    	return obj;
    }
    
    public static int getRStyleable(Context context,String name){
    	Object obj = getRStyleableField(context, name);
    	return obj==null?0:(Integer)obj;
    }
    
    
    public static Object getRStyleableField(Context context,String name){
    	Object obj=null;
    	try{
    		Class<?> cl = Class.forName("com.taobao.tae.sdk.msfplugin.R$styleable");
        	Field field = cl.getField(name);
        	obj = field.get(null);
    	}catch (Throwable e) {
    		Log.e("UTIL" ,"", e);
		}
    	return obj;
    }

    public static int getRColor(Context context,String name){
    	Object obj = getRColorField(context, name);
    	return obj==null?0:(Integer)obj;
    	
    }
	
    public static Object getRColorField(Context context,String name){
    	Object obj=null;
    	try{
    		Class<?> cl = Class.forName("com.taobao.tae.sdk.msfplugin.R$color");
	    	Field field = cl.getField(name);
	    	obj = field.get(null);
    	}catch (Throwable e) {
    		Log.e("UTIL" ,"", e);
		}
    	return obj;
    	
    }
    
    /**
     * Null in gives null out. Each value is looked up by the string form of its key, so a String
     * key maps {"a"->1} to {"a":1}. A value that org.json rejects, such as NaN, is printed and
     * skipped.
     */
    public static JSONObject hashMap2JSON(HashMap<?,?> map){
    	JSONObject jObj = null;
    	if(map!=null){
	    	Iterator<?> iterator = map.keySet().iterator();
	    	jObj = new JSONObject();
	    	while(iterator.hasNext()){
	    		String key = iterator.next().toString();
	    		try {
					jObj.put(key, map.get(key));
				} catch (JSONException e) {
					e.printStackTrace();
				}
	    	}
    	}
    	return jObj;
    }
    
    /**
     * Null in gives null out; values are copied as org.json returns them, so nested objects stay
     * JSONObject or JSONArray.
     */
    public static HashMap<?,?> JSON2HashMap(JSONObject jsonObj){
    	HashMap<String,Object> hashMap = null;
    	if(jsonObj!=null){
    		Iterator<?> keys = jsonObj.keys();
    		hashMap = new HashMap<String,Object>();
    		while(keys.hasNext()){
    			String key = keys.next().toString();
    			try {
					hashMap.put(key, jsonObj.get(key));
				} catch (JSONException e) {
					e.printStackTrace();
				}
    		}
    		
    	}
    	return hashMap;
    }
    
    /**
     * Null in gives null out, and an empty list gives an empty array.
     */
    public static JSONArray arrayList2JSONArray(ArrayList<?> array){
    	JSONArray jsonArray = null;
    	if(array!=null){
    		jsonArray = new JSONArray();
    		for(Object obj : array){
    			try {
					jsonArray.put(obj);
				} catch (Exception e) {
					e.printStackTrace();
				}
    		}
    	}
    	return jsonArray;
    }
    
    /**
     * Returns null, not an empty list, for a null or empty array; otherwise it gives one string
     * per element, in order.
     */
    public static ArrayList<String> createStringArrayWithJsonArray(JSONArray jArray){
    	ArrayList<String> array = null;
    	if(jArray!=null&&jArray.length()>0){
    		array = new ArrayList<String>();
    		for(int i=0;i<jArray.length();i++){
    			array.add(jArray.optString(i));
    		}
    	}
    	return array;
    }
    
    /**
     * Never returns null: a null or empty list gives an empty array.
     */
    public static JSONArray stringArray2JsonArray(List<String> anArray){
    	JSONArray jArray = new JSONArray();
    	if(anArray!=null&&anArray.size()>0){
    		for(String s :anArray){
    			jArray.put(s);
    		}
    	}
    	return jArray;
    }
    
    /**
     * Null in gives null out; elements keep their org.json types.
     */
    public static ArrayList<Object> JSONArray2ArrayList(JSONArray jsonList){
    	ArrayList<Object> list = null;
    	if(jsonList!=null){
    		list = new ArrayList<Object>();
    		for(int i=0;i<jsonList.length();i++){
    			try {
					list.add(jsonList.get(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
    		}
    	}
    	return list;
    }
	
	/**
	 * Draws the picture at its intrinsic size into a new ARGB_8888 bitmap at four bytes per pixel,
	 * so a 100 by 50 picture takes 20000 bytes.
	 */
	public static Bitmap pictureDrawable2Bitmap(PictureDrawable pictureDrawable){
		Bitmap bitmap = Bitmap.createBitmap(pictureDrawable.getIntrinsicWidth(),
				pictureDrawable.getIntrinsicHeight(), 
				Bitmap.Config.ARGB_8888); 
				Canvas canvas = new Canvas(bitmap); 
				canvas.drawPicture(pictureDrawable.getPicture()); 
		return bitmap; 
	} 
	
	/**
	 * Hashes the string's platform-default bytes and writes each digest byte as two lowercase hex
	 * digits, giving 32 characters; null input or a digest failure gives null.
	 */
	public static String md5(String str) {
		String l_strResult = null;
		if (str != null) {
			try {
				byte[] btInput = str.getBytes();
				MessageDigest mdInst = MessageDigest.getInstance("MD5");
				mdInst.update(btInput);
				byte[] b = mdInst.digest();
				StringBuffer sb = new StringBuffer("");
				for (byte b2 : b) {
					// Masking after the arithmetic shift keeps the high nibble right for negative
					// bytes: 0xA3 is -93, -93 >> 4 is -6, and -6 & 0xF is 10, written "a", so the
					// byte becomes "a3".
					sb.append(Integer.toHexString(b2 >> 4 & 0xF));
					sb.append(Integer.toHexString(0xF & b2));
				}
				l_strResult = sb.toString();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return l_strResult;
	}
	
	/**
	 * Returns false for null or empty codes; otherwise it scans the list for an exact match.
	 */
	public static boolean isMtopSysError(String code){
		boolean result = false;
		if(!TextUtils.isEmpty(code)){
			for(int i=0;i<MTOP_SYS_ERROR_CODE_LISTS.length;i++){
				if(code.equals(MTOP_SYS_ERROR_CODE_LISTS[i])){
					result=true;
					break;
				}
			}
		}
		return result;
	}
	

}
