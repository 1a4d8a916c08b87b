package unnamed;

/** TLS and SSL protocol versions by their JSSE names. */
public enum TlsProtocolVersion {
    /**
     * The constants run from oldest to newest, so ordinal order ranks the versions.
     */
    SSL_3_0,
    TLS_1_0,
    TLS_1_1,
    TLS_1_2,
    TLS_1_3
}
