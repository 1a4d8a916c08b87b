/*
 * Reorders, duplicates or drops channels of 16-bit PCM audio. onConfigure checks channelMap
 * against the input format, onFlush copies it into activeChannelMap, and queueInput copies the
 * chosen samples of each frame into a new output buffer. A new channelMap has no effect on
 * queueInput until the next onFlush, and onReset clears both maps.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * An audio processor that maps input channels onto output channels. This can be used to
 * reorder, duplicate or discard channels.
 */
public final class ChannelMappingProcessor extends AudioProcessorBase {

  /**
   * Pending map: output channel i takes input channel channelMap[i]. Null leaves the processor
   * inactive.
   */
  public int[] channelMap;
  /**
   * Map that queueInput uses. It is only set from channelMap in onFlush.
   */
  public int[] activeChannelMap;

  @Override
  public final PcmFormat onConfigure(PcmFormat inputAudioFormat)
      throws UnhandledFormatException {
    int[] channelMap = this.channelMap;
    if (channelMap == null) {
      return PcmFormat.NOT_SET;
    }

    // Only 16-bit PCM (encoding 2) is supported.
    if (inputAudioFormat.encoding != 2) {
      throw new UnhandledFormatException(inputAudioFormat);
    }

    // Active when the channel count changes or any entry differs from its index. For stereo input,
    // {1,0} swaps channels and is active, while {0,1} is the identity and returns NOT_SET.
    boolean active = inputAudioFormat.channelCount != channelMap.length;
    for (int i = 0; i < channelMap.length; i++) {
      int channelIndex = channelMap[i];
      if (channelIndex >= inputAudioFormat.channelCount) {
        throw new UnhandledFormatException(inputAudioFormat);
      }
      active |= (channelIndex != i);
    }

    return active
        ? new PcmFormat(inputAudioFormat.sampleRate, channelMap.length, 2)
        : PcmFormat.NOT_SET;
  }

  @Override
  public final void queueInput(ByteBuffer inputBuffer) {
    // Assumes that the input ends in a complete frame.

    int[] channelMap = this.activeChannelMap;
    Objects.requireNonNull(channelMap);

    int position = inputBuffer.position();
    int limit = inputBuffer.limit();
    // For example, stereo at 4 bytes per frame with 400 bytes gives 100 frames; with map {1} the
    // mono output is 100 × 2 = 200 bytes.
    int frameCount = (limit - position) / inputAudioFormat.bytesPerFrame;
    int outputSize = frameCount * outputAudioFormat.bytesPerFrame;
    ByteBuffer buffer = replaceOutputBuffer(outputSize);

    while (position < limit) {
      for (int channelIndex : channelMap) {
        // The absolute getShort leaves the input position unchanged. Each sample is 2 bytes, so
        // channel k of a frame sits at frame start + 2k.
        buffer.putShort(inputBuffer.getShort(position + 2 * channelIndex));
      }
      position += inputAudioFormat.bytesPerFrame;
    }
    ((Buffer) inputBuffer).position(limit);
    ((Buffer) buffer).flip();
  }

  @Override
  public final void onFlush() {
    this.activeChannelMap = channelMap;
  }

  @Override
  public final void onReset() {
    activeChannelMap = null;
    channelMap = null;
  }
}
