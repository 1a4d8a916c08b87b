package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;
import java.util.TreeMap;

/** A shape's properties (argument "stringMap"), as key/value rows sorted by key. */
public final class StringMapDialogFragment extends DialogFragment implements LoadErrorListener {
    /** The view shown while an image of the dialog loads from the network; hidden when it fails. */
    public View httpLoadingImgView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A missing argument gives null, and the list is then empty.
        Map map = (Map) requireArguments().getSerializable("stringMap");
        TreeMap sorted = new TreeMap();
        if (map != null) {
            for (Object e : map.entrySet()) {
                Map.Entry entry = (Map.Entry) e;
                // Keys and values become strings, so the TreeMap sorts by text. Keys that print
                // the same collapse into one row, and only one of their values is kept.
                sorted.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        // The list is built in code; the dialog supplies only the view and the OK button.
        RecyclerView list = new RecyclerView(requireContext());
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setAdapter(new MultiTypeAdapter(getLayoutInflater(), sorted));
        return new AlertDialog.Builder(requireContext()).setView(list).setPositiveButton(android.R.string.ok, null).create();
    }
}
