/*
 * Runnable that wraps a WebView's current client with a DelegatingWebViewClient. Mode 0 installs
 * it on the calling thread, and any other mode posts a mode-0 installer to the client's executor.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebViewClientInstaller implements Runnable {

    public final byte mode;
    public final DelegatingWebViewClient client;

    public WebViewClientInstaller(DelegatingWebViewClient client, byte mode) {
        this.mode = mode;
        this.client = client;
    }

    @Override
    public final void run() {
        byte mode = this.mode;
        DelegatingWebViewClient client = this.client;
        switch (mode) {
            case 0:
                WebView webView = client.webView;
                WebViewClient webViewClient;
                try {
                    UtilityService utilities = ServiceRegistry.INSTANCE.utilities;
                    webViewClient = webView.getWebViewClient();
                } catch (IllegalStateException unused) {
                    return;
                }
                // Skipping when already installed keeps the client from becoming its own delegate
                // and keeps onInstalled from firing twice.
                if (webViewClient != client) {
                    if (webViewClient != null) {
                        client.delegate = webViewClient;
                    }
                    webView.setWebViewClient(client);
                    client.onInstalled();
                }
                return;
            default:
                WebViewClientInstaller installer = new WebViewClientInstaller(client, (byte) 0);
                client.executor.execute(installer);
                return;
        }
    }
}
