/*
 * Mutable record of a count, a kind code, and total and free byte amounts.
 */
package unnamed;

public final class MetricsHolder {
   public int count;
   public byte kind;
   public double totalBytes;
   public double freeBytes;
}
