/*
 * Loads a CmpPresenter by class-name key through PresenterLoader and turns each failure into a
 * null result. Missing classes report presenter-not-present, while a null load or any other
 * throwable reports a creation failure.
 */
package com.quarilin.ads.base.consentmanagement;

import com.quarilin.ads.consentmanagement.base.CmpPresenter;

import yads.PresenterLoader;

public final class CmpPresenterCreator {
    public final CmpPresenter createCmpPresenter(String key) {
        try {
            CmpPresenter result = (CmpPresenter) PresenterLoader.load(key);
            if(result == null) {
                CmpIntegrationLogger.INSTANCE.logPresenterCreationFailed(new IllegalStateException("Couldn't instantiate CMP presenter: " + key));
            }

            return result;
        } catch(ClassNotFoundException | NoClassDefFoundError error) {
            CmpIntegrationLogger.INSTANCE.logPresenterNotPresent();
        } catch(Throwable error) {
            CmpIntegrationLogger.INSTANCE.logPresenterCreationFailed(error);
        }

        return null;
    }
}
