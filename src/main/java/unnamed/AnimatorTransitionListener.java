/*
 * One listener class that plays three roles in a transition group, chosen by kind. Kind 0 handles
 * a child's cancel: it drops the child from the active set and, once no animators remain, fires
 * the group's cancel and end events. Kind 1 counts child ends down through pendingCount, starts
 * the group on the first child start and ends it when the count reaches zero. Kind 2 calls
 * runAnimators on its target when a transition ends. Kinds 1 and 2 detach themselves from the
 * finished transition.
 */
package unnamed;

public final class AnimatorTransitionListener extends TransitionListenerBase {
    /**
     * The no-arg constructor sets kind 1 and leaves transitionSet null; it must be assigned before
     * the first callback, or the field access on the cast group throws NullPointerException.
     */
    public final byte kind;
    public TransitionNode transitionSet;

    public AnimatorTransitionListener(TransitionNode transition, byte kind) {
        this.kind = kind;
        this.transitionSet = transition;
    }

    @Override
    public void onTransitionCancel(TransitionNode transition) {
        switch (this.kind) {
            case (byte) 0:
                TransitionGroup group = (TransitionGroup) this.transitionSet;
                // The cancel event is sent before mEnded is set, and the end event after it; when
                // other animators are still active, nothing is notified.
                group.activeTransitions.remove(transition);
                if (!group.hasAnimators()) {
                    group.notifyListeners(TransitionEvent.ON_CANCEL, false);
                    group.mEnded = true;
                    group.notifyListeners(TransitionEvent.ON_END, false);
                    return;
                }
                return;
            default:
                super.onTransitionCancel(transition);
                return;
        }
    }

    @Override
    public void onTransitionEnd(TransitionNode transition) {
        switch (this.kind) {
            case (byte) 1:
                TransitionGroup group = (TransitionGroup) this.transitionSet;
                // pendingCount must start at the number of children; with 3 children, the third
                // end brings it to 0, resets started so a later run can fire start again, and ends
                // the group.
                group.pendingCount--;
                if (group.pendingCount == 0) {
                    group.started = false;
                    group.end();
                }
                transition.removeListener(this);
                return;
            case (byte) 2:
                this.transitionSet.runAnimators();
                transition.removeListener(this);
                return;
            default:
                return;
        }
    }

    @Override
    public void onTransitionStart(TransitionNode transition) {
        switch (this.kind) {
            case (byte) 1:
                TransitionGroup group = (TransitionGroup) this.transitionSet;
                // The started flag makes group.start() run once, on the first child start, even
                // when several children start.
                if (!group.started) {
                    group.start();
                    group.started = true;
                    return;
                }
                return;
            default:
                super.onTransitionStart(transition);
                return;
        }
    }

    public AnimatorTransitionListener() {
        this.kind = 1;
    }
}
