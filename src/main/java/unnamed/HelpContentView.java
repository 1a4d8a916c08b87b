package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Shows the help pages; each font size step changes the text size by a fifth.
 */
public class HelpContentView extends WebView {

    public HelpContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Step 0 gives 100 percent, step 2 gives 140 and step -1 gives 80.
     */
    public void applyFontSize(int step) {
        getSettings().setTextZoom(100 + 20 * step);
    }
}
