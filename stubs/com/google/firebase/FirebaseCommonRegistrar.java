// Stand-in for the Firebase common library's registrar (the Firebase SDK is not in the build): only
// the value sanitising that the app's code calls, under the name it calls it by.
package com.google.firebase;

public final class FirebaseCommonRegistrar {
    private FirebaseCommonRegistrar() {
    }

    /** The value with blanks and slashes replaced by underscores, as app information carries it. */
    public static String a(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
