/*
 * Declares four count getters and a readiness check for implementers.
 */
package unnamed;

public interface ItemSource {
    public int getFirstCount();

    public int getSecondCount();

    public int getThirdCount();

    public boolean isReady();

    public int getFifthCount();
}
