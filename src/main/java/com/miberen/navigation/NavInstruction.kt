/*
 * Holds one navigation turn instruction: a turn type fixed at construction, plus optional text, an
 * integer distance and a double distance set afterwards. getTurnType and getDistance fulfil
 * IRouteTurnInstruction. The Parcel constructor and writeToParcel move all four values in one
 * fixed order.
 */
package com.miberen.navigation

import android.os.Parcel
import android.os.Parcelable
import com.miberen.mapapp.model.IRouteTurnInstruction
import com.miberen.mapapp.model.RouteInstruction

/**
 * Turn instruction used during navigation.
 *
 */
class NavInstruction(private val sign: RouteInstruction.TurnType) : IRouteTurnInstruction {

    private var text: String? = null
    private var distance = 0
    private var distance2: Double = 0.0

    /**
     * The turn type travels as its ordinal, so the enum's declaration order must match on both
     * sides, and the remaining reads follow writeToParcel's order.
     */
    constructor(p: Parcel) : this(RouteInstruction.TurnType.values()[p.readInt()]) {
        setText(p.readString())
        setDistance(p.readInt())
        setDistanceToNext(p.readDouble())
    }

    /**
     * This returns the integer set by setDistance, while getDistance returns the double set by
     * setDistanceToNext.
     */
    fun getDistance2(): Int {
        return distance
    }

    fun getText(): String? {
        return text
    }

    fun setDistance(value: Int) {
        distance = value
    }

    fun setText(value: String?) {
        text = value
    }

    fun setDistanceToNext(distance: Double) {
        this.distance2 = distance
    }

    override fun getTurnType(): RouteInstruction.TurnType {
        return sign
    }

    override fun getDistance(): Double {
        return distance2
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the read order the Parcel constructor expects.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(getTurnType().ordinal)
        dest.writeString(getText())
        dest.writeInt(getDistance2())
        dest.writeDouble(getDistance())
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NavInstruction> {
            override fun createFromParcel(p: Parcel): NavInstruction {
                return NavInstruction(p)
            }

            override fun newArray(i: Int): Array<NavInstruction?> {
                return arrayOfNulls(i)
            }
        }
    }
}
