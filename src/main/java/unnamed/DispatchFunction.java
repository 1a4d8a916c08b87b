/*
 * Sends one argument to one of three yads.dm2.a overloads, picked by the type byte set at
 * construction, and returns that call's result.
 */
package unnamed;

public final class DispatchFunction implements UnaryFunction {
    public final byte type;
    public final yads.dm2 owner;

    public DispatchFunction(yads.dm2 target, byte type) {
        this.type = type;
        this.owner = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any type besides 0 and 1 takes the yads.jm3 cast; an argument of the wrong class throws
        // ClassCastException.
        byte mode = this.type;
        yads.dm2 target = this.owner;
        switch (mode) {
            case 0:
                return yads.dm2.a(target, (yads.sm3) obj);
            case 1:
                return yads.dm2.a(target, (yads.ym3) obj);
            default:
                return yads.dm2.a(target, (yads.jm3) obj);
        }
    }

}
