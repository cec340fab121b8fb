/*
 * Runs a self-turning image banner: a ViewPager with a title bar over its bottom edge, both filled
 * by setImageResources. That call copies the URLs and titles, installs an adapter that builds one
 * ImageView per page and loads its URL through the shared ImageLoader, shows the chosen page and
 * starts mTurn. mTurn and the page listener both read mTitles, so the title follows every page
 * change, whether swiped or automatic. Detaching from the window stops the turning.
 */
package com.e23.ishandong.myview;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.e23.ishandong.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The banner: pages of images loaded by URL that turn by themselves, with the current page's
 * title shown over them.
 */
public class ImageCycleView extends FrameLayout {

	public interface ImageCycleViewListener {
		void onImageClick(int position, View imageView);
	}

	// How long each page is shown before the next one turns in.
	private static final long TURN_DELAY = 3000;
	/**
	 * Pages show the loadimg drawable while loading and on failure, and loaded images are kept in
	 * memory.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.loadimg)
			.showImageOnFail(R.drawable.loadimg).cacheInMemory(true).build();
	private ViewPager mPager;
	private TextView mTitle;
	private ArrayList<String> mTitles = new ArrayList<String>();
	private Runnable mTurn = new Runnable() {

		@Override
		public void run() {
			// Wraps around at the end: with 3 pages, page 2 turns to (2 + 1) % 3 = 0.
			mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mTitles.size());
			// Reposts itself, so the pages keep turning every TURN_DELAY until removeCallbacks is
			// called.
			postDelayed(this, TURN_DELAY);
		}
	};

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPager = new ViewPager(context);
		addView(mPager);
		mTitle = new TextView(context);
		mTitle.setBackgroundColor(0x88000000);
		mTitle.setTextColor(0xffffffff);
		addView(mTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM));
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The title list needs an entry for every page index.
				mTitle.setText(mTitles.get(position));
			}
		});
	}

	/**
	 * The lists are copied, so the caller may refill its own. showPosition is the page shown
	 * first.
	 */
	public void setImageResources(ArrayList<String> imageUrlList,
			ArrayList<String> imageTitleList, final ImageCycleViewListener listener,
			int showPosition) {
		final ArrayList<String> urls = new ArrayList<String>(imageUrlList);
		mTitles = new ArrayList<String>(imageTitleList);
		mPager.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return urls.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				ImageView image = new ImageView(getContext());
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoader.getInstance().displayImage(urls.get(position), image, options);
				image.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						listener.onImageClick(position, v);
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		mPager.setCurrentItem(showPosition);
		// Set directly so the title is right even when no page-change callback follows.
		mTitle.setText(mTitles.get(showPosition));
		// Removing first keeps repeated calls from stacking turn loops that would turn the pages
		// faster.
		removeCallbacks(mTurn);
		postDelayed(mTurn, TURN_DELAY);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(mTurn);
	}
}
