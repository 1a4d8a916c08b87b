/*
 * A Fragment that builds its whole view in code from its arguments. The view is a centred vertical
 * column with the message above a progress bar, on a clickable background in the scrim colour.
 * setMessage and setProgress update the views once onCreateView has run; before that, their fields
 * are null and the calls do nothing.
 */
package com.miberen.mapapp.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * A progress shown over the screen: a message and a bar on a scrim. Arguments: "msg", "bg_scrim"
 * (colour), "prg_hor" (horizontal bar), "prg_ind" (indeterminate at first), "prg_max".
 */
class ProgressDialog : Fragment() {
    private var message: TextView? = null
    private var bar: ProgressBar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val ctx = requireContext()
        // When prg_hor is set, the bar uses the platform horizontal style; otherwise it uses the
        // default spinner.
        bar = if (args.getBoolean("prg_hor")) ProgressBar(ctx, null, android.R.attr.progressBarStyleHorizontal) else ProgressBar(ctx)
        // Missing arguments give an indeterminate bar with max 100. bg_scrim then defaults to 0, a
        // fully transparent colour.
        bar!!.isIndeterminate = args.getBoolean("prg_ind", true)
        bar!!.max = args.getInt("prg_max", 100)
        message = TextView(ctx).apply { text = args.getString("msg") }
        return LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundColor(args.getInt("bg_scrim"))
            // Being clickable makes the scrim consume touches, so they do not reach the views
            // underneath.
            isClickable = true
            addView(message)
            addView(bar, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }

    fun setMessage(msg: String) {
        message?.text = msg
    }

    fun setProgress(progress: Int) {
        // The first progress update switches the bar to determinate. For example, progress 50 with
        // max 100 fills half the bar.
        bar?.isIndeterminate = false
        bar?.progress = progress
    }
}
