/*
 * Shows a fixed set of 28 drawable thumbnails in a grid, one ImageView per cell, recycling cells
 * through a holder kept in each view's tag.
 */
package com.e23.ishandong.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.e23.ishandong.R;

public class GridAdapter extends BaseAdapter 
{
	private Context mContext;
	private LayoutInflater mInflater;

	public GridAdapter(Context c) {
		mContext = c;
		mInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		// The count follows the array length, so adding a drawable to mThumbIds adds a cell with
		// no other change.
		return mThumbIds.length;
	}

	/**
	 * Callers get null from getItem and 0 from getItemId for every position, so the drawable for a
	 * cell is reachable only through the view itself.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent)
	{
		GridHolder holder;
		if( view == null )
		{
			view = mInflater.inflate(R.layout.item_network, null);
			holder = new GridHolder();
			holder.appImage = (ImageView)view.findViewById(R.id.network_appimage);
        	view.setTag( holder );
		}
		else
		{
			holder = (GridHolder)view.getTag();
		}
		// The image is set on every call so a recycled cell never keeps the previous cell's
		// drawable; index must lie in 0..27.
		holder.appImage.setImageResource(mThumbIds[index]);
		return view;
	}

	// references to our images
	private Integer[] mThumbIds = {
			R.drawable.wx_1, R.drawable.wx_2, 
			R.drawable.wx_3, R.drawable.wx_4,
			R.drawable.wx_5, R.drawable.wx_6,
			R.drawable.wx_7, R.drawable.wx_8,
			R.drawable.wx_9, R.drawable.wx_10,
			R.drawable.qq_1, R.drawable.qq_2,
			R.drawable.qq_3, R.drawable.qq_4,
			R.drawable.qq_5, R.drawable.qq_6,
			R.drawable.qq_7, R.drawable.qq_8,
			R.drawable.qq_9, R.drawable.qq_10,
			R.drawable.wb_2, R.drawable.wb_3,
			R.drawable.wb_4,  R.drawable.wb_5,
			R.drawable.wb_6,  R.drawable.wb_7,
			R.drawable.wb_8,  R.drawable.wb_9
	};
	
	private class GridHolder
	{
		ImageView appImage;
	}
}
