/*
 * Loads one route's instructions from RouteDatabase and shows each as one text row in a ListView.
 */
package com.miberen.mapapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import unnamed.RouteDatabase

/**
 * Lists the stored instructions of the route given by the argument "route_id": turn, text and
 * distance of each.
 */
class RouteInstructionsListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ctx = requireContext()
        // A missing argument gives -1.
        val routeId = arguments?.getLong("route_id", -1L) ?: -1L
        // A null result becomes an empty list.
        val instructions = RouteDatabase.holder.getInstance(ctx).loadInstructions(routeId) ?: arrayListOf()
        val rows = instructions.map { i ->
            val label = i.getTurnType().getLabel(ctx)
            val text = i.text ?: ""
            // The turn label is left out when it is empty or equals the text; otherwise e.g.
            // "Left: Main St".
            val line = if (label.isNullOrEmpty() || label == text) text else "$label: $text"
            "$line (${Math.round(i.getDistance())} m)"
        }
        // Distances are rounded to whole metres, so 123.6 shows as "(124 m)".
        return ListView(ctx).apply {
            id = android.R.id.list
            adapter = ArrayAdapter(ctx, android.R.layout.simple_list_item_1, rows)
        }
    }
}
