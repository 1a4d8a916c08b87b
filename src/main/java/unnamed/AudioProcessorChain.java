/*
 * Passes audio through the processors of a ProcessorList that report themselves active, keeping
 * one output buffer per active processor. configure must run before processInput or isEnded: it
 * flushes all processors, rebuilds the active list and sizes outputBuffers to match. getLastIndex
 * reads that array's length. processInput then moves data stage by stage, each stage reading the
 * previous stage's output buffer.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.ArrayList;

/* Represents a chain of audio processors and their executions. */
public final class AudioProcessorChain {

  public final ProcessorList processors;
  public final ArrayList activeProcessors;

  public ByteBuffer[] outputBuffers;
  public boolean drained;

  /**
   * Constructs an instance with given list of {@link AudioProcessingStep}.
   */
  public AudioProcessorChain(ProcessorList processors) {
    this.processors = processors;
    this.activeProcessors = new ArrayList();
      // Until configure runs, getLastIndex returns -1, so processInput does nothing.
      outputBuffers = new ByteBuffer[0];
      BufferUtil emptyBuffer = BufferUtil.EMPTY;
      drained = false;
  }

  /** Configure the processors. */
  public final void configure() {
    this.activeProcessors.clear();
    this.drained = false;

    int i;
    AudioProcessingStep processor;
    for (i = 0; i < this.processors.size(); ++i) {
        processor = (AudioProcessingStep) this.processors.get(i);
      processor.flush();
      if (processor.isActive()) {
          this.activeProcessors.add(processor);
      }
    }

      this.outputBuffers = new ByteBuffer[this.activeProcessors.size()];
    // Each slot starts with the stage's current output, so processInput always has a buffer to
    // test.
    for (i = 0; i <= this.getLastIndex(); ++i) {
        this.outputBuffers[i] = ((AudioProcessingStep) this.activeProcessors.get(i)).getOutput();
    }
  }

  public final boolean isEnded() {
    // The chain counts as ended only when drained is set, the last stage has ended and its output
    // has been fully read.
    return this.drained && ((AudioProcessingStep) this.activeProcessors.get(this.getLastIndex())).isEnded() && !this.outputBuffers[this.getLastIndex()].hasRemaining();
  }

  /** Returns whether the chain contains active processors and should be applied to the input. */
  public final boolean hasActiveProcessors() {
    return !this.activeProcessors.isEmpty();
  }

  public final int getLastIndex() {
    return this.outputBuffers.length - 1;
  }

  /** Applies audio processors to the input. */
  public final void processInput(ByteBuffer input) {
      boolean madeProgress;
      // Passes repeat until a pass changes nothing. For example, with two stages, stage 0
      // consuming bytes in one pass lets stage 1 read them in the next pass.
      do {
          madeProgress = false;

          for (int i = 0; i <= this.getLastIndex(); ++i) {
              boolean outputReady = this.outputBuffers[i].hasRemaining();
              // A stage whose output buffer still holds bytes is skipped until that buffer is
              // read.
              if (!outputReady) {
                  AudioProcessingStep audioProcessor = (AudioProcessingStep)this.activeProcessors.get(i);
                  if (audioProcessor.isEnded()) {
                      // An ended stage with empty output signals end of stream to the next stage;
                      // the last stage has no next stage to signal.
                      outputReady = !this.outputBuffers[i].hasRemaining() && i < this.getLastIndex();
                      if (outputReady) {
                          ((AudioProcessingStep) this.activeProcessors.get(i + 1)).queueEndOfStream();
                      }
                  } else {
                      ByteBuffer buffer;
                      if (i > 0) {
                          buffer = this.outputBuffers[i - 1];
                      } else {
                          // Stage 0 reads the caller's input, or the empty buffer once that input
                          // is used up.
                          buffer = input.hasRemaining() ? input : AudioProcessingStep.EMPTY_BUFFER;
                      }

                      long offsetBefore = buffer.remaining();
                      audioProcessor.queueInput(buffer);
                      this.outputBuffers[i] = audioProcessor.getOutput();
                      // For example, 100 bytes remaining before and 40 after gives 60 consumed,
                      // which counts as progress.
                      long offsetChange = offsetBefore - buffer.remaining();
                      outputReady = offsetChange > 0L || this.outputBuffers[i].hasRemaining();
                      madeProgress |= outputReady;
                  }
              }
          }
      } while (madeProgress);
    }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof AudioProcessorChain)) {
      return false;
    }
    AudioProcessorChain that = (AudioProcessorChain) o;
    if (this.processors.size() != that.processors.size()) {
      return false;
    }
    for (int i = 0; i < this.processors.size(); i++) {
      if (this.processors.get(i) != that.processors.get(i)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode() {
    return this.processors.hashCode();
  }
}
