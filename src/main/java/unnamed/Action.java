/*
 * Returns a value chosen by the byte kind fixed at construction, so one class can serve as many
 * separate zero-argument factories. Most kinds build a new object on every invoke(), and others
 * hand back shared instances or serializers. Kinds 7 and 24, and any unlisted kind, return null,
 * while kinds 4 and 27 throw.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocal;

import android.graphics.Path;
import android.os.Bundle;

public final class Action implements Producer {

    /**
     * Selects the branch in invoke(). Codes 0 to 27 have their own cases, and every other value
     * falls to the default, which returns null.
     */
    public final byte kind;

    public Action(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        switch (b) {
            case 0:
                return new PathState();
            case 1:
                return new Path();
            case 2:
                return new ShapeData();
            case 3:
                return new GeoCalc();
            case 4:
                // This kind never yields a value: invoking it throws IllegalStateException naming
                // the CompositionLocal that has no provider, so any caller that reaches it fails
                // at once.
                throw new IllegalStateException("CompositionLocal LocalHostDefaultProvider not present");
            case 5:
                // Returns the value held by StyleDefaults.lazyStyle; the cast throws
                // ClassCastException if it is not a StyleValue.
                return (StyleValue) StyleDefaults.lazyStyle.getValue();
            case 6:
                // the key is read but not used
                CompositionKey key = CompositionKeys.primaryKey;
                return DefaultValue.INSTANCE;
            case 7:
                return null;
            case 8:
                return new Dimension(48.0F);
            case 9:
                return NoValue.INSTANCE;
            case 10:
                return JobStatus.Companion.serializer();
            case 11:
                // Builds a fresh enum serializer on each call from the serial name and
                // JobStatus.values(), whereas kind 10 returns the companion's serializer.
                return new EnumTypeSerializer("com.miberen.mapapp.wizard.JobStatus", JobStatus.values());
            case 12:
                return JobQueuedSerializer.INSTANCE;
            case 13:
                return JobRunningSerializer.INSTANCE;
            case 14:
                return JobFinishedSerializer.INSTANCE;
            case 15:
                return JobFailedSerializer.INSTANCE;
            case 16:
                return JobListSerializer.INSTANCE;
            case 17:
                return new IntPair(0, 0);
            case 18:
                return new EmptyState();
            case 19:
                // Kinds 19 and 20 differ only in the asset file name. Each builds a new fragment
                // whose bundle carries that name under asset.html and chk_loc set to true,
                // attached before the fragment is returned.
                AssetHtmlFragment licenseFragment = new AssetHtmlFragment();
                Bundle bundle = new Bundle();
                bundle.putString("asset.html", "license.html");
                bundle.putBoolean("chk_loc", true);
                licenseFragment.setArguments(bundle);
                return licenseFragment;
            case 20:
                AssetHtmlFragment privacyFragment = new AssetHtmlFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("asset.html", "privacy_policy.html");
                bundle2.putBoolean("chk_loc", true);
                privacyFragment.setArguments(bundle2);
                return privacyFragment;
            case 21:
                // Fills all four slots with distinct FloatPoint objects, so callers get a
                // populated array rather than nulls.
                FloatPoint[] floatPointArr = new FloatPoint[4];
                for (int i = 0; i < 4; i++) {
                    floatPointArr[i] = new FloatPoint();
                }
                return floatPointArr;
            case 22:
                PointHolder pointHolder = new PointHolder();
                pointHolder.point = new FloatPoint();
                return pointHolder;
            case 23:
                return new PointState();
            case 24:
                return null;
            case 25:
                return LayoutDefaults.INSTANCE;
            case 26:
                return ThemeDefaults.INSTANCE;
            case 27:
                throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present");
            default:
                return null;
        }
    }
}
