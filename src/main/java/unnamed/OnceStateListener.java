package unnamed;

public final class OnceStateListener extends TaskStateListener {

    public final BasicTaskHost owner;

    public boolean firstCall;

    public OnceStateListener(BasicTaskHost owner) {
        super();
        this.owner = owner;
        this.firstCall = true;
    }

    @Override
    public final void onStateChanged(int taskId, int state) {
        boolean flag = this.firstCall;
        if (flag) {
            TaskHost host = owner;
            host.getCallbacks().onFirstState(host, state);
            // Cleared after the callback, so if onFirstState throws the next change reports a
            // first state again.
            this.firstCall = false;
        }
        TaskHost host2 = owner;
        host2.getCallbacks().onStateUpdate(host2, taskId, "");
    }
}
