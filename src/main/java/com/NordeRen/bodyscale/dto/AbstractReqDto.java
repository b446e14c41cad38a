/*
 * Turns a request bean into a map of field name to string value by reflection, for the request
 * classes that extend this one. getFieldValueMap walks the fields declared on the bean's runtime
 * class and builds each getter name with parGetName. It keeps a field only when checkGetMet finds
 * that getter, then stores what the getter returns. The "sign" entry is replaced by an MD5 of its
 * value with conventionsString appended.
 */
package com.NordeRen.bodyscale.dto;

import com.NordeRen.bodyscale.util.MD5Utils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 基类对象<br/>
 */
public abstract class AbstractReqDto {

	/**
	 * @fieldName SIGN
	 * @fieldType {@link String}
	 * @Description:  签名
	 */
	public final static String SIGN = "sign";
	
	/**
	 * 公钥
	 */
	public final static String pubKey = "YOUR_SIGN_KEY";
	
	/**
	 * 签名时追加在sign值后的密钥
	 */
	private static String conventionsString = "YOUR_SIGN_KEY";
	/**
	 * @param bean
	 * @return
	 * @Description:获取对象map
	 */
	public static Map<String, String> getMap(Object bean) {
		return getFieldValueMap(bean);
	}


	/**
	 * @param bean
	 * @return
	 * @Description:通过对象获取类对象中的所有字段信息
	 */
	public static Map<String, String> getFieldValueMap(Object bean) {
		// Only members declared directly on the runtime class are scanned, so fields a superclass
		// declares never reach the map.
		Class<?> cls = bean.getClass();
		Map<String, String> valueMap = new HashMap<String, String>();
		// 获取f对象对应类中的所有属性域
		Method[] methods = cls.getDeclaredMethods();
		Field[] fields = cls.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.getType().getSimpleName(); // 属性类型
				String fieldGetName = parGetName(field.getName()); // 根据属性名称生成get属性名
				// A field with no getter of exactly this name is left out of the map.
				if (!checkGetMet(methods, fieldGetName)) {// 判断是否有getName方法
					continue;
				}
				Method fieldGetMet = cls.getMethod(fieldGetName);
				// Reading through the getter means a getSign that builds its value, such as
				// sessionId + mId, is what gets hashed.
				Object fieldVal = fieldGetMet.invoke(bean);
				String result = null;
				// A null getter result is stored as a null map value.
				if (fieldVal != null) {
					result = String.valueOf(fieldVal);
				}
				if (field.getName().equals("sign")) {
					// String.valueOf turns a null sign into the text "null" before the key is
					// appended.
					valueMap.put(field.getName(), MD5Utils
							.encryption(String.valueOf(result) + conventionsString));
				} else {
					valueMap.put(field.getName(), result); // 把key/value存储在map中
				}
			} catch (Exception e) {
				// Any reflection failure drops only this field; the loop goes on with the rest.
				continue;
			}
		}
		return valueMap;
	}

	/**
	 * @param methods
	 * @param fieldGetName
	 * @return
	 * @Description:判断是否有此方法
	 */
	private static boolean checkGetMet(Method[] methods, String fieldGetName) {
		for (Method met : methods) {
			if (fieldGetName.equals(met.getName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @param fieldName
	 * @return
	 * @Description:生成get属性
	 */
	private static String parGetName(String fieldName) {
		if (null == fieldName || "".equals(fieldName)) {
			return null;
		}
		// If the second letter is upper case, the name is kept as is: "mRight" gives "getmRight",
		// while "sessionId" gives "getSessionId".
		String sub = fieldName.substring(1, 2);
		if (Character.isUpperCase(sub.charAt(0))) {
			return "get" + fieldName;
		} else {
			return "get"
					+ fieldName.substring(0, 1)
							.toUpperCase()
					+ fieldName.substring(1);
		}
	}
}
