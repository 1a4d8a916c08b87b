/*
 * Binds each item to a check-mark row labelled by its category, or its text for other items, and
 * tracks one checked row by position; a tap moves that check only in single-select mode.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Lists the items of an ItemListFragment by category; in SingleClickSelect mode a tap selects
 * the one item tapped. The check boxes show only when [checkboxesVisible].
 */
class ItemListAdapter(
    private val context: Context,
    private val items: List<*>,
    private val fragment: ItemListFragment
) : RecyclerView.Adapter<ItemListAdapter.Holder>() {
    class Holder(val text: CheckedTextView) : RecyclerView.ViewHolder(text)

    private var selectMode: SelectMode? = null
    var checkboxesVisible = true
    /**
     * Position of the checked row; -1 checks none.
     */
    var selectedPosition = -1

    fun setSelectMode(mode: SelectMode) {
        selectMode = mode
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false) as CheckedTextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.text.text = (item as? ItemListFragment.CategorizedItem)?.category ?: item.toString()
        if (!checkboxesVisible) holder.text.checkMarkDrawable = null
        // Every bind resets the check, so a recycled row never keeps another item's checked state.
        holder.text.isChecked = position == selectedPosition
        holder.text.setOnClickListener {
            if (selectMode == SelectMode.SingleClickSelect) {
                val old = selectedPosition
                selectedPosition = holder.bindingAdapterPosition
                // Both old and new rows are rebound so the check moves: going from 1 to 4
                // refreshes rows 1 and 4, while the first tap, from -1, refreshes only the new
                // row.
                if (old >= 0) notifyItemChanged(old)
                notifyItemChanged(selectedPosition)
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
