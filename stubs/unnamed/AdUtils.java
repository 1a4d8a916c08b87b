// Stand-in for the AdMob and UMP SDKs' small helpers (the SDKs are not in this build): an ad
// height scaled to a width, and the stored privacy-options requirement as a number.
package unnamed;

public final class AdUtils {
    private AdUtils() {
    }

    /** The height of an ad of the given size scaled to the width, e.g. 728x90 at 364 gives 45. */
    public static int scaleHeight(int width, float adWidth, float adHeight) {
        return Math.round(width * adHeight / adWidth);
    }

    /** 1 unknown, 2 not required, 3 required. */
    public static int parseRequirementStatus(String status) {
        switch (status) {
            case "NOT_REQUIRED":
                return 2;
            case "REQUIRED":
                return 3;
            default:
                return 1;
        }
    }
}
