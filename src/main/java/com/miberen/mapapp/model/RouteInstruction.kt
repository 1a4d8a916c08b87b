package com.miberen.mapapp.model

import com.miberen.mapapp.R
import unnamed.ParcelUtils
import android.content.Context
import android.os.Parcel
import android.os.Parcelable

/**
 * One single instruction for the route.
 */
class RouteInstruction : IRouteTurnInstruction {

    /**
     * The direction type.
     */
    @get:JvmName("turnType")
    var turnType = TurnType.Undefined

    override fun getTurnType(): TurnType = turnType

    /**
     * Availability depends on the routing provider and in some
     * cases only set on certain instructions.
     *
     * @return The instruction text.
     */
    var text: String? = null

    /**
     * @return The time when this instruction was send by the service provider to us.
     */
    var time: Long = 0

    /**
     * Distance in meters to the next instruction
     *
     * @return The distance in meters.
     */
    var distanceToNext = 0.0

    /**
     * Duration in milliseconds to the next instruction.
     *
     * @return The duration in milliseconds.
     */
    var durationMs: Long = 0

    /**
     * index of the first routing point to which the instruction applies
     *
     * @return The index to the first routing point of the instruction
     */
    var fromIndex = -1

    /**
     * index of the last routing point to which the instruction applies
     *
     * @return The index to the last routing point of the instruction
     */
    var toIndex = -1

    /**
     * The icon code.
     */
    var iconCode: Int = 0

    /**
     * The remaining distance in meters.
     */
    @get:JvmName("distance")
    var distance: Double = 0.toDouble()

    override fun getDistance(): Double = distance

    /**
     * @return A flag os this is a 'roundabout' instruction.
     */
    var roundabout: Boolean = false

    /**
     * Row id of a stored instruction.
     */
    var id: Long = 0

    /**
     * Roundabout exit number and turn angle, stored for roundabout instructions.
     */
    var exitNo: Int = 0
    var turnAngle: Double = 0.0

    constructor()

    /**
     * Constructor to re-create from parcel.
     *
     * @param p
     */
    constructor(p: Parcel) : this() {
        // Reads must follow the exact order of writeToParcel; adding a field means changing both
        // at the same place.
        time = p.readLong()
        text = p.readString()
        distanceToNext = p.readDouble()
        durationMs = p.readLong()
        fromIndex = p.readInt()
        toIndex = p.readInt()
        // The turn type is read by ordinal, not by its code value, so the declaration order of
        // TurnType is part of the parcel format.
        turnType = TurnType.values()[p.readInt()]
        iconCode = p.readInt()
        distance = p.readDouble()
        // ParcelUtils must read the boolean in the same form that writeBoolean writes it.
        roundabout = ParcelUtils.readBoolean(p)
        exitNo = p.readInt()
        turnAngle = p.readDouble()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(time)
        dest.writeString(text)
        dest.writeDouble(distanceToNext)
        dest.writeLong(durationMs)
        dest.writeInt(fromIndex)
        dest.writeInt(toIndex)
        dest.writeInt(turnType.ordinal)
        dest.writeInt(iconCode)
        dest.writeDouble(distance)
        ParcelUtils.writeBoolean(dest, roundabout)
        dest.writeInt(exitNo)
        dest.writeDouble(turnAngle)
    }

    /**
     * Different turn types when instructed to change course.
     */
    enum class TurnType(val code: Int) {
        Undefined(0), // i.e. not supported or no turn type
        Continue(1),
        // Slight Left
        TurnSlightLeft(2), TurnLeft(3), // Sharp Left
        TurnSharpLeft(4), KeepLeft(5), // Slight Right
        TurnSlightRight(6), TurnRight(7), // Sharp Right
        TurnSharpRight(8), KeepRight(9), ViaReached(10), UseRoundabout(11), UseRoundaboutLeft(12), UTurn(13), UTurnRight(14), Finish(15), Depart(16), HeadNorth(17), HeadEast(18), HeadSouth(19), HeadWest(20), OffRoute(21);

        /**
         * @param ctx
         * @return The label of the specified direction type that can be displayed
         * to the user.
         */
        fun getLabel(ctx: Context): String? {
            // Only some turn types have a label; the rest, including Undefined, the U-turns, the
            // heading and depart types and OffRoute, return null, so callers must handle null.
            return when (this) {
                TurnSharpLeft -> ctx.getString(R.string.turn_sharp_left)
                TurnLeft -> ctx.getString(R.string.turn_left)
                TurnSlightLeft -> ctx.getString(R.string.turn_slight_left)
                Continue -> ctx.getString(R.string.continue_route)
                TurnSlightRight -> ctx.getString(R.string.turn_slight_right)
                TurnRight -> ctx.getString(R.string.turn_right)
                TurnSharpRight -> ctx.getString(R.string.turn_sharp_right)
                Finish -> ctx.getString(R.string.finish)
                ViaReached -> ctx.getString(R.string.via_reached)
                UseRoundabout -> ctx.getString(R.string.use_roundabout)
                KeepLeft -> ctx.getString(R.string.keep_left)
                KeepRight -> ctx.getString(R.string.keep_right)
                else -> null
            }
        }

        companion object
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RouteInstruction> = object : Parcelable.Creator<RouteInstruction> {

            override fun createFromParcel(p: Parcel): RouteInstruction {
                return RouteInstruction(p)
            }

            override fun newArray(size: Int): Array<RouteInstruction?> {
                return arrayOfNulls(size)
            }
        }
    }

}
