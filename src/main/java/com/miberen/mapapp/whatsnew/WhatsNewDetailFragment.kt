/*
 * Inflates the detail layout, reads the WhatsNewMessage parcelled in its arguments, shows its date
 * and its markdown rendered by Markwon, and marks it read in WhatsNewStore if it was unread.
 */
package com.miberen.mapapp.whatsnew

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.miberen.mapapp.R
import io.noties.markwon.Markwon

/**
 * Shows one 'What's new?' message, its markdown rendered, and marks it read.
 */
class WhatsNewDetailFragment : androidx.fragment.app.Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val ret = inflater.inflate(R.layout.whatsnew_message_detail, container, false)
        // requireArguments throws when no arguments were set; a missing message only leaves the
        // layout empty.
        val message = requireArguments().getParcelable<WhatsNewMessage>(ExtraKeys.messageKey())
        if (message != null) {
            ret.findViewById<TextView>(R.id.tv_date)!!.text = message.date()
            Markwon.create(requireContext()).setMarkdown(ret.findViewById<TextView>(R.id.tv_body)!!, message.content())
            // Only state 0 writes to the store, so an already read message causes no update; the
            // in-memory message keeps its old state.
            if (message.isUnread()) {
                WhatsNewStore.getInstance(requireContext()).markRead(message.id)
            }
        }
        return ret
    }
}
