package unnamed;

/**
 * Continuation that saves the resumed result and re-enters the state machine.
 */
public final class SuspendingContinuation extends BaseContinuation {
    public int label;
    public Object result;
    public final StateMachine stateMachine;

    public SuspendingContinuation(StateMachine stateMachine, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.stateMachine = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sets the sign bit of the label before handing control back to the state machine
        this.label |= Integer.MIN_VALUE;
        return this.stateMachine.resume(this);
    }
}
