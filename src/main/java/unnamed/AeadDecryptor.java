/*
 * Decrypts input by trying the primitives stored in primitiveSet.b under the input's first 5
 * bytes, then those stored under the raw prefix, and returns the first result that doesn't throw
 * GeneralSecurityException. Each candidate gets the whole unchanged input. If every candidate
 * fails, uk6.f is called with "decryption failed".
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class AeadDecryptor implements sx8 {

    public final rj9 primitiveSet;

    public AeadDecryptor(rj9 primitiveSet) {
        this.primitiveSet = primitiveSet;
        // The logger lookup only runs when the map in primitiveSet.d is non-empty; t19.c is used
        // when t19.b.a holds no logger.
        if (!((m19) primitiveSet.d).a.isEmpty()) {
            s19 logger = (s19) t19.b.a.get();
            if (logger == null) logger = t19.c;
            la3.F(primitiveSet);
            logger.getClass();
        }
    }

    @Override
    public final byte[] o(byte[] ciphertext, byte[] associatedData) {
        Map entriesByPrefix = (Map) this.primitiveSet.b;
        // A prefixed lookup needs more than 5 bytes, so an input of 5 bytes or fewer goes straight
        // to the raw-prefix entries.
        if (ciphertext.length > 5) {
            List list = (List) entriesByPrefix.get(c79.a(Arrays.copyOf(ciphertext, 5)));
            for (Iterator iterator = (list == null ? Collections.EMPTY_LIST : list).iterator(); iterator.hasNext();) {
                h29 entry = (h29) iterator.next();
                // Only GeneralSecurityException is caught, so the next candidate still gets a try;
                // any other exception propagates at once.
                try {
                    return ((sx8) entry.a).o(ciphertext, associatedData);
                } catch (GeneralSecurityException e) {
                    // try the next entry
                }
            }
        }
        // then try the entries stored under the raw prefix
        List rawList = (List) entriesByPrefix.get(c79.a(StringUtils2.rawPrefix));
        for (Iterator iterator = (rawList == null ? Collections.EMPTY_LIST : rawList).iterator(); iterator.hasNext();) {
            h29 entry = (h29) iterator.next();
            try {
                return ((sx8) entry.a).o(ciphertext, associatedData);
            } catch (GeneralSecurityException e) {
                // try the next entry
            }
        }
        // Reached only when neither list had an entry that succeeded, including when both lists
        // are missing.
        uk6.f("decryption failed");
        return null;
    }
}
