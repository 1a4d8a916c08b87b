package com.miberen.mapapp.whatsnew

import android.os.Bundle
import unnamed.BaseActivity

/**
 * Shows one 'What's new?' message on its own screen (the list's narrow layout).
 */
class ViewFullMessageFragmentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment itself. Adding it again would
        // stack a second one.
        if (savedInstanceState == null) {
            val fragment = WhatsNewDetailFragment()
            // The extras carry the message under ExtraKeys.messageKey().
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
        }
    }
}
