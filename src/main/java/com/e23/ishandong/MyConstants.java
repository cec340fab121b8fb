package com.e23.ishandong;

public class MyConstants {

	public static class Config {
		// The app's server and the mall server; both point at this machine, where the mall
		// stand-in serves on port 8080 when run alone.
		public static String appc = "http://localhost:8080/";
		public static String mallbaseurl = "http://localhost:8080/";
		// The screen width in pixels, set by MyApplication at start.
		public static int s_width;
	}
}
