/*
 * Fills each row of the route point list from the point's "rp.pos" and "label" extras.
 */
package com.miberen.mapapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.miberen.mapapp.model.AGeoPoint;

import java.util.List;

/**
 * Rows of the route point list: the point's position number and its label.
 */
class RoutePointAdapter extends ArrayAdapter<AGeoPoint> {
    private final NSP2PRoutePointListActivity activity;
    private final int layout;

    RoutePointAdapter(Context context, NSP2PRoutePointListActivity activity, int layout, List points) {
        super(context, layout, points);
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused; otherwise the layout is inflated without attaching it to the
        // parent.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        AGeoPoint gp = getItem(position);
        // A point without "rp.pos" shows "--", and one without a label shows an empty text.
        String pos = gp.getExtra("rp.pos");
        String label = gp.getExtra("label");
        ((TextView) row.findViewById(R.id.rp_pos)).setText(pos == null ? "--" : pos);
        ((TextView) row.findViewById(R.id.rp_label)).setText(label == null ? "" : label);
        return row;
    }
}
