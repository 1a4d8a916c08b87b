/*
 * IOException that carries an integer error code beside the usual message and cause; the
 * no-argument constructor supplies a fixed default code.
 */
package unnamed;

import java.io.IOException;

public class CodedIOException extends IOException {

   /**
    * Fixed for each instance and set once in every constructor.
    */
   public final int errorCode;

   public CodedIOException() {
      super();
      this.errorCode = 2008;
   }

   public CodedIOException(String msg, int errorCode) {
      super(msg);
      this.errorCode = errorCode;
   }

   public CodedIOException(String msg, Exception cause, int errorCode) {
      super(msg, cause);
      this.errorCode = errorCode;
   }

   public CodedIOException(Exception cause, int errorCode) {
      super(cause);
      this.errorCode = errorCode;
   }
}
