/*
 * Shows one image, given by URL, in a zoomable view that is built in code rather than inflated
 * from a layout. newInstance stores the URL under "url" in the arguments. onCreateView reads it
 * back, passes the view to the shared ImageLoader and tags the view with the URL. The nested
 * listener fades an image in for 500 ms only the first time its URI finishes loading. onResume and
 * onPause pair page-start and page-end statistics calls.
 */
package com.e23.ishandong.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.e23.ishandong.R;
import com.e23.ishandong.myview.ZoomableImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class EnlargeFragment extends Fragment {
	
	/**
	 * While loading, the view shows the loadimg drawable. An empty URI or a failed load shows
	 * img_fail. Loaded images are cached both in memory and on disk.
	 */
	private DisplayImageOptions option = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.loadimg)
	.showImageForEmptyUri(R.drawable.img_fail)
	.showImageOnFail(R.drawable.img_fail)
	.cacheInMemory(true)
	.cacheOnDisc(true)
	.considerExifParams(true)
	.build();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	
	
	/**
	 * Create the fragment through this method: onCreateView calls getArguments().getString("url")
	 * and needs the bundle set here.
	 */
	public static EnlargeFragment newInstance(String imgUrl){
		EnlargeFragment fragment = new EnlargeFragment();
		Bundle bundle = new Bundle();
		bundle.putString("url", imgUrl);
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ZoomableImageView img = new ZoomableImageView(getActivity());
		String url = getArguments().getString("url");
		imageLoader.displayImage(url, img, option, animateFirstListener);
		img.setTag(url);
		return img;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		StatService.onPageStart(getActivity(), "");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), "");
	}
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		/**
		 * Static, so the record of URIs already shown outlives each fragment and is shared by all
		 * instances of this class. It only grows, by one entry per distinct URI that loads.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
