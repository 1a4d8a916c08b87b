/*
 * Callback with a single method that is handed an Event.
 */
package unnamed;

public interface EventListener {

  public void onEvent(Event event);

}
