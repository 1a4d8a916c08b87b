/*
 * Declares typed reads of boolean, long, float and double values, plus a presence check.
 */
package unnamed;

public interface PrimitiveReader {

	boolean readBoolean();
	
	long readLong();
	
	double readDouble();
	
	boolean isPresent();

	float readFloat();

	double readDoubleValue();

}
