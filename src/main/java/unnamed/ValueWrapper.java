/*
 * Wraps one object reference, which may be null, in a final field.
 */
package unnamed;

public final class ValueWrapper {

      public final Object value;

      public ValueWrapper(Object value) {
            super();
            this.value = value;
      }
}
