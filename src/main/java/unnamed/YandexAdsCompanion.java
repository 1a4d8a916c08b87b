package unnamed;

/**
 * Companion object of YandexAdsProxy; it holds no members.
 */
public final class YandexAdsCompanion {
}
