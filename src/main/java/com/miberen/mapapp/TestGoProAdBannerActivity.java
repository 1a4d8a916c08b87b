/*
 * A test screen that shows the go-pro banner inside its container and puts click listeners on it
 * and on a day/night toggle button.
 */
package com.miberen.mapapp;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.miberen.sovietmaps.free.R;

import unnamed.BaseActivity2;
import unnamed.BannerClickListener;

public final class TestGoProAdBannerActivity extends BaseActivity2 {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_gopro_banner);
        FrameLayout flBannerContainer = (FrameLayout) findViewById(R.id.adbanner_container);
        // With a parent given and attachToRoot true, inflate returns the parent, so the byte-0
        // listener goes on the FrameLayout container rather than on the banner's own root view.
        View view = getLayoutInflater().inflate(R.layout.banner_gopro, flBannerContainer, true);
        view.setOnClickListener(new BannerClickListener(this, (byte) 0));
        Button btToggleDayNight = (Button) findViewById(R.id.btToggleDayNight);
        btToggleDayNight.setOnClickListener(new BannerClickListener(this, (byte) 1));
    }
}
