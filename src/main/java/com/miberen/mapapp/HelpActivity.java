package com.miberen.mapapp;

import android.os.Bundle;

import unnamed.BaseActivity;
import unnamed.HelpContentView;
import unnamed.HelpPageClickListener;

/**
 * The help pages (assets/help/help.html) with buttons for a smaller and a larger font.
 */
public class HelpActivity extends BaseActivity {
    public static final int DEFAULT_FLAGS = 0;

    /** Font size step, from -2 (smallest) to 2 (largest). */
    public int fontSizeSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_pages);
        HelpContentView content = findViewById(R.id.help_content);
        content.loadUrl("file:///android_asset/help/help.html");
        // The same listener class serves both buttons and the byte tells them apart: 0 here for
        // smaller, 1 below for larger.
        findViewById(R.id.bt_font_smaller).setOnClickListener(new HelpPageClickListener(this, content, (byte) 0));
        findViewById(R.id.bt_font_larger).setOnClickListener(new HelpPageClickListener(this, content, (byte) 1));
    }
}
