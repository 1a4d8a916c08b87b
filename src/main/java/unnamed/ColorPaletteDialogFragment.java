package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.miberen.sovietmaps.free.R;
import com.miberen.ui.view.ColorPaletteView;

/**
 * Lets the user pick a colour of a palette. Arguments: "colorpalette" (the palette's array),
 * "selected_color" (preselected), "def_color" (offered by the default button). The colour goes to
 * the target fragment, a {@link ColorSelectionListener}.
 */
public final class ColorPaletteDialogFragment extends DialogFragment {
    /**
     * The target fragment must implement ColorSelectionListener, or the cast throws.
     */
    @SuppressWarnings("deprecation")
    private void select(int color) {
        ((ColorSelectionListener) getTargetFragment()).onColorSelected(color);
        // The pick may come after the state is saved; a plain dismiss would throw then.
        dismissAllowingStateLoss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // With a null root, the view gets no layout parent until the dialog takes it.
        View content = getLayoutInflater().inflate(R.layout.dlg_colorpalette, null);
        ColorPaletteView palette = content.findViewById(R.id.colorpalette);
        // Without a palette argument, the default palette is shown.
        palette.setColorPalette(args.getInt("colorpalette", R.array.colorpalette_default));
        // Every int is a valid colour, so presence is tested instead of using a sentinel default.
        if (args.containsKey("selected_color")) {
            palette.setSelectedColor(args.getInt("selected_color"));
        }
        palette.setColorSelectListener(this::select);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setView(content)
                .setNegativeButton(android.R.string.cancel, null);
        // The default button appears only when a default colour was given.
        if (args.containsKey("def_color")) {
            final int defColor = args.getInt("def_color");
            // Goes through select, so the default reaches the listener just as a picked colour
            // does.
            builder.setNeutralButton(R.string.default_color, (dialog, which) -> select(defColor));
        }
        return builder.create();
    }
}
