/*
 * Base fragment for route detail screens. It inflates a shared layout, binds a type-distribution
 * view and a recycler view, and picks a one- or two-column grid based on the big_display boolean
 * resource. It then calls setupContent so subclasses can fill the views. The view model is scoped
 * to the activity, so all fragments in the same activity share one RouteDetailsViewModel.
 */
package com.miberen.mapapp.route

import routing.RouteDetailsViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.miberen.mapapp.IdRes
import com.miberen.mapapp.LayoutIds
import com.miberen.mapapp.views.TypeDistributionPathView
import res.BoolRes

abstract class AbstractRouteDetailsFragment : Fragment() {

    protected lateinit var typeDistView: TypeDistributionPathView

    protected lateinit var recyclerView: RecyclerView

    val viewModel: RouteDetailsViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(LayoutIds.frag_route_details, container, false).apply {
        typeDistView = findViewById(IdRes.type_dist_view)
        recyclerView = findViewById(IdRes.recycler_view)

        val spanCount = if (this@AbstractRouteDetailsFragment.resources.getBoolean(BoolRes.big_display)) {
            2
        } else {
            1
        }
        recyclerView.layoutManager = GridLayoutManager(this@AbstractRouteDetailsFragment.context, spanCount)

        // Runs after both views are assigned and the layout manager is set, so subclasses can use
        // them here.
        setupContent()
    }

    abstract fun setupContent()

}
