package com.obdatix.commonlib.util;

import com.obdatix.webbase.util.SysInfo;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 
 * 类说明：封装返回的json信息
 */
public class ResponseUtil {

	/**返回一个简单的ok
	 * @param response
	 * @throws Exception
	 */
	public static void sendJsonOK(HttpServletResponse response) throws Exception
	{
		//创建json,返回成功信息
		JSONObject json = new JSONObject();
		// The body is {"ok":true}.
		json.put("ok", true);
		SysInfo.responseJsonMsg(response, json.toString());
	}
	
	/**返回一个json，json 里面是个list,list的key是key指定
	 * @param response
	 * @param list
	 * @param key
	 * @throws Exception
	 */
	public static void sendJsonList(HttpServletResponse response,List list,String key) throws Exception
	{
		JSONObject json = new JSONObject();
		// For example key "rows" gives {"rows":[...]}.
		json.put(key, JSONArray.fromObject(list));
		SysInfo.responseJsonMsg(response, json.toString());
	}
	/**直接返回list转换成的json数组
	 * @param response
	 * @param list
	 * @throws Exception
	 */
	public static void sendJsonList(HttpServletResponse response,List list) throws Exception
	{
		// The body is a bare JSON array, not wrapped in an object.
		SysInfo.responseJsonMsg(response, JSONArray.fromObject(list).toString());
	}
	
	/**返回一个json，json 里面是个obj,obj的key是key指定
	 * @param response
	 * @param obj
	 * @param key
	 * @throws Exception
	 */
	public static void sendJsonObj(HttpServletResponse response,Object obj,String key) throws Exception
	{
		JSONObject json = new JSONObject();
		// The object is converted to JSON properties and nested under key.
		json.put(key, JSONObject.fromObject(obj));
		SysInfo.responseJsonMsg(response, json.toString());
	}
	/**直接返回obj转换成的json对象
	 * @param response
	 * @param obj
	 * @throws Exception
	 */
	public static void sendJsonObj(HttpServletResponse response,Object obj) throws Exception
	{
		SysInfo.responseJsonMsg(response, JSONObject.fromObject(obj).toString());
	}
	
	/**根据result的结果是否大于0,大于0返回OK，否则什么也不出力
	 * @param response
	 * @param res
	 * @throws Exception
	 */
	public static void returnResult(HttpServletResponse response,long res) throws Exception
	{
		// Zero or a negative res writes nothing, so the caller must send any other response
		// itself.
		if(res > 0)
		{
			sendJsonOK(response);
		}
	}
}
