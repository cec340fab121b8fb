package com.e23.ishandong.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.e23.ishandong.R;

/**
 * A ListView that refreshes when it is pulled down from its top, and loads more when its footer
 * is tapped.
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	// How far, in pixels, the list must be pulled down from its top to refresh.
	private static final int PULL_DISTANCE = 100;
	private IXListViewListener mListener;
	private View mFooter;
	private TextView mFooterText;
	private ProgressBar mFooterProgress;
	private float mDownY;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mFooter = LayoutInflater.from(context).inflate(R.layout.foot_layout, null);
		mFooterText = (TextView) mFooter.findViewById(R.id.loadmoretxt);
		mFooterProgress = (ProgressBar) mFooter.findViewById(R.id.loadmoreprogressbar);
		mFooter.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mFooterText.setText(R.string.loading);
					mFooterProgress.setVisibility(View.VISIBLE);
					mListener.onLoadMore();
				}
			}
		});
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		removeFooterView(mFooter);
		if (enable) {
			addFooterView(mFooter);
		}
	}

	public void stopLoadMore() {
		mFooterText.setText(R.string.clickto_more);
		mFooterProgress.setVisibility(View.GONE);
	}

	// No refresh header is shown, so a refresh leaves nothing to hide and no time to show.
	public void stopRefresh() {
	}

	public void setRefreshTime(String time) {
	}

	public void setFooterText(String text) {
		mFooterText.setText(text);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && mListener != null
				&& getFirstVisiblePosition() == 0 && ev.getY() - mDownY > PULL_DISTANCE) {
			mListener.onRefresh();
		}
		return super.onTouchEvent(ev);
	}
}
