/*
 * Shows a view for framing an image and applies an aspect ratio from the launching intent when one
 * is given.
 */
package com.miberen.mapapp;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.miberen.mapapp.ui.SetImageFrameView;

/**
 * Set a frame for an image with a specific aspect ratio.
 */
public final class SetImageFrameActivity extends AppCompatActivity {

    public static final SetImageFrameCompanion companion = new SetImageFrameCompanion();

    private SetImageFrameView imageFrameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setimageframe);

        imageFrameView = (SetImageFrameView) findViewById(R.id.img_frame_view);

        Intent intent = getIntent();
        // The ratio arrives as a double extra and is narrowed to float; without the extra the view
        // keeps its own default, and the 1.0 fallback is not used since hasExtra is checked first.
        if (intent != null && intent.hasExtra("aspect_ratio")) {
            imageFrameView.setAspectRatio((float) intent.getDoubleExtra("aspect_ratio", 1.0));
        }
    }

    public static final class SetImageFrameCompanion {

        private SetImageFrameCompanion() {
        }
    }
}
