package com.quarilin.ads.base.consentmanagement;

import com.quarilin.ads.consentmanagement.base.CmpPresenter;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CmpPresenterFactory {
    private final CmpPresenterCreator cmpPresenterCreator;

    public CmpPresenterFactory(CmpPresenterCreator cmpPresenterCreator) {
        this.cmpPresenterCreator = cmpPresenterCreator;
    }

    /**
     * Bit 1 of mask replaces the given creator with a new CmpPresenterCreator; the no-argument
     * constructor passes mask 1 and null, so it always gets a fresh creator.
     */
    public CmpPresenterFactory(CmpPresenterCreator cmpPresenterCreator, int mask, DefaultConstructorMarker ctor_marker) {
        this(((mask & 1) != 0 ? new CmpPresenterCreator() : cmpPresenterCreator));
    }

    public CmpPresenterFactory() {
        this(null, 1, null);
    }

    /**
     * The class name is fixed, so every call asks the creator for the same presenter and may
     * return null.
     */
    public final CmpPresenter makePresenter() {
        return this.cmpPresenterCreator.createCmpPresenter("com.yandex.mobile.ads.consentmanagement.GoogleCmpPresenter");
    }
}
