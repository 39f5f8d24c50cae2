/*
 * Uses AES in ECB mode with PKCS5 padding under a fixed key. encrypt returns raw cipher bytes,
 * bytesToHex turns bytes into lowercase hex, and decrypt reads such hex back into bytes before
 * deciphering. A new Cipher is built for each call, so nothing is carried from one call to the
 * next.
 */
package com.sytavan.utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class JiaMi {

	private static final String KEY = "sytavanJiaMiKey1";

	// AES/ECB/PKCS5Padding 加密
	public byte[] encrypt(String data) throws Exception {
		return cipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes("UTF-8"));
	}

	// 解密十六进制的密文
	public byte[] decrypt(String hex) throws Exception {
		// Two hex digits per byte: "0aff" gives {10, -1}, and an odd trailing digit is dropped by
		// the integer division.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return cipher(Cipher.DECRYPT_MODE).doFinal(bytes);
	}

	public static String bytesToHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// b & 0xff keeps a negative byte from printing as ffffffff, so -1 gives "ff".
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}

	private Cipher cipher(int mode) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY.getBytes("UTF-8"), "AES"));
		return cipher;
	}
}
