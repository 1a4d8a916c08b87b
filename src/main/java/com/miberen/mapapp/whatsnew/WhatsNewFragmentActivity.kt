/*
 * Shows a list of 'What's new?' messages and handles a selection in one of two ways. If the
 * inflated layout has a detail container, the message opens in a detail fragment beside the list.
 * Otherwise the message is passed in an intent extra to a separate activity.
 */
package com.miberen.mapapp.whatsnew

import android.content.Intent
import android.os.Bundle
import com.miberen.mapapp.R.anim as AnimRes
import unnamed.BaseActivity
import com.miberen.mapapp.R.id as IdRes
import com.miberen.mapapp.R.layout as LayoutRes
import android.view.View

/**
 * Shows the list of 'What's new?' messages and, on wide layouts, the selected message beside it.
 */
class WhatsNewFragmentActivity : BaseActivity(), WhatsNewListFragment.Callback {

    private var twoPane: Boolean = false
    private lateinit var listFragment: WhatsNewListFragment

    override fun onMessageSelected(message: WhatsNewMessage?) {

        // twoPane is fixed in onCreate, and each selection replaces the detail fragment shown
        // before it.
        if (twoPane) {
            val fragment = WhatsNewDetailFragment()
            fragment.arguments = Bundle().apply {
                putParcelable(ExtraKeys.messageKey(), message)
            }
            supportFragmentManager.beginTransaction()
                    .replace(IdRes.item_detail_container, fragment).commit()
        } else {
            val intent = Intent(this, ViewFullMessageFragmentActivity::class.java)
            intent.putExtra(ExtraKeys.messageKey(), message)
            startActivity(intent)
            overridePendingTransition(AnimRes.push_left_in, AnimRes.push_left_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.whats_news_list_activity)

        listFragment = supportFragmentManager.findFragmentById(IdRes.item_list) as WhatsNewListFragment

        // Two-pane mode depends only on whether the chosen layout variant contains the detail
        // container.
        if (findViewById<View?>(IdRes.item_detail_container) != null) {
            twoPane = true
        }

        intent
    }
}
