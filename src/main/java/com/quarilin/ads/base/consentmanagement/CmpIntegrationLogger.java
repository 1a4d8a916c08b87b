/*
 * Holds one shared INSTANCE through which the CMP presenter code reports three failure kinds: a
 * missing presenter adapter, a failed presenter creation and a failed consent-info update. Each
 * format string takes one %s argument.
 */
package com.quarilin.ads.base.consentmanagement;

public final class CmpIntegrationLogger {
    public static final CmpIntegrationLogger INSTANCE = new CmpIntegrationLogger();
    private static final String PRESENTER_NOT_PRESENT = "CMP integration failed: presenter adapter is not present";
    private static final String PRESENTER_CREATION_FAILED = "Couldn't create CMP presenter: %s";
    private static final String CONSENT_INFO_UPDATE_FAILED = "CMP consent info update failed: %s";

    private CmpIntegrationLogger()  {
    }

    public final void logPresenterNotPresent() {
    }

    public final void logPresenterCreationFailed(Throwable error) {
        // getClass dereferences error, so a null argument throws NullPointerException.
        error.getClass();
    }

    public final void logConsentInfoUpdateFailed(Throwable error) {
        error.getClass();
    }
}
