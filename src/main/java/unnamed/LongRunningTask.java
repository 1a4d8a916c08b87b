/*
 * Base for cancellable background tasks driven by a LongRunningTaskService. Subclasses implement
 * run() and execute(), poll cancelled, and report through getTaskService(), which needs
 * taskService to be assigned first. Each task records the launching activity's class, a task class
 * name and the application context.
 */
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.miberen.mapapp.lrt.LongRunningTaskService;
import com.miberen.sovietmaps.free.R;

import java.io.IOException;

public abstract class LongRunningTask implements Runnable, Parcelable {
    public final Class<?> activityClass;

    /**
     * Either the name passed in or, with the one-argument constructor, the runtime class name of
     * the subclass.
     */
    public final String taskClassName;

    public final Context appContext;

    public boolean cancelled;
    public TaskStatus status = TaskStatus.Idle;

    public IOException error;
    public LongRunningTaskService taskService;


    public abstract void execute();

    public String getDescription(Context context) {
        context.getClass();
        // The default description is the deleting string with an ellipsis character as its
        // argument.
        String string2 = context.getString(R.string.deleting_0, "\u2026");
        string2.getClass();
        return string2;
    }

    public void cancel() {
        this.cancelled = true;
    }


    public long progress;
    public PendingIntent pendingIntent;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.getClass();
    }


    public LongRunningTask(Activity activity, String taskClassName) {
        activity.getClass();
        this.activityClass = activity.getClass();
        this.taskClassName = taskClassName;
        Context appContext = activity.getApplicationContext();
        appContext.getClass();
        this.appContext = appContext;
    }

    public LongRunningTask(Activity activity) {
        activity.getClass();
        this.activityClass = activity.getClass();
        this.taskClassName = getClass().getName();
        Context appContext = activity.getApplicationContext();
        appContext.getClass();
        this.appContext = appContext;
    }

    /**
     * When no service is assigned, throwUninitialized is called with the field name instead of
     * returning null.
     */
    public final LongRunningTaskService getTaskService() {
        LongRunningTaskService longRunningTaskService = this.taskService;
        if (longRunningTaskService != null) {
            return longRunningTaskService;
        }
        StringUtils2.throwUninitialized("taskService");
        throw null;
    }
}
