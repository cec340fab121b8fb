/*
 * Shows a paged list of store goods with a banner header, loaded from the mall endpoint and cached
 * in a database row keyed "mall". onCreateView first draws any cached JSON. lazyLoad then fetches
 * page 1 once the view exists and the fragment is visible, if more than 120 seconds have passed
 * since lastupdate. Page-1 network results go through puttolistview, which clears and refills
 * goodsList, rebuilds the banner and rewrites the cache. Load-more requests later pages and
 * appends them through addtolistview. ItemAdapter holds goodsList by reference, so every step
 * edits one list and then notifies the adapter.
 */
package com.e23.ishandong.fragments;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.e23.ishandong.MyConstants;
import com.e23.ishandong.R;
import com.e23.ishandong.activitys.GoodsShowActivity;
import com.e23.ishandong.bean.Goods_Model;
import com.e23.ishandong.bean.JsonUtils_Mall;
import com.e23.ishandong.myview.ImageCycleView;
import com.e23.ishandong.myview.XListView;
import com.e23.ishandong.utils.MyDataBase;
import com.e23.ishandong.utils.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;

public class F_Mall extends Fragment implements XListView.IXListViewListener {
	private XListView goodsListView;
	private View header;// listview 头部
	private View rootView;
	private Context context;
	private FinalHttp fh = new FinalHttp();
	private FinalBitmap fb;
	private ImageCycleView icv_topView;// 自定义轮播图控件
	private ImageView ztimg;// 专题
	private TextView loadmoretxt;
	private RelativeLayout refreshing; // 数据加载的提示
	private ProgressBar loadmoreprogressbar;
	private String cname,cachecontent;
	private String model;
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.loadimg)
			.showImageForEmptyUri(R.drawable.loadimg)
			.showImageOnFail(R.drawable.loadimg).cacheInMemory(true)
			.cacheOnDisc(true).considerExifParams(true).build();
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private ItemAdapter itemadapter;
	private List<Goods_Model.glist> goodsList = new ArrayList<Goods_Model.glist>();
	/**
	 * The last page requested. initData resets it to 1 and initMoreData moves it up or down by
	 * one.
	 */
	private int page = 1;
	private List<Goods_Model> nlist = new ArrayList<Goods_Model>();
	/**
	 * Holds the first model of the latest page-1 parse. The banner click listener reads its datu
	 * list when an image is clicked.
	 */
	private Goods_Model nm = new Goods_Model();
	private String category_id = "";
	private MyDataBase dataBase;
	private LayoutInflater inflater;
	private ArrayList<String> mImageUrl = new ArrayList<String>();
	private ArrayList<String> mImageTitle = new ArrayList<String>();
	private boolean isVisible = false;
	private boolean isViewCreated = false;
	/**
	 * Epoch seconds of the last successful page-1 fetch, or 0 until one happens. lazyLoad compares
	 * the current time against it.
	 */
	private int lastupdate;
	boolean canscroll= false; 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		context = getActivity();
		rootView = inflater.inflate(R.layout.fragment_mall, container, false);
		// Responses are decoded as GBK.
		fh.configCharset("gbk");
		fb = FinalBitmap.create(context);
		findviewbyid();

		cname = getArguments().getString("cname");
		// The cache key and the statistics label are fixed to "mall", whatever the arguments hold.
		category_id = "mall";
		model = getArguments().getString("model");
		itemadapter = new ItemAdapter(context, goodsList);
		dataBase = new MyDataBase(context);
		Cursor cr = dataBase.query(category_id);
		// A missing row means there is no cache yet. An empty row is added under the key, and
		// later network results write to that key through modMethod.
		if (!cr.moveToFirst()) {
			dataBase.addMethod(category_id, "", "");
			lastupdate = 0;
			cachecontent = "";
		} else {
			// lastupdate is not read from the row here, so on a new fragment it is still 0 and the
			// first visible lazyLoad fetches.
			cachecontent = cr.getString(cr.getColumnIndex("result"));
			nlist = JsonUtils_Mall.parseJsonGlist(cachecontent);
			if (nlist.size() > 0) {
				// This parse only checks that the cache holds data. initData parses the same text
				// again with cached set, which appends to goodsList.
				nlist.clear();
				initData(category_id, false, cachecontent);
			}
		}
		cr.close();
		// Set before lazyLoad so that a visible hint which arrived earlier can now start the
		// fetch.
		isViewCreated = true;
		lazyLoad();

		return rootView;
	}
	@Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }
	private void lazyLoad() {
        if (!isViewCreated || !isVisible) {
            return;
        }
        // With lastupdate at 1000, a call at 1100 s gives a gap of 100 and does nothing. A call at
        // 1121 s gives 121, so the overlay is shown and page 1 is fetched.
        long currenttime = System.currentTimeMillis() / 1000;
		if ((currenttime - lastupdate) > 120) {
			refreshing.setVisibility(View.VISIBLE);
	        initData(category_id, true, "");
		}
    }
	/**
	 * Ends every loading state: it hides the overlay and stops the list's refresh and load-more
	 * indicators. Success, failure and empty answers all lead here.
	 */
	private void onLoad() {
		refreshing.setVisibility(View.GONE);
		goodsListView.stopRefresh();
		goodsListView.stopLoadMore();
		goodsListView.setRefreshTime("");
	}

	@Override
	public void onLoadMore() {
		initMoreData();
	}

	private void initData(String cateid,boolean updated, String result) {
		// When updated is true, page 1 is fetched from the network, or loading stops with a toast
		// if offline. When it is false, the given result is parsed as cached content and the
		// network is not touched.
		if (updated) {
			if (Util.isNetworkAvailable(getActivity())) {
				// A refresh always starts paging over.
				page = 1;
				String url = MyConstants.Config.mallbaseurl
						+ "index.php?app=store&act=ajinan_ajn&id=10&page=1";
				fh.get(url, new AjaxCallBack<Object>() {
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						try {
							puttolistview(t.toString(), false, category_id);
						} catch (JSONException e) {
							onLoad();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						onLoad();
						Toast.makeText(context, "网络通讯异常", Toast.LENGTH_LONG).show();
					}
				});
			} else {
				onLoad();
				Toast.makeText(context, "网络异常", Toast.LENGTH_LONG).show();
			}
		} else {
			try {
				puttolistview(result, true, cateid);
			} catch (JSONException e) {
				e.printStackTrace();
			}
				
			
		}
	}

	private void findviewbyid() {
		goodsListView = (XListView) rootView.findViewById(R.id.listview);
		goodsListView.setDividerHeight(0);
		goodsListView.setPullLoadEnable(true);
		goodsListView.setXListViewListener(this);
		header = inflater.inflate(R.layout.item_news_header, null);
		icv_topView = (ImageCycleView) header
				.findViewById(R.id.id_ad_cycleview);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) icv_topView
				.getLayoutParams();
		// The banner's height is 0.57 of the screen width, so a 1080 px width gives 615 px.
		params.height = (int) (MyConstants.Config.s_width * 0.57);
		icv_topView.setLayoutParams(params);
		goodsListView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_UP clears canscroll. While canscroll is true, returning it consumes the
				// touch, so the list does not handle it.
				if(event.getAction() == MotionEvent.ACTION_UP){
					canscroll = false; 
				}
				return canscroll;
			}
		});
		goodsListView.addHeaderView(header);
		ztimg = (ImageView) rootView.findViewById(R.id.zt);
		RelativeLayout.LayoutParams ztimgpara = (RelativeLayout.LayoutParams) ztimg
				.getLayoutParams();
		ztimgpara.height = (int) ((MyConstants.Config.s_width * 0.57) * 0.4);
		ztimgpara.width = (int) ((MyConstants.Config.s_width * 0.57) * 0.4);
		// The image is a square with sides 0.4 of the banner height. Its top margin is the banner
		// height minus half that size, so it straddles the line at banner height. With s_width at
		// 1080: 615.6 * 0.4 gives 246 px, and 615.6 - 123.12 gives a top of 492.
		int top = (int) ((MyConstants.Config.s_width * 0.57) - ((MyConstants.Config.s_width * 0.57) * 0.4 / 2));

		ztimgpara.setMargins(0, top, 24, 0);
		ztimg.setLayoutParams(ztimgpara);
		refreshing = (RelativeLayout) rootView.findViewById(R.id.fog);
		View footer = inflater.inflate(R.layout.foot_layout, null);
		loadmoretxt = (TextView) footer.findViewById(R.id.loadmoretxt);
		loadmoreprogressbar = (ProgressBar) footer
				.findViewById(R.id.loadmoreprogressbar);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page statistics are labelled with category_id, which is "mall" once onCreateView has
		// run.
		StatService.onPageStart(getActivity(), "newslist=>"+category_id);
	}
	
	/**
	 * cached is true for cached JSON. That path skips the database write and does not clear
	 * goodsList, so it appends to whatever is there. A network result first clears the list, then
	 * stores the JSON with a seconds timestamp and moves lastupdate.
	 */
	public void puttolistview(String result, boolean cached,String catid)
			throws JSONException {
		// Only the first parsed model is used: its datu items feed the banner and its glist items
		// feed the list.
		nlist = JsonUtils_Mall.parseJsonGlist(result);
		if (nlist.size() > 0) {
			if (!cached) {
				cachecontent = result;
				if (goodsList != null) {
					goodsList.clear();
				}
				dataBase.modMethod(catid, result, System.currentTimeMillis() / 1000 + "");
				lastupdate = (int) (System.currentTimeMillis() / 1000);
			}
			
			nm = nlist.get(0);
			if (nm.getDatu().size() != 0) {
				// Adds the header back if an earlier answer with no banner items removed it.
				if (goodsListView.getHeaderViewsCount() == 0) {
					goodsListView.addHeaderView(header);
				}
				mImageUrl.clear();
				mImageTitle.clear();
				// The URLs and titles are built in the order of nm.getDatu(), so a banner click
				// position indexes that same list.
				for (int i = 0; i < nm.getDatu().size(); i++) {
					mImageUrl.add(nm.getDatu().get(i).getLogo());
					mImageTitle.add(nm.getDatu().get(i).getTitle());
				}
				icv_topView.setImageResources(mImageUrl, mImageTitle,
						mAdCycleViewListener, 0);
			} else {
				// With no banner items the header is removed; a later answer with banner items adds
				// it back.
				if (header != null) {
					goodsListView.removeHeaderView(header);
				}

			}
			goodsList.addAll(nm.getGlist());
			if (nm.getGlist().size() > 0) {
				goodsListView.setAdapter(itemadapter);
				itemadapter.notifyDataSetChanged();
				if(!cached){
					refreshing.setVisibility(View.GONE);
				}
				onLoad();
				// The footer reads as fully loaded after each page-1 fill, even though load-more
				// can still append later pages.
				goodsListView.setFooterText(context
						.getString(R.string.loaded_all));

				// Each fill replaces the previous listener. The listener reads goodsList at click
				// time, so rows from appended pages are clickable too.
				goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// The header wrapper reports id -1 for header and footer rows.
						// ItemAdapter's ids equal positions in goodsList, so the id indexes
						// goodsList directly without a header offset.
						if (id > -1) {
							Goods_Model.glist goods = goodsList
									.get((int) id);
							String url = MyConstants.Config.mallbaseurl
									+ "index.php?app=goods&id="
									+ goods.getGoods_id();
							Intent intent = new Intent();
							intent.setClass(getActivity(),
									GoodsShowActivity.class);
							intent.putExtra("url", url);
							intent.putExtra("thumb",goods.getDefault_image());
							startActivity(intent);
						}
					}
				});
			}

		} else {
			// An answer that parses to nothing leaves goodsList and the cache unchanged.
			onLoad();
			Toast.makeText(context, context.getString(R.string.no_data),
					Toast.LENGTH_LONG).show();
		}
	}

	private void initMoreData() {
		if (Util.isNetworkAvailable(getActivity())) {
			loadmoretxt.setText(R.string.loading);
			loadmoreprogressbar.setVisibility(ProgressBar.VISIBLE);
			// page is incremented before the request and set back if it fails, so the next
			// load-more asks for the same page again.
			page++;
			// After page 1, the first load-more asks for page 2. If that request fails, page drops
			// back to 1.
			String url = MyConstants.Config.mallbaseurl
					+ "index.php?app=store&act=ajinan_ajn&id=10&page=" + page;
			fh.get(url, new AjaxCallBack<Object>() {
				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					addtolistview(t.toString());
				}

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					super.onFailure(t, errorNo, strMsg);
					page--;
					onLoad();
					Toast.makeText(getActivity(), "网络通讯异常", Toast.LENGTH_LONG).show();
				}
			});
		} else {
			onLoad();
			Toast.makeText(context, "网络异常", Toast.LENGTH_LONG).show();
		}

	}

	private void addtolistview(String morestr) {
		nlist = JsonUtils_Mall.parseJsonGlist(morestr);
		// nothing parsed from the response: just stop loading
		if (nlist.size() == 0) {
			onLoad();
			return;
		}
		// A local model, so the banner's clicks keep reading page 1's datu.
		Goods_Model nm = nlist.get(0);
		// An empty glist is shown as an error rather than the end of the data. page is not rolled
		// back here, so the next load-more asks for the following page.
		if (nm.getGlist().size() == 0) {
			onLoad();
			goodsListView.setFooterText(context
					.getString(R.string.load_unknown_error));
		} else {
			// Appends without clearing anything. The cache row is not written here, so only page 1
			// is ever cached.
			goodsList.addAll(nm.getGlist());
			if (itemadapter != null) {
				itemadapter.notifyDataSetChanged();
			}

			loadmoretxt.setText(R.string.clickto_more);
			loadmoreprogressbar.setVisibility(ProgressBar.GONE);
			onLoad();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Empties the shared list so a recreated view starts without old rows. onCreateView hands
		// this same list object to the new ItemAdapter.
		if (goodsList != null) {
			goodsList.clear();
		}
	}

	private class ItemAdapter extends BaseAdapter {
		private Context context = null;
		private List<Goods_Model.glist> goodsList = new ArrayList<Goods_Model.glist>();

		public ItemAdapter(Context context, List<Goods_Model.glist> goodsList) {
			this.context = context;
			// Keeps the caller's list by reference, so additions to the fragment's goodsList show
			// up here after notifyDataSetChanged.
			this.goodsList = goodsList;
		}

		@Override
		public int getCount() {
			return goodsList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the goods item.
			return position;
		}

		/**
		 * Returning the position is what lets the item click handler use the id as an index into
		 * goodsList.
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled through the ViewHolder stored as the tag. The image, name, sales
			// and price are set on every call, so a reused row shows its new item.
			Goods_Model.glist goods = goodsList.get(position);
			View view = convertView;
			ViewHolder holder;

			if (convertView == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.item_mall_list_item, parent, false);
				holder = new ViewHolder();
				holder.title = (TextView) view.findViewById(R.id.tv_title);
				holder.youhuijia = (TextView) view
						.findViewById(R.id.tv_youhuijia);
				holder.yishou = (TextView) view.findViewById(R.id.tv_yishou);
				holder.newsimg = (ImageView) view.findViewById(R.id.news_img);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			imageLoader.displayImage(goods.getDefault_image(), holder.newsimg,
					options, animateFirstListener);
			holder.title.setText(goods.getGoods_name());
			holder.yishou.setText("已售" + goods.getSales() + "件");
			holder.youhuijia.setText("优惠价：" + goods.getPrice());
			return view;
		}

		private class ViewHolder {

			public ImageView newsimg;
			public TextView title, yishou, youhuijia;
		}

		/**
		 * Each adapter has its own listener instance, but the record of shown URIs is static and
		 * shared with the fragment's listener.
		 */
		private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	}

	private static class AnimateFirstDisplayListener extends
			SimpleImageLoadingListener {

		/**
		 * One static list per process, shared by every listener of this class. It grows by one
		 * entry per distinct URI and is never trimmed, so each image fades in only the first time
		 * it loads.
		 */
		static final List<String> displayedImages = Collections
				.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view,
				Bitmap loadedImage) {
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

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPageEnd(getActivity(), "newslist=>"+category_id);
	}

	// 广告条的点击事件
	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

		@Override
		public void onImageClick(int position, View imageView) {
			// nm is read at click time, so the position indexes the datu list of the latest page-1
			// answer, the same list the banner images were built from.
			Intent intent = new Intent();
			intent.setClass(getActivity(), GoodsShowActivity.class);
			intent.putExtra("url", nm.getDatu().get(position).getLink());
			intent.putExtra("thumb", nm.getDatu().get(position).getLogo());
			getActivity().startActivity(intent);
		}
	};

	@Override
	public boolean getUserVisibleHint() {
		return super.getUserVisibleHint();
	}
	
	@Override
	public void onRefresh() {
		// Pull-to-refresh shows the list's own indicator, so the full overlay stays hidden.
		// initData resets page to 1, and puttolistview then replaces the contents of goodsList.
		refreshing.setVisibility(View.GONE);
		initData(category_id, true, "");
	}
	
}
