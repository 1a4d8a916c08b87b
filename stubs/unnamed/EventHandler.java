// Stand-in for the ads SDK's JavaScript engine event handler (the handlers a JsEngineSession
// registers by name and unregisters when the session ends); the SDK is not in the build.
package unnamed;

public interface EventHandler {
}
