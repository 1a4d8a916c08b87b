/*
 * Extends ItemSequence with two ways to obtain further ItemSequence values.
 */
package unnamed;

public interface SequenceSplitter extends ItemSequence {

    public abstract ItemSequence getAt(int y);

    public abstract ItemSequence take();
}
