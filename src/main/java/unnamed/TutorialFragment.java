package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.miberen.sovietmaps.free.R;

/**
 * The map's short tutorial, laid over the map (tag "frg_tut"); closing it stores the tutorial's
 * version 2 under "pres.tut.version", so the map shows it no more.
 */
public final class TutorialFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setBackgroundColor(Color.argb(200, 0, 0, 0));
        root.setClickable(true);
        TextView text = new TextView(inflater.getContext());
        text.setText(R.string.tutorial_text);
        text.setTextColor(Color.WHITE);
        text.setPadding(48, 48, 48, 48);
        root.addView(text);
        Button close = new Button(inflater.getContext());
        close.setText(android.R.string.ok);
        close.setOnClickListener(v -> {
            PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().putInt("pres.tut.version", 2).apply();
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        });
        root.addView(close);
        return root;
    }
}
