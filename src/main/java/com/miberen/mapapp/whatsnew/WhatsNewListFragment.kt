/*
 * Lists the 'What's new?' messages held in WhatsNewStore and passes a tapped message to the host
 * activity if that activity implements Callback. Each onResume reads the store on a background
 * thread, then builds a new adapter on the UI thread. The sync action first fetches messages into
 * the store and then starts that same reload. Menu id 2 clears the store and rebuilds the adapter
 * straight away on the calling thread.
 */
package com.miberen.mapapp.whatsnew

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.miberen.mapapp.R.drawable as DrawableRes
import com.miberen.mapapp.R.id as IdRes
import com.miberen.mapapp.R.layout as LayoutRes
import com.miberen.mapapp.R.string as StringRes

/**
 * Shows the list of available 'What's new?' messages.
 */
class WhatsNewListFragment : androidx.fragment.app.Fragment(), android.widget.AdapterView.OnItemClickListener {

    private lateinit var listView: android.widget.ListView
    private lateinit var adapter: WhatsNewAdapter

    /**
     * Implemented by the hosting activity. onItemClick uses a safe cast, so a host without it gets
     * no notification.
     */
    interface Callback {
        fun onMessageSelected(message: WhatsNewMessage?)
    }

    private fun refresh() {
        WhatsNewSyncTask(this).execute()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Without this call, onCreateOptionsMenu is never invoked and the sync item never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        // Item id 1 is matched in onOptionsItemSelected to start a sync.
        val mi = menu.add(0, 1, 0, StringRes.synchronize)
        mi.setIcon(DrawableRes.ic_sync_white_24dp)
        mi.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val ret = inflater.inflate(LayoutRes.list_whatsnew, container, false)

        listView = ret.findViewById(android.R.id.list)!!
        // The ListView shows this view while it has no adapter or its adapter is empty.
        listView.emptyView = ret.findViewById(android.R.id.empty)
        listView.onItemClickListener = this

        return ret
    }

    override fun onItemClick(parent: android.widget.AdapterView<*>, view: View, position: Int, id: Long) {
        // The adapter is assigned once the messages are loaded (or the store reset), so a click
        // before that throws.
        val msg = adapter.getItem(position)
        (activity as? Callback)?.onMessageSelected(msg)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            1 -> { //refresh the list
                refresh()
                return true
            }
            // Unlike WhatsNewLoadTask, this reads the store right after clear() on the UI thread
            // and swaps in a new adapter.
            2 -> { // resets the store
                val store = WhatsNewStore.getInstance(context!!)
                store.clear()

                val inflater = activity!!.layoutInflater
                adapter = WhatsNewAdapter(context!!, inflater, store.getMessages())
                listView.adapter = adapter
                return true
            }
            else -> return false
        }
    }

    /**
     * Reloading on every resume makes the list match the store's current contents each time the
     * fragment comes back into view.
     */
    override fun onResume() {
        super.onResume()
        WhatsNewLoadTask(this).execute()
    }

    /**
     * List adapter.
     *
     * @param context The current context.
     */
    internal class WhatsNewAdapter(context: Context,
                                   private val inflater: LayoutInflater,
                                   objects: List<WhatsNewMessage>) : android.widget.ArrayAdapter<WhatsNewMessage>(context, -1, objects) {

        /**
         * The ViewHolder is stored in the row's tag, so findViewById runs only when a row is first
         * inflated and never for a recycled convertView. This getView never uses the -1 resource
         * passed to ArrayAdapter.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

            val ret: View
            val holder: ViewHolder
            if (convertView == null) {
                ret = inflater.inflate(LayoutRes.whatsnew_message_listitem, parent, false)
                holder = ViewHolder()
                holder.tvDate = ret.findViewById(IdRes.tv_date)!!
                holder.tvTitle = ret.findViewById(IdRes.tv_title)!!
                holder.tvBody = ret.findViewById(IdRes.tv_body)!!
                holder.unreadIcon = ret.findViewById(IdRes.iv_unread)!!
                ret.tag = holder
            } else {
                ret = convertView
                holder = convertView.tag as ViewHolder
            }

            val item = getItem(position)!!
            holder.tvDate.text = item.date()
            holder.tvTitle.text = item.title()
            holder.tvBody.text = DateFormatter.format(item.content())
            // INVISIBLE keeps the icon's space, unlike GONE, so rows with and without the unread
            // marker line up the same way.
            holder.unreadIcon.visibility = if (item.isUnread()) android.view.View.VISIBLE else android.view.View.INVISIBLE

            return ret
        }
    }

    private class ViewHolder {
        internal lateinit var tvDate: android.widget.TextView
        internal lateinit var tvTitle: android.widget.TextView
        internal lateinit var tvBody: android.widget.TextView
        internal lateinit var unreadIcon: android.widget.ImageView
    }

    class MessagePage {
        var total = 0
        var offset = 0
        var messages: java.util.ArrayList<WhatsNewMessage>? = null
    }

    /**
     * Loads the stored messages on a background thread and shows them in the list.
     */
    private class WhatsNewLoadTask(private val fragment: WhatsNewListFragment) {
        fun execute() {
            // Nothing loads if the fragment is already detached. The result is applied only if the
            // fragment is still added when the UI-thread callback runs, because it may have been
            // detached while the store was being read.
            val activity = fragment.activity ?: return
            val store = WhatsNewStore.getInstance(activity)
            Thread {
                val messages = store.getMessages()
                activity.runOnUiThread {
                    if (fragment.isAdded) {
                        fragment.adapter = WhatsNewAdapter(activity, fragment.layoutInflater, messages)
                        fragment.listView.adapter = fragment.adapter
                    }
                }
            }.start()
        }
    }

    /**
     * Fetches the messages from the feed into the store (WhatsNewStore.fetchMessages), then reloads
     * the list.
     */
    private class WhatsNewSyncTask(private val fragment: WhatsNewListFragment) {
        fun execute() {
            val activity = fragment.activity ?: return
            // The fetch blocks inside runBlocking on this worker thread. Any exception only sets
            // ok to false, which leads to a short error toast.
            Thread {
                val ok = try {
                    kotlinx.coroutines.runBlocking { WhatsNewStore.getInstance(activity).fetchMessages(activity) }
                    true
                } catch (e: Exception) {
                    false
                }
                activity.runOnUiThread {
                    if (!ok) {
                        android.widget.Toast.makeText(activity, StringRes.error_occurred, android.widget.Toast.LENGTH_SHORT).show()
                    }
                    // The reload also runs after a failed sync, so the list then shows whatever
                    // the store already holds.
                    if (fragment.isAdded) {
                        WhatsNewLoadTask(fragment).execute()
                    }
                }
            }.start()
        }
    }

    companion object {
    }

}
