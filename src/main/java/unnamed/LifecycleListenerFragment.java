/*
 * Listens only while started: it registers with the host's dispatcher in onStart and unregisters
 * in onStop.
 */
package unnamed;

public final class LifecycleListenerFragment extends PagerFragment implements LifecycleListener {
    public ListHost host;
    @Override
    public final void onStart() {
        host.dispatcher.register(this);
    }

    @Override
    public final void onStop() {
        host.dispatcher.unregister(this);
    }

}
