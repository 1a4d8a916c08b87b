/*
 * Checked exception with a fixed message saying a CMP dependency is missing; the no-argument
 * constructor is the only way to build it, and the private Companion holds no state.
 */
package com.quarilin.ads.base.consentmanagement;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CmpDependencyNotFoundException extends Exception {
    private static final String MESSAGE = "CMP dependency is not found in the project";
    private static final Companion Companion = new Companion(null);

    public CmpDependencyNotFoundException() {
        super(MESSAGE);
    }

    public static final class Companion {
        private Companion()  {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
