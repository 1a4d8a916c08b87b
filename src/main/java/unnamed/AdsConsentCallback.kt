package unnamed

/** Told when the ads consent check has finished, with whether ads may be shown and a message. */
typealias AdsConsentCallback = (StatusMessage) -> Unit
