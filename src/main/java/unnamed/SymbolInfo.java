/*
 * Declares a parcelable item exposing a distance and a starting InstructionSign.
 */
package unnamed;

import android.os.Parcelable;

public interface SymbolInfo extends Parcelable {

  public double getDistance();

  public InstructionSign getStart();
}
