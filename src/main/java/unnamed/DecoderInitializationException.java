/*
 * An exception for a decoder that failed to start, carrying a MIME type, optional codec info and a
 * resource key alongside the message and cause.
 */
package unnamed;

public final class DecoderInitializationException extends Exception {

	public final String diagnosticInfo;
	public final CodecInfo decoderInfo;
	public final String errorResourceKey;

	public DecoderInitializationException(String message, Throwable cause, String mime, CodecInfo codecInfo, String resourceKey) {
		super(message, cause);
		diagnosticInfo = mime;
		decoderInfo = codecInfo;
		errorResourceKey = resourceKey;
	}

	/**
	 * Builds the message from the error code and the format's string, keeps the format's MIME type
	 * as diagnostic info, leaves codec info null, and derives the resource key from the code's
	 * absolute value, so codes -3 and 3 get the same key.
	 */
	public DecoderInitializationException(Format format, DecoderQueryException cause, int errorCode) {
		this(
				"Decoder init failed: [" + errorCode + "], " + format.toString(),
				cause,
				format.mimeType,
				null,
				FragmentTransactions.appendInt(Math.abs(errorCode), "androidx.media3.exoplayer.mediacodec.MediaCodecRenderer_neg_")
		);
	}
}
