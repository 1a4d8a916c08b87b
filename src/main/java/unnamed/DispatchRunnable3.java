/*
 * Carries one deferred action, chosen by kind, with an int value and two object slots whose types
 * depend on that kind. run casts payload and target to the types its kind expects. Kinds 0 to 5
 * are listed explicitly, and any other kind dispatches an event. The constructors differ only in
 * argument order, so callers must place each object in the slot its kind reads.
 */
package unnamed;

import android.app.Notification;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;

public final class DispatchRunnable3 implements Runnable {
    public final byte kind;
    public final int value;
    public final Object payload;
    public final Object target;

    /**
     * Fixed to kind 1, which sets the bottom sheet behavior to the given state when run.
     */
    public DispatchRunnable3(BottomSheetBehavior behavior, View view, int state) {
        this.kind = 1;
        this.payload = behavior;
        this.target = view;
        this.value = state;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TextView textView = (TextView)this.target;
                Typeface typeface = (Typeface)this.payload;
                int style = this.value;
                FontLock fontHelper = TextViewFontUtil.lock;
                // Variation settings are cleared before setTypeface and reapplied after it, so the
                // view keeps its font variations across the typeface change.
                String fontVariationSettings = textView.getFontVariationSettings();
                if (!TextUtils.isEmpty(fontVariationSettings)) {
                    TextViewFontUtil.setVariationSettings(textView, (String)null);
                }

                textView.setTypeface(typeface, style);
                if (!TextUtils.isEmpty(fontVariationSettings)) {
                    TextViewFontUtil.setVariationSettings(textView, fontVariationSettings);
                }

                return;
            case 1:
                ((BottomSheetBehavior)this.payload).setState(this.value);
                return;
            case 2:
                ((ResultChannel)this.payload).receiver.send(this.value, (Bundle)this.target);
                return;
            case 3:
                ((IntentReceiver)this.target).onResult(this.value, (Intent)this.payload);
                return;
            case 4:
                ((SystemForegroundService)this.payload).mNotificationManager.notify(this.value, (Notification)this.target);
                return;
            case 5:
                // A copy-on-write set iterates over a snapshot, so listeners added or removed
                // during this loop do not disturb the current pass.
                Iterator iterator = ((CopyOnWriteArraySet)this.target).iterator();
                while (iterator.hasNext()) {
                    ChangeListener listener = (ChangeListener)this.payload;
                    ListenerEntry entry = (ListenerEntry)iterator.next();
                    if (!entry.cancelled) {
                        // A value of -1 leaves each sink's index unchanged; any other value is
                        // written to every entry that is not cancelled, before that entry is
                        // notified.
                        if (this.value != -1) {
                            entry.sink.setIndex(this.value);
                        }

                        entry.notified = true;
                        listener.onChanged(entry.value);
                    }
                }
                return;
            default:
                ((EventDispatcher)this.target).dispatch(this.value, (EventInfo)this.payload);
        }
    }

    /**
     * Stores the three values as given; this constructor and the next two differ only in parameter
     * order.
     */
    public DispatchRunnable3(Object target, int value, Object payload, byte kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.payload = payload;
    }

    public DispatchRunnable3(Object target, Object payload, int value, byte kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.value = value;
    }

    public DispatchRunnable3(Object payload, int value, Parcelable target, byte kind) {
        this.kind = kind;
        this.payload = payload;
        this.value = value;
        this.target = target;
    }
}
