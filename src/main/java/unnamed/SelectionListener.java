/*
 * Single-method callback interface whose implementers receive one int index.
 */
package unnamed;

public interface SelectionListener {
    void onIndexSelected(int i);
}
