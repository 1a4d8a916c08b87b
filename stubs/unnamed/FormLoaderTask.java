// Stand-in for the UMP SDK's task that loads the next consent form (the SDK is not in this build):
// there is no form server, so it loads nothing.
package unnamed;

public final class FormLoaderTask implements Runnable {
    public FormLoaderTask(FormLoader loader, byte kind) {
    }

    @Override
    public void run() {
    }
}
