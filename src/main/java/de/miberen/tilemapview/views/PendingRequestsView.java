/*
 * A TextView for pending requests that is driven by a PendingHandler through message 0. setMapView
 * queues the first message after 3000 ms, setActive either clears queued messages and hides the
 * view or sends a message at once, and detaching from the window clears queued messages. configure
 * stores the animations, label and hint and marks the view as configured.
 */
package de.miberen.tilemapview.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import de.miberen.tilemapview.MapProvider;

public class PendingRequestsView extends TextView {

    int pendingCount;
    int counter;
    Handler handler;
    long timeout;
    long interval;
    String label;
    String hint;
    MapProvider mapView;
    boolean configured;
    /**
     * Starts true, so a first setActive(true) changes nothing and sends no message.
     */
    boolean active = true;
    Animation inAnimation;
    Animation outAnimation;

    public PendingRequestsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        handler = new PendingHandler(this);
    }


    /**
     * This constructor hides the view and configures it at once; the two-argument constructor
     * leaves configured false until configure is called.
     */
    public PendingRequestsView(final Context context, final AttributeSet attrs, Animation inAnimation, Animation outAnimation, String label, String hint) {
        super(context, attrs);
        handler = new PendingHandler(this);
        setVisibility(GONE);
        configure(inAnimation, outAnimation, label, hint);
    }

    public PendingRequestsView(final Context context, final AttributeSet attrs, String label, String hint) {
        // By default the view slides in from the left and slides out to the left.
        this(context, attrs, AnimationUtils.makeInAnimation(context, true),
                AnimationUtils.makeOutAnimation(context, false), label, hint);

    }

    /**
     * Appends str count times; a count of zero or less appends nothing, and ("-", 3) appends
     * "---".
     */
    final void appendRepeated(StringBuilder sb, String str, int count) {
        for (int i = 0; i < count; ++i) {
            sb.append(str);
        }
    }

    public void configure(Animation inAnimation, Animation outAnimation, String label, String hint) {

        this.inAnimation = inAnimation;
        this.outAnimation = outAnimation;
        this.label = label;
        this.hint = hint;
        this.configured = true;

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing message 0 stops the handler from working on a view that is no longer attached.
        handler.removeMessages(0);
    }

    public void setActive(boolean active) {
        if (active != this.active) {
            this.active = active;
            if (!active) {
                // Queued updates are dropped before the view is hidden, so an already queued
                // message cannot act after deactivation.
                handler.removeMessages(0);
                super.setVisibility(GONE);
            } else {
                handler.sendEmptyMessage(0);
            }
        }

    }

    public void setMapView(MapProvider mapView) {
        this.mapView = mapView;
        // Every call queues one more delayed message, so repeated calls lead to several handler
        // runs.
        handler.sendEmptyMessageDelayed(0, 3000L);
    }

}
