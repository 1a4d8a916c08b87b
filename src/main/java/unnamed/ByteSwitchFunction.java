/*
 * Implements a one-argument callback that records a node into the shared holder, with the mode
 * byte picking the rule: store each node passed in, keep the first eligible candidate, or capture
 * a node whose underlying node is attached. The result is true in every case except when an
 * attached node is captured.
 */
package unnamed;

// One-argument function whose behaviour is chosen by mode; results go into the holder.
public final class ByteSwitchFunction extends LambdaBase implements UnaryFunction {
    public final byte mode;
    public final ValueHolder holder;

    public ByteSwitchFunction(ValueHolder holder, byte mode) {
        super(1);
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object obj) {
        byte mode = this.mode;
        ValueHolder holder = this.holder;
        switch (mode) {
            case 0:
                // Each call overwrites the holder, so after several calls it holds the last node
                // passed in.
                holder.value = (VisitedNode) obj;
                return true;
            case 1:
                CandidateNode candidate = (CandidateNode) obj;
                Object current = holder.value;
                // Only the first eligible candidate is kept; once the holder is non-null, later
                // candidates leave it unchanged.
                if (current == null && candidate.eligible) {
                    holder.value = candidate;
                } else if (current != null) {
                    candidate.getClass();
                }
                return true;
            default:
                AttachedNode attachedNode = (AttachedNode) obj;
                if (((NodeBase) attachedNode).node.attached) {
                    holder.value = attachedNode;
                    // This is the only false result, returned right after an attached node is
                    // stored.
                    return false;
                }
                return true;
        }
    }
}
