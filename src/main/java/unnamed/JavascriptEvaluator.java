/*
 * Runs a script in the WebView held by the holder's wrapper each time run() executes. Because the
 * callback is null, the script's result is discarded.
 */
package unnamed;

public final class JavascriptEvaluator implements Runnable {
    // selects the branch taken by run(); both branches do the same work
    public final byte variant;
    public final ScriptHolder holder;
    public final String script;

    public JavascriptEvaluator(ScriptHolder scriptHolder, String str, byte variant) {
        this.variant = variant;
        this.holder = scriptHolder;
        this.script = str;
    }

    @Override
    public final void run() {
        byte variant = this.variant;
        String str = this.script;
        ScriptHolder scriptHolder = this.holder;
        switch (variant) {
            case 0:
                ((WebViewWrapper) scriptHolder.wrapper).webView.evaluateJavascript(str, null);
                break;
            default:
                ((WebViewWrapper) scriptHolder.wrapper).webView.evaluateJavascript(str, null);
                break;
        }
    }
}
