// Stand-in for the Yandex ads SDK's load error (the SDK is not in the build).
package com.yandex.mobile.ads.common;

public final class AdRequestError {
    private final String description;

    public AdRequestError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
