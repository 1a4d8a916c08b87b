package com.miberen.mapapp;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.RouteDatabase;
import unnamed.RouteRecord;

/**
 * The stored routes, newest first. A tap offers: edit the points, rename, duplicate (optionally
 * reversed) and delete.
 */
public class P2PRouteListFragment extends ActivityFragment {
    private ListView listView;
    private ArrayList<RouteRecord> routes = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(requireContext());
        listView.setId(android.R.id.list);
        listView.setOnItemClickListener((parent, view, position, id) -> showActions(routes.get(position)));
        refresh();
        return listView;
    }

    private RouteDatabase db() {
        return RouteDatabase.holder.getInstance(requireContext());
    }

    void refresh() {
        routes = db().queryRoutes("itemType=0", "_id DESC", null, null);
        ArrayList<String> rows = new ArrayList<>();
        for (RouteRecord r : routes) {
            rows.add(String.format(Locale.getDefault(), "%s (%.2f km)", r.name, r.distance / 1000.0));
        }
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, rows));
    }

    private void showActions(RouteRecord route) {
        Context ctx = requireContext();
        String[] actions = {getString(R.string.edit_route_points), getString(R.string.rename),
                getString(android.R.string.copy), getString(R.string.reverse_route), getString(R.string.delete)};
        new AlertDialog.Builder(ctx).setTitle(route.name).setItems(actions, (dialog, which) -> {
            switch (which) {
                case 0:
                    startActivity(new Intent(ctx, NSP2PRoutePointListActivity.class).putExtra("route_id", route.id));
                    break;
                case 1:
                    rename(route);
                    break;
                case 2:
                case 3:
                    db().copyRoute(route.id, which == 3);
                    refresh();
                    break;
                default:
                    new AlertDialog.Builder(ctx).setMessage(getString(R.string.qst_delete_0, route.name))
                            .setPositiveButton(R.string.delete, (d, w) -> {
                                db().deleteRoutes(new long[]{route.id});
                                refresh();
                            })
                            .setNegativeButton(android.R.string.cancel, null).show();
                    break;
            }
        }).show();
    }

    private void rename(RouteRecord route) {
        EditText input = new EditText(requireContext());
        input.setSingleLine(true);
        input.setText(route.name);
        new AlertDialog.Builder(requireContext()).setTitle(R.string.edit_name).setView(input)
                .setPositiveButton(R.string.save, (d, w) -> {
                    String name = input.getText().toString().trim();
                    if (!name.isEmpty()) {
                        ContentValues values = new ContentValues();
                        values.put("name", name);
                        db().updateRouteValues(route.id, values);
                        refresh();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
