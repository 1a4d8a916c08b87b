/*
 * A bottom sheet that builds a plain padded TextView in code and fills it from the DataFeatureInfo
 * stored in its arguments under "dfi". showInfo can also be called later to replace the text, but
 * only once the view exists.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

/** The bottom sheet of a tapped shape feature ("dfi"): its title, description and properties. */
public final class DataFeatureInfoFragment extends BottomSheetFragment<DataFeatureInfo> {
    public TextView textView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        textView = new TextView(requireContext());
        // The same 16dp resource is used for all four padding sides.
        int pad = getResources().getDimensionPixelSize(com.miberen.sovietmaps.free.R.dimen.dip16);
        textView.setPadding(pad, pad, pad, pad);
        // With no arguments or no "dfi" entry, the view is returned empty.
        DataFeatureInfo info = getArguments() != null ? getArguments().getParcelable("dfi") : null;
        if (info != null) {
            showInfo(requireContext(), info);
        }
        return textView;
    }

    public void showInfo(Context context, DataFeatureInfo info) {
        // Before onCreateView, or after it fails, there is no view, so the call is ignored.
        if (textView == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        if (info.title != null) {
            text.append(info.title).append('\n');
        }
        if (info.description != null) {
            text.append(info.description).append('\n');
        }
        if (info.properties != null) {
            // Properties come out in HashMap iteration order, not in the order they were added.
            for (Map.Entry<String, String> e : info.properties.entrySet()) {
                text.append(e.getKey()).append(": ").append(e.getValue()).append('\n');
            }
        }
        // trim drops the last newline. For title "A", no description and {k=v}, the text is "A\nk:
        // v".
        textView.setText(text.toString().trim());
    }
}
