package com.e23.ishandong;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.e23.ishandong.activitys.MainActivity;

import mallserver.MallServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * How the app starts here: the mall stand-in serving, and MainActivity built under Robolectric,
 * the app's host; it prints what the mall screen shows. Not part of the test run: start it with
 * mvn -q test -Dtest=Start -Dmaven.test.redirectTestOutputToFile=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Starts the mall stand-in on a free port and points the app's setting at it. */
    public static MallServer startServer() throws IOException {
        MallServer server = new MallServer(0);
        MyConstants.Config.mallbaseurl = server.start();
        return server;
    }

    /** Runs the main looper until the condition holds, so that answers from the network land. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The number of goods rows that the mall list shows. */
    public static int goodsRows(ListView list) {
        return list.getAdapter() == null ? 0
                : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void start() throws Exception {
        MallServer server = startServer();
        final ListView list = (ListView) Robolectric.setupActivity(MainActivity.class).findViewById(R.id.listview);
        waitFor(() -> goodsRows(list) > 0);
        for (int i = 1; i <= goodsRows(list); i++) {
            View row = list.getAdapter().getView(i, null, list);
            System.out.println(text(row, R.id.tv_title) + "  " + text(row, R.id.tv_youhuijia) + "  " + text(row, R.id.tv_yishou));
        }
        server.stop();
    }
}
