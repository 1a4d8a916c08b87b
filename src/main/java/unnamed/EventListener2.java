/*
 * Callback interface with one method that receives an EventPayload.
 */
package unnamed;

public interface EventListener2 {
      void onEvent(EventPayload event);
}
