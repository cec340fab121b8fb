/*
 * Feeds a list view with chat messages: each ChatMsgEntity in the caller's list becomes one row
 * whose layout, texts and avatar come from that entity. Rows are recycled through a ViewHolder
 * stored as the view's tag. The list reports two view types keyed on the entity's iscom flag, so a
 * recycled row comes from the matching pool. Avatars load asynchronously through the shared
 * ImageLoader from a URL built from a server base, a per-adapter random value and the sender uid.
 * A static listener fades each image URI in only the first time it finishes loading.
 */
package com.e23.ishandong.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.e23.ishandong.MyConstants;
import com.e23.ishandong.R;
import com.e23.ishandong.bean.ChatMsgEntity;
import com.e23.ishandong.utils.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ChatMsgViewAdapter extends BaseAdapter
{
    private static final String TAG = ChatMsgViewAdapter.class.getSimpleName();

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Every placeholder case (loading, empty URI, failure) shows the default head drawable;
     * results are cached in memory and on disk, and EXIF orientation is honoured when decoding.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_head_default)
            .showImageForEmptyUri(R.drawable.user_head_default).showImageOnFail(R.drawable.user_head_default).cacheInMemory(true)
            .cacheOnDisc(true).considerExifParams(true).build();
    /**
     * Computed once per adapter, so every row for the same sender uid builds an identical URL and
     * the loader's caches can hit for the adapter's lifetime; a new adapter instance gets a new
     * value.
     */
    private String randomStr = Util.getRandomString(6);

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    private MediaPlayer mMediaPlayer;
    /**
     * Held by reference, not copied: getCount, getItem and getView read the caller's list
     * directly, so the caller must notify the adapter after changing it.
     */
    private List<ChatMsgEntity> coll;
    private LayoutInflater mInflater;
    private Context ctx;

    public ChatMsgViewAdapter(Context context, List<ChatMsgEntity> coll)
    {
        this.ctx = context;
        this.coll = coll;
        mInflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount()
    {
        return coll.size();
    }

    @Override
    public Object getItem(int position)
    {
        return coll.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Requires getIscom to be non-null, since equals is called on it; "1" maps to type 0 and
        // every other value to type 1, both below the count of 2 that getViewTypeCount declares.
        ChatMsgEntity entity = coll.get(position);

        if (entity.getIscom().equals("1"))
        {
            return 0;
        }
        return 1;
    }

    @Override
    public int getViewTypeCount()
    {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ChatMsgEntity entity = coll.get(position);
        final String isComMsg = entity.getIscom();

        ViewHolder viewHolder = null;
        // Inflate only when there is no recycled row; the view type reported for this position
        // decides which pool convertView was taken from.
        if (convertView == null)
        {

            int res = 0;
            // The left layout is used for "0" and the right layout for anything else, including
            // "1".
            if (isComMsg.equals("0"))
                res = R.layout.chatting_item_msg_left;
            else
                res = R.layout.chatting_item_msg_right;
            // Inflated with a null parent, so layout params set on the XML root are not applied.
            convertView = mInflater.inflate(res, null);

            viewHolder = new ViewHolder();
            viewHolder.tvSendTime = (TextView) convertView.findViewById(R.id.tv_sendtime);
            viewHolder.tvUserName = (TextView) convertView.findViewById(R.id.tv_username);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.iv_userhead = (ImageView) convertView.findViewById(R.id.iv_userhead);
            viewHolder.isComMsg = isComMsg;
            // Storing the holder as the tag lets later calls for a recycled row skip the
            // findViewById lookups.
            convertView.setTag(viewHolder);

        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Texts are bound on every call, recycled or not, so no text from a previously shown
        // message is left behind.
        viewHolder.tvSendTime.setText(entity.getMessage_time());
        viewHolder.tvContent.setText(Util.unicodeToUtf8(entity.getContent()));

        // Both branches bind the sender name and request the avatar at the base +
        // "userheadshow.php?rod=" + randomStr + "&userid=" + uid; for uid 42 the URL ends in
        // "&userid=42".
        if (isComMsg.equals("1"))
        {

            viewHolder.tvUserName.setText(entity.getSend_from_id());
            imageLoader.displayImage(MyConstants.Config.appc + "userheadshow.php?rod=" + randomStr + "&userid="
                    + entity.getSend_from_uid(), viewHolder.iv_userhead, options, animateFirstListener);
        }
        else
        {
            viewHolder.tvUserName.setText(entity.getSend_from_id());
            imageLoader.displayImage(MyConstants.Config.appc + "userheadshow.php?rod=" + randomStr + "&userid="
                    + entity.getSend_from_uid(), viewHolder.iv_userhead, options, animateFirstListener);
        }

        return convertView;
    }

    /**
     * Caches the child views looked up once per inflated row; isComMsg records the flag of the
     * message the row was inflated for.
     */
    static class ViewHolder
    {
        public TextView tvSendTime;
        public TextView tvUserName;
        public TextView tvContent;
        public TextView tvTime;
        public ImageView iv_userhead;
        public String isComMsg = "";
    }

    /**
     * Fades an avatar in only the first time its URI completes loading while the process lives.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener
    {

        /**
         * Static, so shared by every listener and adapter and never trimmed; it grows by one entry
         * per distinct URI shown, and each single call on it is synchronized.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
        {
            // A null bitmap means nothing was decoded, so there is no animation and no record; the
            // URI stays eligible for a fade on a later load.
            if (loadedImage != null)
            {
                ImageView imageView = (ImageView) view;
                // Example: the first completion for uid 42's URL animates over 500 ms and records
                // the URI; a later completion for the same URL, such as for a recycled row, shows
                // without fading.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay)
                {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
}
