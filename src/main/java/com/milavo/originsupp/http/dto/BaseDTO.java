package com.milavo.originsupp.http.dto;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 接口返回的外层结构：{statusCode, msg, object}。
 * statusCode 0 means success; msg is the server's message; object is the payload, which the
 * callbacks turn into getObjectImpClass().
 */
public abstract class BaseDTO<T> implements Serializable {

	/** 状态码，0为成功 */
	private int statusCode;

	/** 提示信息 */
	private String msg = null;

	/** 返回数据 */
	private T object = null;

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

	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}

	/**
	 * 返回数据(object)要解析成的类型
	 */
	@JSONField(serialize = false, deserialize = false)
	public abstract Class<T> getObjectImpClass();

	/**
	 * The envelope as JSON text ({"statusCode":0,"msg":"...","object":...}); the callbacks parse
	 * it again, e.g. into a StringDTO.
	 */
	@Override
	public String toString() {
		JSONObject json = new JSONObject(true);
		json.put("statusCode", statusCode);
		json.put("msg", msg);
		json.put("object", object);
		return JSON.toJSONString(json);
	}
}
