/*
 * Provides a settings entry that edits a Float through a SeekBar mapped onto a grid of fixed steps
 * between min and max. Attributes from a custom XML namespace set the range, step size, number
 * format, units and note when the preference is inflated, and they must be read before the bar's
 * maximum is computed. progressToValue and valueToProgress convert between integer progress and
 * the float value. While the user drags, only the label changes; when the touch ends, the value
 * goes to the change listener and is persisted only if accepted, otherwise the bar snaps back to
 * currentValue.
 */
package com.miberen.mapapp.ui

import util.Logger

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.widget.SeekBar
import android.widget.TextView

import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder

import com.miberen.mapapp.LayoutIds

import java.text.DecimalFormat

import kotlin.math.roundToInt

/**
 * For preferences using floats.
 */
class FloatSeekBarPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Preference(context, attrs, defStyleAttr),
    SeekBar.OnSeekBarChangeListener {

    private var maxValue: Float = 1f
    private var minValue = 0f
    private var stepSize: Float = 0.1f
    /**
     * Number of steps per unit of value, the inverse of stepSize; readAttributes rewrites both
     * together.
     */
    private var steps: Float = 1f / stepSize
    private var currentValue: Float = 0f
    private var valueLabel: TextView? = null
    private var units: String? = null
    private var seekBar: SeekBar?
    private var formatter: DecimalFormat? = null
    private var note: String? = null

    init {
        widgetLayoutResource = LayoutIds.preferenceWidgetSeekBar
        attrs?.also {
            readAttributes(it)
        }
        val sb = SeekBar(context, attrs)
        // With min 0, max 1 and steps 10 this gives a maximum progress of 10; steps stays the
        // inverse of the default step size unless a "steps" attribute was read.
        sb.max = valueToProgress(maxValue)
        sb.setOnSeekBarChangeListener(this)
        this.seekBar = sb
    }

    private fun progressToValue(progress: Int): Float {
        // Snaps to the step grid and clamps into [minValue, maxValue]. Example with min 0.5, step
        // 0.1 and steps 10: progress 3 gives (0.3 + 0.5) * 10 = 8, and 8 / 10 = 0.8.
        with(((progress * stepSize + minValue) * steps).roundToInt() / steps) {
            return when {
                this > maxValue -> maxValue
                this < minValue -> minValue
                else -> this
            }
        }
    }

    @Suppress("SameParameterValue")
    private fun resolveStringAttribute(
        context: Context,
        attrs: AttributeSet,
        namespace: String?,
        attribute: String?,
        defaultResId: String?
    ): String? {
        val resources = context.resources
        return attrs.getAttributeValue(namespace, attribute)?.let {
            // A value such as "@string/name" is looked up as a string resource in the app's own
            // package, and any other text is returned as written. A missing attribute yields
            // defaultResId.
            if (it.length > 1 && it[0] == '@' && it.startsWith("@string/")) {
                val resId: Int = resources.getIdentifier("${context.packageName}:${it.substring(1)}", null, null)
                resources.getString(resId)
            } else it
        } ?: defaultResId
    }

    private fun getAttributeString(attrs: AttributeSet, namespace: String?, attribute: String?, default: String): String {
        return attrs.getAttributeValue(namespace, attribute) ?: default
    }

    private fun readAttributes(attrs: AttributeSet) {
        // Any parse failure is logged and stops reading; fields read before it keep their new
        // values, and later ones keep their defaults.
        try {
            maxValue = attrs.getAttributeFloatValue("http://miberen.com", "max", 1f)
            minValue = attrs.getAttributeFloatValue("http://miberen.com", "min", 0f)
            units = attrs.getAttributeValue("http://miberen.com", "units")
            val formatPattern = getAttributeString(attrs, "http://miberen.com", "formatPattern", "#.#")

            formatter = DecimalFormat(formatPattern)

            // The attribute is taken as the step size itself, so "0.5" gives stepSize 0.5 and
            // steps 2.
            attrs.getAttributeValue("http://miberen.com", "steps")?.also {
                stepSize = it.toFloat()
                steps = 1f / stepSize
            }
            note = resolveStringAttribute(context, attrs, "http://miberen.com", "note", defaultResId = null)
        } catch (e: Exception) {
            Logger.e(e)
        }
    }

    private fun valueToProgress(value: Float): Int {
        // Inverse of progressToValue: with min 0.5 and steps 10, value 0.8 gives round(0.3 * 10) =
        // 3.
        return ((value - minValue) * steps).roundToInt()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
    }

    override fun onGetDefaultValue(ta: TypedArray, index: Int): Any {
        // Reads the XML default value as a float, or 0 when it is not defined.
        return ta.getFloat(index, 0f)
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Programmatic progress changes, such as the reset in onStopTrackingTouch, leave the label
        // alone; nothing is persisted here.
        if (!fromUser) return

        val value = progressToValue(progress)
        valueLabel!!.text = formatter!!.format(value)
    }

    override fun onSetInitialValue(restoreValue: Boolean, defaultValue: Any?) {
        // Restoring uses the stored float, falling back to currentValue when nothing is stored.
        // Otherwise a non-null default is cast to Float, replaced by 0 if the cast fails, and
        // written to storage. A null default leaves everything unchanged.
        if (restoreValue) {
            currentValue = getPersistedFloat(currentValue)
        } else {
            if (defaultValue != null) {
                var value: Float
                try {
                    value = defaultValue as Float
                } catch (e: Exception) {
                    Logger.e(e)
                    value = 0f
                }

                //save to persistent storage
                persistFloat(value)
                currentValue = value
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val value = progressToValue(seekBar.progress)
        // A listener returning false vetoes the change: the bar and label revert to the last
        // accepted value, and nothing is persisted.
        if (!callChangeListener(value)) {
            seekBar.progress = valueToProgress(currentValue)
            valueLabel!!.text = formatter!!.format(currentValue)
            return
        } else {
            currentValue = value
            persistFloat(value)
        }
    }

    companion object
}
