package com.miberen.mapapp.util

import android.os.Parcel
import android.os.Parcelable

/**
 * String-related utilities.
 *
 */
object StringUtils {

    /**
     * If the string's length is more than [maxLen] characters, truncate it to that maximum length
     * and append the ... character.
     *
     * @param s the string to truncate
     * @param maxLen the maximum length of the result
     * @param smartTruncate If true, check for a white space. If something found, return the beginning of the string up to the white space, if it lies at least at half of the maximum length.
     * </br>Otherwise truncate straight to maximum length.
     */
    fun truncate(s: String, maxLen: Int, smartTruncate: Boolean = false): String {
        if (s.length <= maxLen) {
            return s
        } else {
            // Keeps maxLen - 1 characters so the appended ellipsis brings the result to maxLen,
            // e.g. "abcdefghij" with maxLen 5 becomes "abcd…". maxLen must be at least 1, or
            // substring throws.
            var ret = s.substring(0, maxLen - 1)

            if (smartTruncate) {
                // Only the first space in the kept prefix is used; a space before maxLen / 2 means
                // no smart cut at all.
                val idxOfSpace = ret.indexOf(' ')
                if (idxOfSpace != -1 && idxOfSpace >= (maxLen / 2)) {
                    // Cuts at the space itself, so the space is dropped and the result is shorter
                    // than maxLen before the ellipsis.
                    ret = s.substring(0, idxOfSpace)
                }
            }

            return "$ret\u2026"
        }
    }

    /**
     * An empty array gives an empty string; the separator only goes between elements, never after
     * the last.
     */
    fun join(stringArr: Array<String>, sep: String = ","): String {
        val sb = StringBuilder()
        val sz = stringArr.size
        for (i in 0 until sz) {
            sb.append(stringArr[i])
            if (i < sz - 1) {
                sb.append(sep)
            }
        }
        return sb.toString()
    }

    /** The part of [s] after the last [delimiter], or all of [s] when it holds none. */
    fun afterLast(s: String, delimiter: Char): String = s.substringAfterLast(delimiter)

    /**
     * Entry for holding a key/value pair of [String]s.
     *
     */
    data class StringPair(private val key: String, private val value: String) : Parcelable {

        /**
         * Reads in the same order writeToParcel writes, key first then value; both must have been
         * written non-null or the !! throws.
         */
        constructor(parcel: Parcel) : this(parcel.readString()!!, parcel.readString()!!)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(key)
            parcel.writeString(value)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Naming the companion CREATOR exposes it as the static field Parcelable lookup expects.
         */
        companion object CREATOR : Parcelable.Creator<StringPair> {
            override fun createFromParcel(parcel: Parcel): StringPair {
                return StringPair(parcel)
            }

            override fun newArray(size: Int): Array<StringPair?> {
                return arrayOfNulls(size)
            }
        }
    }
}
