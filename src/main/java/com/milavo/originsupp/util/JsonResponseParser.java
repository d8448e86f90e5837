/*
 * Converts a response body into the object that a request callback asks for, using fastjson. A
 * String target receives the raw text, and a List whose element type is a plain class is parsed as
 * a JSON array of that class. Every other target goes to parseObject with the full generic type,
 * which includes lists of nested generics such as List<Map<..>>.
 */
package com.milavo.originsupp.util;

import com.alibaba.fastjson.JSON;

import org.xutils.http.app.ResponseParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * xUtils的返回解析器：把返回的JSON文本解析成回调要的类型（http/dto 上用 @HttpResponse 指定）
 */
public class JsonResponseParser implements ResponseParser {

	@Override
	public Object parse(Type resultType, Class<?> resultClass, String result) throws Throwable {
		if (result == null) {
			return null;
		}
		if (resultClass == String.class) {
			return result;
		}
		if (List.class.isAssignableFrom(resultClass) && resultType instanceof ParameterizedType) {
			Type itemType = ((ParameterizedType) resultType).getActualTypeArguments()[0];
			if (itemType instanceof Class) {
				return JSON.parseArray(result, (Class<?>) itemType);
			}
		}
		return JSON.parseObject(result, resultType);
	}
}
