/*
 * Full-screen activity that shows a bundled HTML asset in a WebView with built-in zoom controls.
 * Callers can replace the default asset list through a "local_asset_path" string-array extra. Only
 * the first path is loaded, from the app's asset folder.
 */
package com.miberen.mapapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import com.miberen.sovietmaps.free.R;

import unnamed.ArrayUtils;
import unnamed.AssetWebViewClient;
import unnamed.BaseActivity2;
import unnamed.Checks;
import unnamed.DebugHelper;

public final class MapLegendWebviewActivity extends BaseActivity2 {
    /**
     * Only the first path is loaded; the two images are presumably referenced by the page.
     */
    public String[] assetPaths = {"legend.html", "topo50-legend.png", "bg_gray_seamless.png"};
    public WebView webview;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The no-title feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.help_content);
        if (DebugHelper.enabled) {
            View contentView = findViewById(android.R.id.content);
            contentView.getClass();
            DebugHelper.applyInsets((ViewGroup) contentView);
        }
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("local_asset_path")) {
            String[] stringArrayExtra = intent.getStringArrayExtra("local_asset_path");
            // A null array, for example when the extra holds another type, keeps the defaults.
            if (stringArrayExtra != null) {
                this.assetPaths = stringArrayExtra;
            }
        }
        WebView webView = findViewById(R.id.webview);
        webView.getClass();
        this.webview = webView;
        webView.getSettings().setBuiltInZoomControls(true);
        if (this.webview == null) {
            Checks.throwUninitialized("webview");
            throw null;
        }
        this.webview.setWebViewClient(new AssetWebViewClient((byte) 1));
        String assetPath = ArrayUtils.first(this.assetPaths);
        if (this.webview != null) {
            this.webview.loadUrl("file:///android_asset/" + assetPath);
            return;
        }
        Checks.throwUninitialized("webview");
        throw null;
    }
}
