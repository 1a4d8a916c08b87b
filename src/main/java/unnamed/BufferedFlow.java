package unnamed;

public interface BufferedFlow extends Pipeline {
    // bits of mask mark which arguments take their default values
    static Pipeline buffer$default(BufferedFlow flow, FlowContext context, int capacity, OverflowPolicy overflow, int mask) {
        return flow.buffer((mask & 1) != 0 ? EmptyContext.INSTANCE : context, (mask & 2) != 0 ? -3 : capacity, (mask & 4) != 0 ? OverflowPolicy.SUSPEND : overflow);
    }

    Pipeline buffer(FlowContext context, int capacity, OverflowPolicy overflow);
}
