// Stand-in for the Yandex ads SDK's impression data (the SDK is not in the build). Nothing calls
// its members.
package com.yandex.mobile.ads.common;

public interface ImpressionData {
}
