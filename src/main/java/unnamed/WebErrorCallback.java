/*
 * Adapts web view error reports to a ResultCallback, chosen by mode. Mode 0 reports success for
 * every error. Other modes report success only when treatAsSuccess is set, and otherwise an
 * ErrorResult with code 1 and a message naming the error code, description and failing URL.
 */
package unnamed;

public final class WebErrorCallback implements WebErrorListener {
    public final byte mode;
    public final ResultCallback callback;

    public WebErrorCallback(ResultCallback resultCallback, byte mode) {
        this.mode = mode;
        this.callback = resultCallback;
    }

    @Override
    public final void onReceivedError(int errorCode, String description, String failingUrl, boolean treatAsSuccess) {
        ResultCallback resultCallback = this.callback;
        switch (mode) {
            case 0:
                resultCallback.onSuccess();
                break;

            default:
                if (treatAsSuccess) {
                    resultCallback.onSuccess();
                } else {
                    resultCallback.onError(new ErrorResult(1, "Image Web View failed to load. Error code: " + errorCode + ", Description: " + description + ", Failing URL: " + failingUrl));
                }
        }
    }
}
