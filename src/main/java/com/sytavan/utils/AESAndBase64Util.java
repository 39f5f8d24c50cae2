/*
 * Encrypts a UTF-8 string with AES in ECB mode with PKCS5 padding under the class's fixed key, and
 * returns the cipher bytes as one line of Base64 text.
 */
package com.sytavan.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESAndBase64Util {

	private static final String KEY = "sytavanSignupKey";

	// AES/ECB/PKCS5Padding 加密，再 Base64（不换行）
	public static String encrypt(String data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// The key constant's UTF-8 bytes are the raw AES key, so their count (16, 24 or 32) sets
		// the AES key size.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
		byte[] encrypted = cipher.doFinal(data.getBytes("UTF-8"));
		// NO_WRAP drops the line breaks that Base64 would otherwise insert every 76 characters.
		return Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}
}
