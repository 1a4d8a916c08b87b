package unnamed

import android.location.Location
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Lets the user pick one of the stored routes (MultiTaskSuspendLambda kind 19 fills the list);
 * the picked route's id goes back as the fragment result "routePicked".
 */
class RoutePickerFragment : Fragment() {
    lateinit var containerProgress: View
    lateinit var tvTitle: TextView
    lateinit var recyclerView: RecyclerView
    /** At most this many routes are offered, the nearest to [origin] first when it is known. */
    @JvmField
    var maxHits: Byte = 10
    @JvmField
    var origin: Location? = null
    @JvmField
    val distanceCalc: Lazy<GeoCalc> = lazy { GeoCalc() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        tvTitle = TextView(context)
        recyclerView = RecyclerView(context)
        recyclerView.layoutManager = LinearLayoutManager(context)
        containerProgress = FrameLayout(context).apply {
            // -2 is WRAP_CONTENT, which keeps the spinner at its own size, centred in its frame.
            addView(ProgressBar(context), FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        }
        // The views stack top to bottom as title, progress and list.
        column.addView(tvTitle)
        column.addView(containerProgress)
        column.addView(recyclerView)
        return column
    }

    fun onRoutePicked(route: RouteRecord) {
        // A listener on the parent fragment manager must use the same keys: "routePicked" for the
        // result and "routeId" for the id.
        parentFragmentManager.setFragmentResult("routePicked", Bundle().apply { putLong("routeId", route.id) })
    }
}
