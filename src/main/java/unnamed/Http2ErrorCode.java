package unnamed;

/** An HTTP/2 error code (RFC 7540 section 7). */
public enum Http2ErrorCode {
    /**
     * httpCode is the number sent on the wire for each constant.
     */
    NO_ERROR(0), PROTOCOL_ERROR(1), INTERNAL_ERROR(2), FLOW_CONTROL_ERROR(3), REFUSED_STREAM(7), CANCEL(8);

    public final int httpCode;

    Http2ErrorCode(int httpCode) {
        this.httpCode = httpCode;
    }
}
