/*
 * Checks that presenting the consent form keeps a stored TCF string younger than a year and
 * removes one that is older. tcString builds a string whose created field encodes a chosen time,
 * and present calls the suspend function synchronously through runBlocking.
 */
package com.quarilin.ads.base.consentmanagement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.quarilin.ads.consentmanagement.base.CmpPresentationResult;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConsentManagerTest {
    /**
     * The 64-character URL-safe base64 alphabet, so each character carries six bits.
     */
    private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_";
    private static final long DAY = 24L * 3600 * 1000;

    /** A TCF string whose created field (6 base64 digits of deciseconds) is the given time. */
    private static String tcString(long millis) {
        // Worked example: millis 6400 gives ds 64; the loop writes 'A' (64%64=0), then 'B' (1),
        // then four more 'A's, so the digits read "AAAABA".
        long ds = millis / 100;
        char[] digits = new char[6];
        for (int i = 5; i >= 0; i--) {
            digits[i] = ALPHABET.charAt((int) (ds % 64));
            ds /= 64;
        }
        return "C" + new String(digits) + "AAAA";
    }

    private static Object present(Context context) throws InterruptedException {
        // runBlocking takes a lambda receiving the scope and a continuation and passes that
        // continuation to the suspend function, the usual way to call one from Java; its result is
        // returned.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> new ConsentManager().presentConsentFormIfRequired(context, cont));
    }

    @Test
    public void consentRequestDropsOnlyATcStringOlderThanAYear() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // 300 days is inside a year and 400 days is past it, so the two halves test either side of
        // the limit.
        String recent = tcString(System.currentTimeMillis() - 300 * DAY);
        prefs.edit().putString("IABTCF_TCString", recent).commit();
        assertEquals(CmpPresentationResult.NOT_REQUIRED, present(context));
        // NOT_REQUIRED alone is not enough; the stored string must also be left unchanged.
        assertEquals(recent, prefs.getString("IABTCF_TCString", null));

        prefs.edit().putString("IABTCF_TCString", tcString(System.currentTimeMillis() - 400 * DAY)).commit();
        present(context);
        assertNull(prefs.getString("IABTCF_TCString", null));
    }
}
