// Stand-in for the AdMob SDK's ad size (the SDK is not in this build): width and height in dp.
package unnamed;

public final class BannerSize {
    public static final BannerSize DEFAULT = new BannerSize(320, 50);
    public static final BannerSize INVALID = new BannerSize(0, 0);

    public final int width;
    public final int height;
    public boolean adaptive;

    public BannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
