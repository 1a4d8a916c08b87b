package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * Shows the HTML page from the app's assets named by the "asset.html" argument.
 */
public class HtmlAssetFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = new WebView(inflater.getContext());
        // requireArguments throws when the fragment has no arguments; a missing key makes the
        // asset name "null".
        webView.loadUrl("file:///android_asset/" + requireArguments().getString("asset.html"));
        return webView;
    }
}
