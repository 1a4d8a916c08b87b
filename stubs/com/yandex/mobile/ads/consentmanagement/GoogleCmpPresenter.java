// Stand-in for the Yandex ads SDK's consent form presenter that CmpPresenterFactory loads by name
// (the SDK is not in the build). There is no consent form server here: no form is shown, and each
// request answers that none is required.
package com.yandex.mobile.ads.consentmanagement;

import android.app.Activity;
import android.content.Context;

import com.quarilin.ads.consentmanagement.base.CmpDebugParameters;
import com.quarilin.ads.consentmanagement.base.CmpPresentationResult;
import com.quarilin.ads.consentmanagement.base.CmpPresenter;

public final class GoogleCmpPresenter implements CmpPresenter {
    @Override
    public CmpPresentationResult presentIfRequired(Activity activity) {
        return CmpPresentationResult.NOT_REQUIRED;
    }

    @Override
    public void reset(Context context) {
    }

    @Override
    public void setDebugParameters(CmpDebugParameters parameters) {
    }
}
