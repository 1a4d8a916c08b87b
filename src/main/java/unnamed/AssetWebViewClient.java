package unnamed;

import android.webkit.WebViewClient;

/**
 * WebViewClient of the program's web views; kind tells which screen it serves (1: a bundled
 * legend from the assets, whose links open in the same view).
 */
public final class AssetWebViewClient extends WebViewClient {
    /**
     * kind is fixed at construction, so one client serves one kind of screen.
     */
    public final byte kind;

    public AssetWebViewClient(byte kind) {
        this.kind = kind;
    }
}
