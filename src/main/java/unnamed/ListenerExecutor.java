package unnamed;

import java.util.concurrent.Executor;

/** The executor a future's listener runs on. */
public interface ListenerExecutor extends Executor {
}
