/*
 * Checks under Robolectric which page the legend screen's web view loads. Started with no extras,
 * it loads the bundled legend.html asset. Started with a local_asset_path string array, it loads
 * the array's first entry.
 */
package com.miberen.mapapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.miberen.sovietmaps.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapLegendWebviewActivityTest {
    @Test
    public void loadsTheBundledLegendOrTheFirstAssetOfTheIntent() {
        MapLegendWebviewActivity legend = Robolectric.buildActivity(MapLegendWebviewActivity.class).setup().get();
        WebView webView = legend.findViewById(R.id.webview);
        assertEquals("file:///android_asset/legend.html", shadowOf(webView).getLastLoadedUrl());

        // The first entry, other.html, differs from the default name and the last entry is
        // legend.html, so the second assertion shows the first element is used, not the default
        // and not the last.
        Intent intent = new Intent().putExtra("local_asset_path", new String[]{"other.html", "legend.html"});
        legend = Robolectric.buildActivity(MapLegendWebviewActivity.class, intent).setup().get();
        webView = legend.findViewById(R.id.webview);
        assertEquals("file:///android_asset/other.html", shadowOf(webView).getLastLoadedUrl());
    }
}
