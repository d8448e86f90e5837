package com.milavo.originsupp.http.dto;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 列表接口返回的外层结构：{statusCode, msg, object:[...]}。
 * Each element of object is turned into getObjectImpClass() by the list callbacks.
 */
public abstract class BaseListDTO<T> implements Serializable {

	/** 状态码，0为成功 */
	private int statusCode;

	/** 提示信息 */
	private String msg = null;

	/** 返回的列表数据 */
	private List<T> object = null;

	public int getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * The list as JSON text comes from String.valueOf(getObject()), so raw elements are kept in a
	 * JSONArray.
	 */
	public List<T> getObject() {
		return object;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public void setObject(List<T> object) {
		if (object == null || object instanceof JSONArray) {
			this.object = object;
		} else {
			this.object = (List<T>) new JSONArray((List) object);
		}
	}

	/**
	 * 列表元素要解析成的类型
	 */
	@JSONField(serialize = false, deserialize = false)
	public abstract Class<T> getObjectImpClass();

	@Override
	public String toString() {
		JSONObject json = new JSONObject(true);
		json.put("statusCode", statusCode);
		json.put("msg", msg);
		json.put("object", object);
		return JSON.toJSONString(json);
	}
}
