// Stand-in for the UMP SDK's consent form loader (the SDK is not in this build). There is no form
// server, so no form is ever loaded.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class FormLoader {
    public final AtomicReference<PrivacyForm> loadedForm = new AtomicReference<>();
    public final Executor executor;

    public FormLoader(Executor executor) {
        this.executor = executor;
    }
}
