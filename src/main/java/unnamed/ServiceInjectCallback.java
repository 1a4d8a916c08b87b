package unnamed;

/** The completion of a remote service call: the call sets the task's result once the request is sent. */
public final class ServiceInjectCallback {
    /** Completed with the call's result. */
    public static final class Completion {
        public boolean done;
        public Object result;

        /**
         * done tells a result set to null apart from no result yet.
         */
        public void setResult(Object result) {
            this.result = result;
            this.done = true;
        }
    }

    public final Completion task = new Completion();
}
