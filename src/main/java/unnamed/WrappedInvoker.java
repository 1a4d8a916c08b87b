/*
 * Wraps another no-argument function and adapts its result according to kind. Kind 0 turns an
 * SSLPeerUnverifiedException into an empty list, and kind 6 clamps a numeric result into the range
 * 0 to 1. Kinds 1 to 5, 7 and 8 run the delegate and return Unit. Kind 9 and any unlisted kind
 * pass the delegate itself to an external helper.
 */
package unnamed;

import com.miberen.mapapp.messages.MessageListActivity;
import com.miberen.mapapp.wizard.JPCAddWMTSLayerWizardActivity;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class WrappedInvoker implements NoArgFunction {
    public final byte kind;
    public final NoArgFunction delegate;

    public WrappedInvoker(NoArgFunction delegate, byte kind) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        NoArgFunction delegate = this.delegate;
        switch (kind) {
            case 0: {
                List result;
                try {
                    // never taken; makes the checked exception catchable here
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    result = (List) delegate.invoke();
                } catch (SSLPeerUnverifiedException e) {
                    // Only this exception is absorbed; any other exception from the delegate
                    // reaches the caller.
                    result = EmptyCollections.list;
                }
                return result;
            }
            case 1: {
                int marker = JPCAddWMTSLayerWizardActivity.initMarker;
                delegate.invoke();
                return unit;
            }
            case 2: {
                int marker = JPCAddWMTSLayerWizardActivity.initMarker;
                delegate.invoke();
                return unit;
            }
            case 3: {
                delegate.invoke();
                return unit;
            }
            case 4: {
                delegate.invoke();
                return unit;
            }
            case 5: {
                int marker = MessageListActivity.initMarker;
                delegate.invoke();
                return unit;
            }
            case 6: {
                // The result must be a Number. For example, 1.4 becomes 1.0, -0.2 becomes 0.0 and
                // 0.5 is returned as is. NaN passes both checks unchanged, and the value is boxed
                // as a Float.
                float f = ((Number) delegate.invoke()).floatValue();
                if (f < 0.0F) {
                    f = 0.0F;
                }
                return f > 1.0F ? 1.0F : f;
            }
            case 7: {
                delegate.invoke();
                return unit;
            }
            case 8: {
                delegate.invoke();
                return unit;
            }
            case 9: {
                // The helper receives the delegate itself, not its result, and decides when to
                // call it.
                return yads.gh2.a(delegate);
            }
        }
        // Every kind not listed above, including negative values, hands the delegate to a
        // different helper.
        return yads.q05.a(delegate);
    }
}
