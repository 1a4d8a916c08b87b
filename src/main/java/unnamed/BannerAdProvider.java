package unnamed;

/** Gives a banner ad to show. */
public interface BannerAdProvider {
    /**
     * The banner arrives through the returned ResultFuture, not at once.
     */
    ResultFuture getBannerAd();
}
