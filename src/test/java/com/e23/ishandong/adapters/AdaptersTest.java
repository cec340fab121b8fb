/*
 * Checks two adapters under Robolectric: ChatMsgViewAdapter rows built from parsed chat JSON, and
 * GridAdapter's fixed set of share images.
 */
package com.e23.ishandong.adapters;

import static com.e23.ishandong.Start.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.e23.ishandong.MyConstants;
import com.e23.ishandong.R;
import com.e23.ishandong.bean.JsonUtils_Sx;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void chatMessagesShowTimeSenderDecodedContentAndHead() {
        ListView list = new ListView(context);
        list.setAdapter(new ChatMsgViewAdapter(context, JsonUtils_Sx.parseJsonSxFt("["
                + "{\"iscom\":\"0\",\"message_time\":\"10:01\",\"content\":\"\\\\u4f60\\\\u597d, hi\",\"send_from_id\":\"zhang\",\"send_from_uid\":\"42\"},"
                + "{\"iscom\":\"1\",\"message_time\":\"10:02\",\"content\":\"ok\",\"send_from_id\":\"li\",\"send_from_uid\":\"7\"}]")));
        // Measuring and laying out at 480 by 800 makes the ListView build its rows as children;
        // without a layout it has none.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(2, list.getChildCount());

        // Row 0 comes from the first message and row 1 from the second, in adapter order.
        View left = list.getChildAt(0), right = list.getChildAt(1);
        assertEquals("10:01", text(left, R.id.tv_sendtime));
        assertEquals("zhang", text(left, R.id.tv_username));
        assertEquals("你好, hi", text(left, R.id.tv_chatcontent));
        assertEquals("li", text(right, R.id.tv_username));
        // "0" gets the left layout, head before the content; "1" the right one, head after it.
        assertTrue(left.findViewById(R.id.iv_userhead).getLeft() < left.findViewById(R.id.tv_chatcontent).getLeft());
        assertTrue(right.findViewById(R.id.iv_userhead).getLeft() > right.findViewById(R.id.tv_chatcontent).getLeft());

        ImageView head = (ImageView) left.findViewById(R.id.iv_userhead);
        String uri = ImageLoader.getInstance().getLoadingUriForView(head);
        // \Q and \E quote the base URL so that its dots and ? match literally. rod is six letters
        // or digits, and userid comes from send_from_uid, 42.
        assertTrue(uri, uri.matches("\\Q" + MyConstants.Config.appc
                + "userheadshow.php?rod=\\E[a-zA-Z0-9]{6}&userid=42_.*"));
        // The head shows user_head_default while the loaded image has not arrived.
        assertEquals(R.drawable.user_head_default, shadowOf(head.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareGridShowsItsTwentyEightImagesInOrder() {
        GridView grid = new GridView(context);
        grid.setAdapter(new GridAdapter(context));
        List<String> expected = new ArrayList<String>();
        // Expected order: wx_1 to wx_10, qq_1 to qq_10, then wb_2 to wb_9, giving 10 + 10 + 8 = 28
        // names.
        for (int i = 1; i <= 10; i++) expected.add("wx_" + i);
        for (int i = 1; i <= 10; i++) expected.add("qq_" + i);
        for (int i = 2; i <= 9; i++) expected.add("wb_" + i);

        assertEquals(28, grid.getCount());
        for (int i = 0; i < 28; i++) {
            ImageView cell = (ImageView) grid.getAdapter().getView(i, null, grid);
            // Each cell is compared by the entry name of the drawable resource it was created
            // from.
            int resId = shadowOf(cell.getDrawable()).getCreatedFromResId();
            assertEquals(expected.get(i), context.getResources().getResourceEntryName(resId));
        }
    }
}
