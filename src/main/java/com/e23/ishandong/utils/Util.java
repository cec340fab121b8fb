package com.e23.ishandong.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Util {

	private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static final Pattern UNICODE_ESCAPE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");
	private static final Random RANDOM = new Random();

	/** length letters and digits, chosen at random. */
	public static String getRandomString(int length) {
		StringBuilder sb = new StringBuilder();
		// A length of zero or less gives an empty string.
		for (int i = 0; i < length; i++) {
			sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
		}
		return sb.toString();
	}

	/** Turns each \\uXXXX escape into its character and leaves the rest as it is. */
	public static String unicodeToUtf8(String str) {
		Matcher m = UNICODE_ESCAPE.matcher(str);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			// Exactly four hex digits are matched, so each escape yields one UTF-16 char.
			char c = (char) Integer.parseInt(m.group(1), 16);
			m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf(c)));
		}
		m.appendTail(sb);
		return sb.toString();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives a null NetworkInfo, which is reported as unavailable.
		return info != null && info.isConnected();
	}
}
