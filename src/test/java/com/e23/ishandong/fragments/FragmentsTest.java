/*
 * Tests EnlargeFragment in a bare FragmentActivity, where its ZoomableImageView must carry the
 * image URL as its tag, zoom on a pinch and drag with one finger. It also checks the page start
 * and end lines that the mall screen and the enlarged image log. enlarge commits the fragment and
 * idles the main looper so the commit runs before the view is looked up. touch builds multi-finger
 * events by hand.
 */
package com.e23.ishandong.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import com.e23.ishandong.activitys.MainActivity;
import com.e23.ishandong.myview.ZoomableImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FragmentsTest {

    private static final String URL = "http://localhost:1/big.jpg";

    private ActivityController<FragmentActivity> enlarge() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, EnlargeFragment.newInstance(URL)).commit();
        // Without idling, the commit has not run and the image view does not exist yet.
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /** An event of the given action with one finger at x, or two fingers spread around x. */
    private static MotionEvent touch(int action, int fingers, float x, float spread) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // Finger 0 sits at x - spread and finger 1 at x + spread, so the distance between them
            // is 2 × spread.
            coords[i].x = x + (i == 0 ? -spread : spread);
            coords[i].y = 200;
        }
        return MotionEvent.obtain(0, 0, action, fingers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static float[] matrix(ZoomableImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values;
    }

    @Test
    public void enlargedImageIsTaggedWithItsUrlAndAPinchZoomsIt() {
        ZoomableImageView image = (ZoomableImageView) enlarge().get().getWindow().getDecorView().findViewWithTag(URL);

        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, 200, 0));
        // The pointer index 1 in the action bits marks the second finger as the one going down.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 200, 50));
        // The fingers spread from 100 to 400 pixels apart, about a fourfold pinch; the check asks
        // only for a scale above 2.
        for (int spread = 60; spread <= 200; spread += 20) {
            image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 2, 200, spread));
        }
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 200, 200));
        float[] zoomed = matrix(image);
        assertTrue("scale " + zoomed[Matrix.MSCALE_X], zoomed[Matrix.MSCALE_X] > 2);

        // the one finger left drags the zoomed image
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 1, 0, 0));
        // The pointer-up event still had two fingers, so the first one-finger move only starts the
        // drag. This move then shifts the image by 40 - 0 = 40 pixels.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 1, 40, 0));
        assertEquals(zoomed[Matrix.MTRANS_X] + 40, matrix(image)[Matrix.MTRANS_X], 0.01);
    }

    @Test
    public void mallAndEnlargedImageReportPageStartAndEnd() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The mall screen starts with no active network and no server.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Pausing each activity is what logs its page end.
        Robolectric.buildActivity(MainActivity.class).setup().pause();
        enlarge().pause();
        List<String> events = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("StatService")) {
            events.add(item.msg);
        }
        // The mall logs with the label newslist=>mall, and the enlarged image logs with an empty
        // label.
        assertEquals(Arrays.asList("page start: newslist=>mall", "page end: newslist=>mall",
                "page start: ", "page end: "), events);
    }
}
