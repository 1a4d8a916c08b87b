package com.miberen.mapapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.ClickDispatcher;

/**
 * A titled group whose content folds in and out when its title is clicked (ClickDispatcher's last
 * kind); the indicator shows the state.
 */
public class TitledGroupView extends LinearLayout {
    public static final int STABILITY = 0;
    public final ImageView indicator;
    public View content;
    /**
     * Starts expanded.
     */
    public boolean expanded = true;

    public TitledGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        indicator = new ImageView(context);
        // The indicator is child 0, so the first child from xml ends up at index 1.
        addView(indicator);
        indicator.setOnClickListener(new ClickDispatcher(this, (byte) 29));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // content stays null when the xml gives no child.
        if (getChildCount() > 1) {
            content = getChildAt(1);
        }
    }
}
