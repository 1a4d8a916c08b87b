/*
 * A shared base whose single untyped field target holds a different object depending on the
 * constructor used: an owner object, a listener-to-executor map, a list of recorded entries, a
 * view or a weak reference to one, or a value from a one-argument factory. Each instance method
 * casts target to the type it expects, so a method works only on an instance built by the matching
 * constructor. For example, register and dispatchEvent need the HashMap made by the Set
 * constructor, and addEntry needs the ArrayList made by the default branch of the byte
 * constructor. Subclasses supply the abstract accessors.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.miberen.sovietmaps.free.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public abstract class AbstractDelegate implements pb9 {

    /**
     * Typed as Object because each constructor stores a different kind of value; a method that
     * casts it to a type the constructor did not store fails with ClassCastException.
     */
    public Object target;

    /**
     * Reads the handle from the owner's k field and passes it to yz8.f before calling c on it, so
     * this needs an instance built with a yz8 owner.
     */
    public void close() {
        py8 handle = ((yz8) this.target).k;
        yz8.f(handle);
        handle.c();
    }

    @Override
    public Context m() {
        throw null;
    }

    @Override
    public c55 q() {
        throw null;
    }

    public ay2 toAdapter() {
        return xm7.a.a((xn6) this.target);
    }

    /**
     * Returns 100 when C2() reports 201500 or more, or when flag f is explicitly false; otherwise
     * returns 25. A null flag does not select the 100 branch, so C2() of 200000 with f null gives
     * 25.
     */
    public int getSizeLimit() {
        xk9 settings = ((yz8) this.target).m;
        yz8.d(settings);
        Boolean enabled = ((yz8) settings.b).n().f;
        if (settings.C2() >= 201500 || (enabled != null && !enabled.booleanValue())) {
            return 100;
        } else {
            return 25;
        }
    }

    @Override
    public ix0 B0() {
        throw null;
    }

    @Override
    public py8 G0() {
        throw null;
    }

    @Override
    public th8 N() {
        throw null;
    }

    public void onEvent(qr5 event) {
    }

    public void onClear() {
    }

    /**
     * Adds or replaces the executor for obj; because HashMap keys are unique, a listener
     * registered twice keeps only its latest executor.
     */
    public synchronized void register(Object obj, Executor executor) {
        ((HashMap) this.target).put(obj, executor);
    }

    /**
     * Posts one qd7 task per registered listener to that listener's executor. Being synchronized
     * with register keeps the map from changing mid-iteration on another thread; each task runs
     * whenever its executor schedules it.
     */
    public synchronized void dispatchEvent(rz7 event) {
        Iterator iterator = ((HashMap) this.target).entrySet().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return;
            }
            Map.Entry entry = (Map.Entry) iterator.next();
            Object key = entry.getKey();
            Executor executor = (Executor) entry.getValue();
            executor.execute(new qd7(event, key, (byte) 17));
        }
    }

    public void verifyOwner() {
        ((yz8) this.target).getClass();
    }

    public AbstractDelegate() {
    }

    /**
     * kind chooses what target holds: 3 gives the value from r83.w(FALSE), 5 an xn6 bound to this
     * instance, 8 a new yf7, and any other value an empty ArrayList that addEntry fills.
     */
    public AbstractDelegate(byte kind) {
        switch (kind) {
            case 3:
                this.target = r83.w(Boolean.FALSE);
                return;
            case 5:
                this.target = new xn6(this, (byte) 0);
                return;
            case 8:
                this.target = new yf7();
                return;
            default:
                this.target = new ArrayList();
                return;
        }
    }

    /**
     * e93.l is called on the owner before the owner is stored.
     */
    public AbstractDelegate(yz8 owner) {
        e93.l(owner);
        this.target = owner;
    }

    public AbstractDelegate(lq6 output) {
        this.target = output;
    }

    /**
     * kind 6 keeps only a WeakReference, so the view can still be collected; any other kind holds
     * the view strongly.
     */
    public AbstractDelegate(View view, byte kind) {
        switch (kind) {
            case 6:
                this.target = new WeakReference(view);
                return;
            default:
                {
                    new PathInterpolator(0.1F, 0.1F, 0.0F, 1.0F);
                    this.target = view;
                    Context context = view.getContext();
                    t93.q(context, R.attr.motionDurationMedium2, 300);
                    t93.q(context, R.attr.motionDurationShort3, 150);
                    t93.q(context, R.attr.motionDurationShort2, 100);
                    return;
                }
        }
    }

    /**
     * Builds the listener map from a set of f08 pairs, registering each pair's a as the key and b
     * as its executor; a later pair with an equal key replaces an earlier one.
     */
    public AbstractDelegate(Set set) {
        this.target = new HashMap();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            f08 pair = (f08) it.next();
            synchronized (this) {
                register(pair.a, pair.b);
            }
        }
    }

    public abstract int getCapacity();

    public abstract int getCount();

    public abstract long getDuration();

    public abstract int getIndex();

    public abstract sg7 getSnapshot();

    /**
     * Depth-first search of info's children for object. A null child list records one entry with
     * index and stops. When object is a direct child, addEntry(0, info, child) records it, and
     * each enclosing ew1 adds its own entry on the way back up, so entries go innermost first. For
     * example, info holding A, where A's children contain object, records an entry for A and then
     * one for info, two in total. A child of any other type is reported through if1.m and the
     * search returns false.
     */
    public boolean searchChildren(int index, ew1 info, Object object) {
        ArrayList arrayList = info.a;
        if (arrayList == null) {
            addEntry(index, info, null);
            return true;
        } else {
            int count = arrayList.size();
            for (int i = 0; i < count; i++) {
                Object child = arrayList.get(i);
                if (child instanceof wv1) {
                    if (child == object) {
                        addEntry(0, info, child);
                        return true;
                    }
                } else if (!(child instanceof ew1)) {
                    if1.m(child, "Unexpected child source info ");
                    return false;
                } else if (searchChildren(index, (ew1) child, object)) {
                    addEntry(0, info, child);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Appends an al0 carrying index with both other slots null to the ArrayList target, so entries
     * accumulate in call order.
     */
    public void addEntry(int index, ew1 info, Object object) {
        ((ArrayList) this.target).add(new al0(index, null, null));
    }

    public String getStyleClassName() {
        return "androidx.core.app.NotificationCompat$BigPictureStyle";
    }

    /**
     * Records an entry only when yd2.n judges object equal to kl0.a; otherwise nothing is added.
     */
    public void addIfMatching(int index, Object object, ew1 info, Object object2) {
        if (!yd2.n(object, kl0.a)) {
            return;
        }
        addEntry(index, info, null);
    }

    public abstract long getOffset();

    public abstract ol7 getRecord();

    public abstract int getPriority();

    public abstract int getStatus();

    public abstract long getTimestamp();

    public abstract Object getCurrentValue();

    public abstract Object getValue();

    public abstract boolean isActive();

    public abstract boolean isReady();

    public abstract void setSource(bq5 source);

    public abstract void setValue(Object object);

    public abstract void resetState();

    public abstract void flush();

    public abstract void updateProgress(int index, long value);
}
