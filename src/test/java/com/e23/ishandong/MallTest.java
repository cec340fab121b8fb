/*
 * Drives MainActivity under Robolectric against a MallServer that is started on a free port before
 * each test and stopped after it. The tests check the mall list, banner, cache, paging, refresh,
 * goods page and error toasts. Start.startServer points MyConstants.Config.mallbaseurl at that
 * server, so it must run before the activity is built; base keeps the address for building
 * expected URLs. The helpers reach rows by adapter position, where headers come before the goods
 * and the footer comes last. waitFor idles the main looper until the network answer lands.
 */
package com.e23.ishandong;

import static com.e23.ishandong.Start.goodsRows;
import static com.e23.ishandong.Start.text;
import static com.e23.ishandong.Start.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.e23.ishandong.activitys.GoodsShowActivity;
import com.e23.ishandong.activitys.MainActivity;
import com.e23.ishandong.utils.MyDataBase;
import com.sun.net.httpserver.HttpServer;

import mallserver.MallServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class MallTest {

    private MallServer server;
    private String base;
    private MainActivity activity;
    private ListView list;

    @Before
    public void startServer() throws Exception {
        server = Start.startServer();
        base = MyConstants.Config.mallbaseurl;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private void startApp(int rows) throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        list = (ListView) activity.findViewById(R.id.listview);
        // Waits until the goods adapter holds exactly rows items; goodsRows counts 0 while no
        // adapter is set.
        waitFor(() -> goodsRows(list) == rows);
    }

    private View row(int goods) {
        return list.getAdapter().getView(goods + list.getHeaderViewsCount(), null, list);
    }

    private View footer() {
        ListAdapter adapter = list.getAdapter();
        return adapter.getView(adapter.getCount() - 1, null, list);
    }

    private void loadMore(int rows) throws Exception {
        // A click on the footer runs XListView's onLoadMore path.
        footer().performClick();
        waitFor(() -> goodsRows(list) == rows);
    }

    @Test
    public void firstStartShowsPageOneAndBannerAndCachesTheJson() throws Exception {
        startApp(10);
        assertEquals("章丘大葱", text(row(0), R.id.tv_title));
        assertEquals("已售356件", text(row(0), R.id.tv_yishou));
        assertEquals("优惠价：12.80", text(row(0), R.id.tv_youhuijia));
        assertEquals("平阴玫瑰花茶", text(row(9), R.id.tv_title));
        ViewGroup banner = (ViewGroup) activity.findViewById(R.id.id_ad_cycleview);
        // Child 0 of the banner is its ViewPager and child 1 is its title, in the order
        // ImageCycleView adds them.
        assertEquals(3, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        assertEquals("章丘大葱", ((TextView) banner.getChildAt(1)).getText().toString());

        Cursor cache = new MyDataBase(activity).query("mall");
        assertTrue(cache.moveToFirst());
        assertTrue(cache.getString(0).contains("\"goods_name\":\"章丘大葱\""));
        // The cached time is in seconds since the epoch and must be within a minute of now.
        assertTrue(Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(cache.getString(1))) < 60);
    }

    @Test
    public void laterStartShowsTheCacheBeforeTheNetworkAnswersAndServerDownIsReported() throws Exception {
        startApp(10);
        server.stop();
        // Built while the server is down, the list must already hold the 10 cached rows before any
        // looper idling.
        activity = Robolectric.setupActivity(MainActivity.class);
        list = (ListView) activity.findViewById(R.id.listview);
        assertEquals(10, goodsRows(list));
        assertEquals("章丘大葱", text(row(0), R.id.tv_title));
        waitFor(() -> "网络通讯异常".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, goodsRows(list));
    }

    @Test
    public void footerLoadsTheNextPagesUntilOneHasNoGoods() throws Exception {
        startApp(10);
        server.stop();
        footer().performClick();
        waitFor(() -> "网络通讯异常".equals(ShadowToast.getTextOfLatestToast()));
        // Restarted on the old port, because mallbaseurl still names that port.
        server = new MallServer(new URL(base).getPort());
        server.start();
        loadMore(20);
        assertEquals("泰山板栗", text(row(10), R.id.tv_title));
        // Page three has 5 goods (20 to 25). The next page has none, so the footer shows
        // load_unknown_error and the count stays at 25.
        loadMore(25);
        footer().performClick();
        waitFor(() -> activity.getString(R.string.load_unknown_error).equals(text(footer(), R.id.loadmoretxt)));
        assertEquals(25, goodsRows(list));
    }

    @Test
    public void pullingTheListDownReloadsPageOne() throws Exception {
        startApp(10);
        loadMore(20);
        long t = SystemClock.uptimeMillis();
        // Down at y 10 and up at y 300 is a 290-pixel pull, more than XListView's 100, with the
        // first row visible. So onRefresh replaces the 20 rows with page one's 10.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 300, 0));
        waitFor(() -> goodsRows(list) == 10);
        assertEquals("章丘大葱", text(row(0), R.id.tv_title));
    }

    @Test
    public void goodsRowAndBannerOpenTheGoodsPage() throws Exception {
        startApp(10);
        // Position 1 after the headers is the second goods, id 2, whose page and thumb URLs travel
        // as extras.
        list.performItemClick(row(1), 1 + list.getHeaderViewsCount(), 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsShowActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(base + "index.php?app=goods&id=2", intent.getStringExtra("url"));
        assertEquals(base + "data/goods/2.jpg", intent.getStringExtra("thumb"));

        GoodsShowActivity show = Robolectric.buildActivity(GoodsShowActivity.class, intent).setup().get();
        WebView web = (WebView) ((ViewGroup) show.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(base + "index.php?app=goods&id=2", shadowOf(web).getLastLoadedUrl());

        // With a second page loaded, the banner's first page must still open goods 1.
        loadMore(20);
        ViewPager pager = (ViewPager) ((ViewGroup) activity.findViewById(R.id.id_ad_cycleview)).getChildAt(0);
        pager.getChildAt(0).performClick();
        intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(base + "index.php?app=goods&id=1", intent.getStringExtra("url"));
        assertEquals(base + "data/goods/1.jpg", intent.getStringExtra("thumb"));
    }

    @Test
    public void noNetworkAndAnEmptyAnswerAreReported() throws Exception {
        // Port 0 takes a free port, and every path answers with the 2-byte body "[]".
        HttpServer empty = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        empty.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("[]".getBytes());
            exchange.close();
        });
        empty.start();
        // Replaces the address set by startServer; the next test's setup sets it again.
        MyConstants.Config.mallbaseurl = "http://localhost:" + empty.getAddress().getPort() + "/";
        try {
            // startApp returns at once because the count is already 0, so the no_data toast is
            // what the test waits for.
            startApp(0);
            waitFor(() -> activity.getString(R.string.no_data).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            empty.stop(0);
        }

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network. The toast is checked without waiting, so it must be shown during
        // start.
        shadowOf(cm).setActiveNetworkInfo(null);
        startApp(0);
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
    }
}
