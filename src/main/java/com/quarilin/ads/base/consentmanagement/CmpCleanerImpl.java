/*
 * Drops the consent string stored under IABTCF_TCString once it is more than a year old.
 * cleanUpIfNeeded reads the string, decodes characters 1 to 6 as a base-64 number in the alphabet
 * below, and scales that number by 100 to milliseconds. It then compares the result with the
 * current time and removes the key when the gap exceeds 365 days.
 */
package com.quarilin.ads.base.consentmanagement;

import unnamed.Duration;
import unnamed.DurationKt;
import unnamed.StringUtils;
import unnamed.UnusedMarker;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.time.DurationUnit;

import yads.ConsentStorage;
import yads.ConsentStorageEditor;

public final class CmpCleanerImpl {
    private static final long DAYS_IN_YEAR = 365L;
    private static final long DS_IN_MS = 100L;
    private static final String TC_STRING_KEY = "IABTCF_TCString";
    private static final long BASE64_RADIX = 64L;
    private static final String BASE64_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
    private static final int FIRST_DATE_INDEX_IN_TC_STRING = 1;
    private static final int LAST_DATE_INDEX_IN_TC_STRING = 7;
    private static final Companion Companion = new Companion(null);

    public final void cleanUpIfNeeded(ConsentStorage storage) {
        final ConsentStorageEditor editor = (ConsentStorageEditor) storage;
        final String tcString = editor.getString(TC_STRING_KEY);
        // A null string or one shorter than 7 characters leaves storage untouched, since
        // substring(1, 7) needs at least 7.
        if(tcString == null || tcString.length() < LAST_DATE_INDEX_IN_TC_STRING) {
            return;
        }
        final String dateChars = tcString.substring(FIRST_DATE_INDEX_IN_TC_STRING, LAST_DATE_INDEX_IN_TC_STRING);
        final int loopMax = dateChars.length()-1;
        long encodedDate = 0;
        for(int i = 0; i <= loopMax; i++) {
            final char ch = dateChars.charAt(i);
            final int index = StringUtils.indexOf(ch, 0, 6, BASE64_ALPHABET);
            // A negative lookup result ends the method without removing anything.
            if(index < 0) {
                return;
            }
            // Each character adds six bits, most significant first: "AAAABA" gives 1*64+0 = 64,
            // which becomes 6400 ms after the scaling below.
            encodedDate = encodedDate * BASE64_RADIX + index;
        }
        final long now = System.currentTimeMillis();
        final UnusedMarker durationCompanion = Duration.companion;
        final long diffDays = Duration.toLong(DurationKt.toDuration(now - encodedDate * DS_IN_MS, DurationUnit.MILLISECONDS), DurationUnit.DAYS);
        if(diffDays > DAYS_IN_YEAR) {
            editor.remove(TC_STRING_KEY);
        }
    }

    public static final class Companion {
        private Companion()  {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
