/*
 * Carries one navigation status snapshot with state, arrival and rerouting flags, distances, start
 * and end points and status text, and holds at most one turn instruction waiting to be delivered.
 * setPendingInstruction stores an instruction and marks it pending. consumeInstruction clears the
 * mark and returns the stored instruction. The snapshot crosses components as a Parcelable, but
 * statusText and progress are not written and come back null.
 */
package com.miberen.navigation

import android.os.Parcel
import android.os.Parcelable
import com.miberen.mapapp.model.AGeoPoint
import com.miberen.mapapp.model.RouteInstruction
import unnamed.NavigationState
import unnamed.ParcelUtils

/**
 * Navigation state update, including a pending instruction.
 *
 */
class NavigationUpdateInfo(
    val startPoint: AGeoPoint?
) : Parcelable {

    var state = NavigationState.NotStarted
    var arrived: Boolean = false
        private set
    var rerouting = false
    private var totalDistance: Double = 0.0
    var remainingDistance: Double = 0.0
    var endPoint: AGeoPoint? = null

    var statusText: String? = null
    private var instructionPending = false
    private var pendingInstruction: NavInstruction? = null

    /** The followed route's progress (NavigationEngine); not parcelled. */
    @JvmField
    var progress: unnamed.RouteProgress? = null

    /**
     * startPoint is read first because writeToParcel writes it first, and state is rebuilt from
     * its ordinal, so NavigationState's order must be the same on both sides.
     */
    constructor(parcel: Parcel) : this(parcel.readParcelable<AGeoPoint>(AGeoPoint::class.java.classLoader)) {
        state = NavigationState.values()[parcel.readInt()]
        arrived = ParcelUtils.readBoolean(parcel)
        rerouting = ParcelUtils.readBoolean(parcel)
        totalDistance = parcel.readDouble()
        remainingDistance = parcel.readDouble()
        instructionPending = ParcelUtils.readBoolean(parcel)
        // setPendingInstruction marks the instruction pending, so the flag read just before ends
        // up true even when the parcel held a null instruction.
        setPendingInstruction(parcel.readParcelable(RouteInstruction::class.java.classLoader))
        endPoint = parcel.readParcelable(AGeoPoint::class.java.classLoader)
    }

    /**
     * The instruction stays stored, so repeated calls return the same instance and only the
     * pending flag changes.
     */
    fun consumeInstruction(): NavInstruction? {
        instructionPending = false
        return pendingInstruction
    }

    fun setPendingInstruction(instruction: NavInstruction?) {
        instructionPending = true
        pendingInstruction = instruction
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(startPoint, flags)
        parcel.writeInt(state.ordinal)
        ParcelUtils.writeBoolean(parcel, arrived)
        ParcelUtils.writeBoolean(parcel, rerouting)
        parcel.writeDouble(totalDistance)
        parcel.writeDouble(remainingDistance)
        ParcelUtils.writeBoolean(parcel, instructionPending)
        // The flag has already been written, and this call then clears instructionPending on this
        // object, so a second write of the same object would store false.
        val instruction = consumeInstruction()
        // null values are written too, so that reading stays aligned
        parcel.writeParcelable(instruction, flags)
        parcel.writeParcelable(endPoint, flags)
    }

    companion object CREATOR : Parcelable.Creator<NavigationUpdateInfo> {
        override fun createFromParcel(parcel: Parcel): NavigationUpdateInfo {
            return NavigationUpdateInfo(parcel)
        }

        override fun newArray(size: Int): Array<NavigationUpdateInfo?> {
            return arrayOfNulls(size)
        }
    }
}
