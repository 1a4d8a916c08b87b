/*
 * Shows each route's name in a one-line row and calls onClick with that row's route when tapped;
 * the list is read by position and never changed here.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Lists routes by name; a tap hands the route to the click handler. */
class RouteListAdapter(
    private val context: Context,
    private val inflater: LayoutInflater,
    private val routes: List<*>,
    private val onClick: (RouteRecord) -> Unit
) : RecyclerView.Adapter<RouteListAdapter.Holder>() {
    /**
     * The holder's view is the root of simple_list_item_1, which is a TextView.
     */
    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        /**
         * Every element must be a RouteRecord, or this cast throws ClassCastException.
         */
        val route = routes[position] as RouteRecord
        holder.text.text = route.name
        /**
         * The listener is set again on each bind because rows are reused, so a tap always hands on
         * the route bound last.
         */
        holder.text.setOnClickListener { onClick(route) }
    }

    override fun getItemCount(): Int = routes.size
}
