package com.e23.ishandong;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up, once, what every screen uses: the screen width and the image loader.
 */
public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		MyConstants.Config.s_width = getResources().getDisplayMetrics().widthPixels;
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
