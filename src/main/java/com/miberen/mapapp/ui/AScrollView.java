/*
 * Lets a layout attribute fix whether this ScrollView intercepts touches; without that attribute
 * it behaves like a plain ScrollView.
 */
package com.miberen.mapapp.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import unnamed.Styleable;

/**
 * The [ScrollView] offers to intercept touches.
 */
public final class AScrollView extends ScrollView {

    /**
     * interceptEnabled is set only when the attribute is present. From then on interceptTouches
     * alone decides interception: true takes every gesture from the children, and false always
     * leaves touches to the children.
     */
    public boolean interceptTouches;
    public boolean interceptEnabled;

    public AScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, Styleable.AScrollView, 0, 0);
            if (a.hasValue(0)) {
                interceptTouches = a.getBoolean(0, false);
                interceptEnabled = true;
            }
            a.recycle();
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        if (interceptEnabled)
            return interceptTouches;

        return super.onInterceptTouchEvent(ev);
    }
}
