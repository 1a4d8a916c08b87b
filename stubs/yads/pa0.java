// Stand-in for an (obfuscated) Yandex ads SDK click handler that the merged unnamed/ClickHandler
// calls (the SDK is not in the build): no ad view exists here, so a click has nothing to act on.
package yads;

import android.view.View;

public final class pa0 {
    public static void a(pa0 target, ma0 arg, View view) {
    }
}
