/*
 * Robolectric tests of the frame that SetImageFrameView draws over an image in
 * SetImageFrameActivity. The aspect ratio arrives as an intent extra. The test measures and lays
 * out the view by hand at a fixed size, so the starting frame edges are exact numbers. It then
 * sends raw touch events through touch() to drag the frame or a corner. After each gesture it
 * checks the public frame edges and that width over height still equals the asked ratio.
 */
package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.miberen.mapapp.ui.SetImageFrameView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FrameMode;

@RunWith(RobolectricTestRunner.class)
public class SetImageFrameActivityTest {

    /**
     * A drag that starts inside the frame moves the whole frame by the finger's offset and keeps
     * its size and ratio.
     */
    @Test
    public void frameKeepsTheAskedRatioAndMovesWhenDraggedInside() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetImageFrameActivity.class).putExtra("aspect_ratio", 2.0);
        SetImageFrameActivity activity = Robolectric.buildActivity(SetImageFrameActivity.class, intent).setup().get();
        SetImageFrameView view = activity.findViewById(R.id.img_frame_view);
        // Fixes the view at 400 by 600 pixels, so the frame's computed edges are known exactly.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 600);

        assertEquals(FrameMode.KEEP_ASPECT_RATIO, view.getMode());
        // With ratio 2 the frame starts 200 wide and 100 tall, centred: 100 to 300 across and 250
        // to 350 down.
        assertEquals(100f, view.frameLeft, 0);
        assertEquals(300f, view.frameRight, 0);
        assertEquals(250f, view.frameTop, 0);
        assertEquals(350f, view.frameBottom, 0);

        // (200, 300) is the frame's centre, well inside it, so the gesture moves the frame rather
        // than resizing it.
        touch(view, MotionEvent.ACTION_DOWN, 200, 300);
        touch(view, MotionEvent.ACTION_MOVE, 230, 280);
        touch(view, MotionEvent.ACTION_UP, 230, 280);
        // The finger moved by +30 across and -20 down, so left goes from 100 to 130 and top from
        // 250 to 230.
        assertEquals(130f, view.frameLeft, 0);
        assertEquals(230f, view.frameTop, 0);
        assertEquals(2f, (view.frameRight - view.frameLeft) / (view.frameBottom - view.frameTop), 0);
    }

    /** A tall ratio on a wide view: the frame is narrowed so that its edges stay on screen. */
    @Test
    public void aTallFrameFitsInsideAWideView() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetImageFrameActivity.class).putExtra("aspect_ratio", 0.5);
        SetImageFrameView view = Robolectric.buildActivity(SetImageFrameActivity.class, intent).setup().get().findViewById(R.id.img_frame_view);
        // A 600 by 400 view with ratio 0.5 gives a frame 100 wide and 200 tall, placed 100 to 300
        // down.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 400);

        assertEquals(100f, view.frameTop, 0);
        assertEquals(300f, view.frameBottom, 0);
        assertEquals(0.5f, (view.frameRight - view.frameLeft) / (view.frameBottom - view.frameTop), 0);
    }

    /** In the ratio mode a dragged corner takes the other edge along, so the ratio stays. */
    @Test
    public void aDraggedCornerKeepsTheRatio() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetImageFrameActivity.class).putExtra("aspect_ratio", 2.0);
        SetImageFrameView view = Robolectric.buildActivity(SetImageFrameActivity.class, intent).setup().get().findViewById(R.id.img_frame_view);
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 600);

        // (300, 350) is the frame's bottom-right corner, so this drag resizes.
        touch(view, MotionEvent.ACTION_DOWN, 300, 350);
        touch(view, MotionEvent.ACTION_MOVE, 340, 360);
        touch(view, MotionEvent.ACTION_UP, 340, 360);
        // The right edge follows the finger to 340, and the ratio check shows the vertical size
        // changed with it.
        assertEquals(340f, view.frameRight, 0);
        assertEquals(2f, (view.frameRight - view.frameLeft) / (view.frameBottom - view.frameTop), 0);
    }

    /**
     * Each event gets identical down and event times, and each is a fresh MotionEvent passed to
     * dispatchTouchEvent.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }
}
