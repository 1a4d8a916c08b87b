package shapelist;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.miberen.mapapp.ActivityFragment;
import com.miberen.mapapp.SovietMilitaryMapsActivity;

import java.util.ArrayList;

import unnamed.ShapeItem;
import unnamed.ShapeRepository;

/**
 * The stored shapes (folders first); a tapped shape is shown on the map (the map's
 * "com.miberen.view.vector_ft" view intent with its id).
 */
public class ShapeListFragment extends ActivityFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is read once each time the view is created.
        final ArrayList shapes = ShapeRepository.queryShapes(new ShapeRepository(requireContext()), null, null, 0);
        ArrayList<String> names = new ArrayList<>();
        // names keeps the order of shapes, so one list position indexes both.
        for (Object s : shapes) {
            names.add(((ShapeItem) s).name);
        }
        ListView list = new ListView(inflater.getContext());
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            ShapeItem shape = (ShapeItem) shapes.get(position);
            // Folders are listed but open nothing.
            if (shape.isFolder) {
                return;
            }
            Intent i = new Intent(Intent.ACTION_VIEW, null, requireContext(), SovietMilitaryMapsActivity.class);
            i.putExtra("com.miberen.view.what", "com.miberen.view.vector_ft");
            i.putExtra("shapeId", shape.id);
            // If a map activity is already in the task, the screens above it close, and if it is
            // on top it receives the intent instead of a new instance.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(i);
        });
        return list;
    }
}
