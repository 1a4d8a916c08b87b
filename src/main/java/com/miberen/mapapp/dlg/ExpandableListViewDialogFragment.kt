/*
 * Shows named groups of string children in an expandable list inside an AlertDialog, with every
 * group expanded, and reports the picked children to the hosting activity. The arguments bundle
 * supplies a Groups parcel, the mode, a title, button text and a minimum selection count. In
 * single-select mode, tapping a child sends its RetValue through onRetValue and closes the dialog.
 * In multi-select mode, taps toggle checks tracked in a set, and the positive button sends all
 * checked values through onRetValues. Groups keeps group names, children and return values as maps
 * and flattens them on first read into index-aligned lists that the adapter and the click handlers
 * share.
 */
package com.miberen.mapapp.dlg

import util.ActivityChecks
import util.Logger
import com.miberen.mapapp.LayoutIds
import com.miberen.mapapp.ViewIds

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseExpandableListAdapter
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

/**
 * The activity, not a target fragment, receives results, and only if it implements
 * ExpandableListViewDialogFragmentCallback; otherwise clicks still close or toggle but nothing is
 * reported.
 */
@Suppress("MemberVisibilityCanBePrivate")
class ExpandableListViewDialogFragment : DialogFragment() {

    /**
     * Stays null when the fragment has no arguments, which leaves the adapter with zero groups.
     */
    private var groups: Groups? = null

    /**
     * Passed back unchanged in every callback so the activity can tell which request a result
     * answers.
     */
    private var action = 0

    private var returnData: Intent? = null

    private var multiSelect = false

    /**
     * Holds (group, child) pairs rather than flat list positions, so the positive button can index
     * straight into retValueLists().
     */
    private val selected = HashSet<GroupAndChildPosition>()

    private lateinit var listview: ExpandableListView

    private lateinit var dialog: AlertDialog

    /**
     * The flag tells an unset color apart from color 0, which is a valid value.
     */
    private var bgColorSet = false

    private var bgColor = 0

    /**
     * With the default of 1 the positive button starts disabled, because nothing is checked when
     * the dialog shows.
     */
    private var minSelections = 1

    private fun setBgColor(color: Int) {
        bgColorSet = true
        bgColor = color
    }

    /**
     * The adapter is built here, and its init calls groupNames() and childLists(); that call
     * flattens Groups, so retValueLists() is non-null when the click handlers read it later.
     */
    private fun createListView(inflater: LayoutInflater): ExpandableListView {
        adapter = Adapter(inflater)
        val listView = inflater.inflate(LayoutIds.dlg_expandable_listview, null) as ExpandableListView
        listView.itemsCanFocus = false
        listView.choiceMode = AbsListView.CHOICE_MODE_SINGLE
        listView.setAdapter(adapter)
        return listView
    }

    /**
     * Reads the arguments before anything else, because the adapter captures groups and the click
     * handlers capture multiSelect, action and returnData.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val args = arguments
        // A bundle without groups is rejected, but a missing bundle is not; it yields an empty
        // list.
        if (args != null && !args.containsKey(ARG_GROUPS)) {
            throw IllegalArgumentException("No groups given!")
        }

        var bt1txt = getString(android.R.string.ok)
        var title: String? = null

        if (args != null) {
            if (args.containsKey(ARG_RETURN_DATA)) {
                this.returnData = args.getParcelable(ARG_RETURN_DATA)
            }

            if (args.containsKey(ARG_MULTISELECT)) {
                this.multiSelect = args.getBoolean(ARG_MULTISELECT)
            }

            if (args.containsKey(ARG_MIN_MULTI_SELECTIONS)) {
                this.minSelections = args.getInt(ARG_MIN_MULTI_SELECTIONS)
            }

            if (args.containsKey(EXTRA_BACKGROUND_COLOR)) {
                setBgColor(args.getInt(EXTRA_BACKGROUND_COLOR))
            }

            if (args.containsKey(KEY_ACTION)) {
                this.action = args.getInt(KEY_ACTION)
            }
            if (args.containsKey(KEY_TITLE)) {
                title = args.getString(KEY_TITLE)
            }
            if (args.containsKey(EXTRA_BUTTON_POSITIVE_TEXT)) {
                // The default argument keeps the OK text if the stored value is null.
                bt1txt = args.getString(EXTRA_BUTTON_POSITIVE_TEXT, bt1txt)
            }

            this.groups = args.getParcelable(ARG_GROUPS)
        }

        val act = requireActivity()
        val inflater = act.layoutInflater

        listview = createListView(inflater)

        val builder = AlertDialog.Builder(act)
        builder.setView(listview)
        if (title != null) {
            builder.setTitle(title)
        }

        // Expanding every group after the adapter is set makes the flat positions used by the
        // multi-select handler cover all children.
        var i = 0
        val count = adapter!!.groupCount
        while (i < count) {
            listview.expandGroup(i)
            i++
        }

        // tgp and ccp are the group and child indices; returning true marks the click as handled
        // in both modes.
        listview.setOnChildClickListener { _, v, tgp, ccp, _ ->
            if (multiSelect) {
                // toggle the checked state of the clicked child and remember its position
                val position = listview.getPositionForView(v)
                val newState = !listview.isItemChecked(position)
                val key = GroupAndChildPosition(tgp, ccp)
                if (newState) {
                    selected.add(key)
                } else {
                    selected.remove(key)
                }
                listview.setItemChecked(position, newState)
                // The count is read after setItemChecked, so with minSelections 2 the second
                // checked child enables the button and unchecking one disables it again.
                okButton.isEnabled = listview.checkedItemCount >= minSelections
            } else {
                if (ActivityChecks.isValid(activity) && activity is ExpandableListViewDialogFragmentCallback) {
                    // Example: for groups built from {"A": ["x", "y"]}, tapping group 0, child 1
                    // sends RetValueString("y").
                    val retVal = groups?.retValueLists()?.get(tgp)?.get(ccp)
                    if (retVal != null) {
                        (activity as ExpandableListViewDialogFragmentCallback).onRetValue(action, retVal, returnData)
                    } else {
                        Logger.d("retVal is null !!")
                    }
                }
                dialog.dismiss()
            }
            true
        }
        if (multiSelect) {
            // Replaces the single choice mode set in createListView so several rows can stay
            // checked at once.
            listview.choiceMode = AbsListView.CHOICE_MODE_MULTIPLE
            builder.setPositiveButton(bt1txt) { _, _ ->
                if (act !is ExpandableListViewDialogFragmentCallback || selected.isEmpty()) {
                    return@setPositiveButton
                }

                val retVals = mutableListOf<RetValue>()

                // HashSet iteration order is not click order, so the array handed to onRetValues
                // is not ordered by position.
                for (pos in selected) {
                    val retValList = groups?.retValueLists()?.get(pos.group)
                    val retVal = retValList?.get(pos.child)
                    if (retVal != null) {
                        retVals += retVal
                    }
                }

                (act as ExpandableListViewDialogFragmentCallback).onRetValues(action, retVals.toTypedArray(), returnData)
            }
        }
        builder.setNegativeButton(android.R.string.cancel, null)

        dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)

        // The positive button exists only after show(), so okButton is assigned here; the
        // multi-select handler relies on this because clicks cannot arrive before the dialog is
        // shown.
        dialog.setOnShowListener { _ ->
            okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.isEnabled = listview.checkedItemCount >= minSelections
        }

        return dialog
    }

    private lateinit var okButton: Button

    /**
     * DialogFragment creates its dialog before asking for the view, so dialog is already
     * initialized when this runs.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState).also {
            dialog.setCanceledOnTouchOutside(true)
        }
    }

    private var adapter: Adapter? = null

    /**
     * Reads groups once, at construction, so groups must be set before createListView runs.
     */
    inner class Adapter(private val inflater: LayoutInflater) : BaseExpandableListAdapter() {

        private val groupNames: List<String>?
        private val childLists: List<List<String>>?

        init {
            this.groupNames = groups?.groupNames()
            this.childLists = groups?.childLists()
        }

        override fun getGroup(groupPosition: Int): Any {
            return this.groupNames!![groupPosition]
        }

        override fun getGroupId(groupPosition: Int): Long {
            return groupPosition.toLong()
        }

        override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View? {
            var view = convertView
            val holder: ViewHolderGroup

            if (view == null) {
                /* create a new view of my layout and inflate it in the row */
                view = inflater.inflate(LayoutIds.expandable_list_group, parent, false)
                // Only freshly inflated group rows are colored; recycled rows already carry the
                // same color.
                if (bgColorSet) {
                    view.setBackgroundColor(bgColor)
                }
                holder = ViewHolderGroup(view)
                view.tag = holder
            } else {
                holder = view.tag as ViewHolderGroup
            }

            val group = getGroup(groupPosition).toString()
            holder.textView!!.text = group

            return view
        }

        override fun getGroupCount(): Int {
            return groupNames?.size ?: 0
        }

        override fun getChild(groupPosition: Int, childPosition: Int): String {
            return this.childLists!![groupPosition][childPosition]
        }

        /**
         * Child ids restart at 0 in each group, so they are unique only within a group.
         */
        override fun getChildId(groupPosition: Int, childPosition: Int): Long {
            return childPosition.toLong()
        }

        override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View? {
            var view = convertView
            val holder: ViewHolderChild

            if (view == null) {
                /* create a new view of my layout and inflate it in the row */
                val layoutId = if (multiSelect) LayoutIds.list_item_multiple_choice else LayoutIds.list_item_single_choice
                view = inflater.inflate(layoutId, parent, false)
                holder = ViewHolderChild()
                holder.textView = view.findViewById<View>(android.R.id.text1) as TextView

                view.tag = holder
            } else {
                holder = view.tag as ViewHolderChild
            }


            val name = this.childLists!![groupPosition][childPosition]

            holder.textView!!.text = name

            return view
        }

        override fun getChildrenCount(groupPosition: Int): Int {
            return this.childLists!![groupPosition].size
        }

        override fun hasStableIds(): Boolean {
            return true
        }

        override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
            return true
        }
    }

    /**
     * Looks up the title view once per inflated group row and keeps it in the row's tag.
     */
    private class ViewHolderGroup(p: View) {
        val textView: TextView? = p.findViewById(ViewIds.group_title)
    }

    /**
     * Its textView is filled right after inflation in getChildView.
     */
    private class ViewHolderChild {
        var textView: TextView? = null
    }

    /**
     * Callback for results
     *
     */
    interface ExpandableListViewDialogFragmentCallback {
        /**
         * Called once per tapped child in single-select mode, right before the dialog closes.
         */
        fun onRetValue(action: Int, retVal: RetValue, returnData: Intent?)
        /**
         * Called from the positive button with one entry per checked child whose return value was
         * found; it is not called when nothing is checked.
         */
        fun onRetValues(action: Int, retVal: Array<RetValue>, returnData: Intent?)
    }

    /**
     * Data class equality lets the same child's key be removed from selected after being added.
     */
    private data class GroupAndChildPosition(val group: Int, val child: Int)

    /**
     * Concrete subclasses must provide a CREATOR so they can travel inside the Groups bundle.
     */
    abstract class RetValue : Parcelable

    class RetValueInt(val value: Int) : RetValue() {

        private constructor(parcel: Parcel) : this(parcel.readInt())

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(value)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<RetValueInt> {
                override fun createFromParcel(parcel: Parcel): RetValueInt {
                    return RetValueInt(parcel)
                }

                override fun newArray(size: Int): Array<RetValueInt?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class RetValueString(val stringValue: String) : RetValue() {

        /**
         * A null string in the parcel makes this fail, so stringValue must be written non-null.
         */
        private constructor(parcel: Parcel) : this(parcel.readString()!!)

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(stringValue)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<RetValueString> {
                override fun createFromParcel(parcel: Parcel): RetValueString {
                    return RetValueString(parcel)
                }

                override fun newArray(size: Int): Array<RetValueString?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Groups are stored as maps keyed by group name, which means a repeated name replaces the
     * earlier group.
     */
    class Groups() : Parcelable {

        private var groupNameList: ArrayList<String>? = null
        private var childListList: ArrayList<ArrayList<String>>? = null

        private var retValueListList: ArrayList<ArrayList<RetValue>?>? = null

        /**
         * mutableMapOf keeps insertion order, so groups appear in the order add() was called;
         * after unparceling, the order is the Bundle's key order.
         */
        private val childrenByGroup = mutableMapOf<String, ArrayList<String>>()
        private val retValuesByGroup = mutableMapOf<String, ArrayList<RetValue>?>()

        private constructor(parcel: Parcel) : this() {
            // The bundle is read with the app's class loader; the parcelable return-value lists
            // are unpacked lazily, when getParcelableArrayList is called below.
            parcel.readBundle(Groups::class.java.classLoader)?.let { bndl ->
                for (key in bndl.keySet()) {
                    // A key is treated as a return-value entry when it equals some other key plus
                    // "_retvals"; every remaining key is read as a string list.
                    val list = if (bndl.keySet().any { retValuesKey(it) == key }) null else bndl.getStringArrayList(key)
                    if (list != null) {
                        // Only keys holding a string list start a group; the "_retvals" entries
                        // written beside them are set to null here and skipped, so no extra group
                        // appears.
                        childrenByGroup[key] = list
                        retValuesByGroup[key] = bndl.getParcelableArrayList(retValuesKey(key))
                    }
                }
            }
        }

        /**
         * Runs once: after the first call, later add() calls no longer reach the flattened lists,
         * so all add() calls must come first.
         */
        private fun fillLists() {
            if (groupNameList != null) {
                return
            }

            // All three lists are filled at the same index, so group i, its children and its
            // return values stay aligned.
            val set = childrenByGroup.entries
            groupNameList = ArrayList(set.size)
            childListList = ArrayList(set.size)
            retValueListList = ArrayList(set.size)

            var idx = 0
            for ((key, value) in set) {
                groupNameList!!.add(idx, key)
                childListList!!.add(idx, value)
                retValueListList!!.add(idx, retValuesByGroup[key])
                idx++
            }
        }

        /**
         * The suffix pairs each group's return values with its children inside the flat Bundle.
         */
        private fun retValuesKey(group: String) = "${group}_retvals"

        /**
         * children and retValues should have the same size, because a tapped child at index n
         * reads return value n.
         */
        fun add(groupName: String, children: ArrayList<String>, retValues: ArrayList<RetValue>) {
            childrenByGroup[groupName] = children
            retValuesByGroup[groupName] = retValues
        }

        fun childLists(): List<List<String>>? {
            fillLists()
            return childListList
        }

        fun groupNames(): List<String>? {
            fillLists()
            return groupNameList
        }

        /**
         * Unlike the other getters this does not call fillLists(), so it returns null until
         * groupNames() or childLists() has been called.
         */
        fun retValueLists() = retValueListList

        /**
         * Writes one string list and one "_retvals" list per group into a single Bundle, which the
         * parcel constructor splits apart again.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            val bndl = Bundle()

            for ((key, value) in childrenByGroup) {
                bndl.putStringArrayList(key, value)
                bndl.putParcelableArrayList(retValuesKey(key), retValuesByGroup[key])
            }

            parcel.writeBundle(bndl)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Groups> {
                override fun createFromParcel(parcel: Parcel): Groups {
                    return Groups(parcel)
                }

                override fun newArray(size: Int): Array<Groups?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Each child string is used as its own return value, for example {"A": ["x"]} gives
             * group "A" with child "x" returning RetValueString("x").
             */
            fun fromMap(map: Map<String, List<String>>): Groups {
                val group = Groups()
                for (entry in map) {
                    val retVals = ArrayList<RetValue>()
                    for (item in entry.value) {
                        retVals.add(RetValueString(item))
                    }
                    group.add(entry.key, ArrayList(entry.value), retVals)
                }
                return group
            }
        }
    }

    /**
     * These keys name the entries read from the arguments bundle in onCreateDialog.
     */
    companion object {
        private const val KEY_ACTION = "action"
        private const val KEY_TITLE = "title"
        private const val EXTRA_BUTTON_POSITIVE_TEXT = "bt.pos.txt"
        private const val EXTRA_BACKGROUND_COLOR = "grp0_bg_colot"

        private const val ARG_MULTISELECT = "multislct"
        private const val ARG_RETURN_DATA = "returnData"
        private const val ARG_GROUPS = "groups"

        private const val ARG_MIN_MULTI_SELECTIONS = "minsels"
    }
}
