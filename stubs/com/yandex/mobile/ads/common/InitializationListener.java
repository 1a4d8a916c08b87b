// Stand-in for the Yandex ads SDK's initialization callback (the SDK is not in the build).
package com.yandex.mobile.ads.common;

public interface InitializationListener {
    void onInitializationCompleted();
}
