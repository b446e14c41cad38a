/*
 * Encrypts a string with triple DES and returns the result as single-line Base64. Cipher errors
 * are rethrown as unchecked IllegalStateException.
 */
package com.NordeRen.bodyscale.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES加密 (DESede/ECB/PKCS5Padding); 密钥为key的UTF-8字节, 不足24字节补0, 超出截断
 */
public class Des3 {

	/**
	 * @return Base64文本 (不换行)
	 */
	public static String encode(String plainText, String key) {
		try {
			// copyOf pads with zero bytes or truncates to the 24 bytes DESede needs; a 30-byte key
			// keeps its first 24.
			byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 24);
			Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "DESede"));
			byte[] encrypted = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
			return Base64.encodeToString(encrypted, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
