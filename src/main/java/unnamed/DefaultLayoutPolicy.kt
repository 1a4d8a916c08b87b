package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/** The policy of a node without children: takes its minimum size and places nothing. */
object DefaultLayoutPolicy : MeasurePolicy {
    /**
     * Takes the smallest size the constraints allow. Any measurables passed are ignored and never
     * placed.
     */
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult =
        layout(constraints.minWidth, constraints.minHeight) {}
}
