package unnamed

/** Told when the ads consent check has finished. */
interface AdsConsentCallback
