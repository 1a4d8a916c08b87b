/*
 * Base for tasks whose final close() takes the container's committer, passes it to checkReady,
 * then calls finish on it.
 */
package unnamed;

public abstract class BaseCommitTask extends AbstractDelegate {
    @Override
    public final void close() {
        Committer committer = ((ServiceContainer) target).committer;
        ServiceContainer.checkReady(committer);
        committer.finish();
    }

    public BaseCommitTask(ServiceContainer container) {
        super(container);
    }
}
