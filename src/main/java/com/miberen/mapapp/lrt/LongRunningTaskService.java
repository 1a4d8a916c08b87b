/*
 * Runs long tasks as a started and bound service and reports on them in three ways: a shared
 * ongoing progress notification, a separate result notification for each finished task, and calls
 * to remote listeners held in a RemoteCallbackList. setMaxProgress records a task's maximum in
 * maps keyed by task id, and updateProgress reads those maps to choose a determinate or a
 * message-only notification. Progress work is throttled through two shared timestamps. A stop
 * action in the notification broadcasts the stop_Task intent, which the receiver registered in
 * onCreate picks up. finishTaskWithMessage stops the service once no clients remain bound.
 */
package com.miberen.mapapp.lrt;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteCallbackList;

import com.miberen.sovietmaps.free.R;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.NotificationAction;
import unnamed.MultiplexReceiver;
import unnamed.RemoteTaskListener;
import unnamed.NotificationBuilder;
import unnamed.TaskBinder;
import unnamed.ActionModeCallback;
import unnamed.StringUtils;
import unnamed.StringUtils2;
import unnamed.Defaults2;

public final class LongRunningTaskService extends Service {

    /**
     * Registered for stop_Task in onCreate and unregistered in onDestroy.
     */
    public MultiplexReceiver stopReceiver;

    /**
     * Created in onCreate and shut down in onDestroy, which throws if it was never set.
     */
    public ExecutorService execService;

    /**
     * Every progress notification uses this id, so a newer update replaces the older one, and
     * finishing or destroying cancels it.
     */
    private static final int PRGSS_NTF_ID = 1234;
    private static final String NTF_CHANNEL_ID = "lr_tasks";

    /**
     * Incremented before each result notification, so the first result is posted as 1 and later
     * results stack instead of replacing one another.
     */
    public int notificationId = 0;

    /**
     * Makes the channel get created at most once per service instance.
     */
    public boolean channelCreated;

    public final TaskBinder binder = new TaskBinder(this);

    public final RemoteCallbackList callbacks = new RemoteCallbackList();
    /**
     * Raised in onBind and lowered in onUnbind; finishTaskWithMessage stops the service only when
     * it is 0.
     */
    public int bindCount;

    /**
     * Holds TRUE for a task id whose registered maximum was -1.
     */
    public final HashMap indeterminateMap = new HashMap();
    /**
     * Whether a task id is a key here decides which notification branch updateProgress takes.
     */
    public final HashMap maxProgressMap = new HashMap();
    /**
     * Holds the last progress that got past the throttle for each task id.
     */
    public final HashMap progressMap = new HashMap();

    /**
     * Both timestamps are in milliseconds and are shared by all tasks, so one task's update can
     * suppress another's for up to a second.
     */
    public long lastNotifyTime;
    public long lastProgressTime;

    public static final String INTENT_STOP_TASK = "stop_Task";

    public final void setMaxProgress(final LongRunningTask longRunningTask, long maxProgress) {
        // For example, a maximum of -1 stores TRUE here and -1 as the maximum, so the bar is drawn
        // indeterminate.
        indeterminateMap.put(longRunningTask.getTaskId(), Boolean.valueOf(maxProgress == -1));
        maxProgressMap.put(longRunningTask.getTaskId(), Long.valueOf(maxProgress));
        String string = getString(R.string.loading_please_wait);
        // Reports progress 0 right away, which posts the first notification unless another update
        // passed within the last second.
        updateProgress(longRunningTask, 0L, string);
    }

    public final NotificationBuilder createNotificationBuilder() {
        if (!channelCreated) {
            String string = getString(R.string.long_running_tasks);
            // The channel is created on the first call, before the first builder is returned.
            NotificationChannel notificationChannel = new NotificationChannel(NTF_CHANNEL_ID, string, 2);
            notificationChannel.setLightColor(-16776961);
            notificationChannel.setLockscreenVisibility(0);
            notificationChannel.setSound(null, null);
            Object systemService = getSystemService(Context.NOTIFICATION_SERVICE);
            ((NotificationManager) systemService).createNotificationChannel(notificationChannel);
            channelCreated = true;
        }
        return new NotificationBuilder(this, NTF_CHANNEL_ID);
    }

    /**
     * Besides setting the tap target, this posts the notification, so callers fill in every other
     * field before calling it.
     */
    public final void setContentIntent(LongRunningTask longRunningTask, NotificationBuilder notificationBuilder) {
        Intent intent = new Intent(this, longRunningTask.getStartingClass());
        PendingIntent pendingIntent = longRunningTask.getPendingIntent();
        // The task's own PendingIntent wins; without one, a back stack of the starting class's
        // parents plus the starting class is built.
        if (pendingIntent != null) {
            notificationBuilder.contentIntent = pendingIntent;
        } else {
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(getApplicationContext());
            taskStackBuilder.addParentStack(longRunningTask.getStartingClass());
            taskStackBuilder.addNextIntent(intent);
            notificationBuilder.contentIntent = taskStackBuilder.getPendingIntent(0, 201326592);
        }
        Object systemService = getSystemService(Context.NOTIFICATION_SERVICE);
        ((NotificationManager) systemService).notify(PRGSS_NTF_ID, notificationBuilder.build());
    }

    public final void addStopAction(NotificationBuilder notificationBuilder, String taskId) {
        Context applicationContext = getApplicationContext();
        Intent intent = new Intent();
        intent.setAction(INTENT_STOP_TASK);
        // The task_id extra tells the stop receiver which task to stop; the PendingIntent is
        // one-shot and immutable.
        intent.putExtra("task_id", taskId);
        notificationBuilder.actions.add(new NotificationAction(R.drawable.notif_icon_jk_stop, PendingIntent.getBroadcast(applicationContext, -1, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE), getString(R.string.stop)));
    }

    public final void broadcastTaskState(LongRunningTask longRunningTask) {
        // Each listener's exception is caught so the rest are still called, and finishBroadcast
        // runs on both the normal and the throwing path because every beginBroadcast must be
        // paired with it.
        synchronized (callbacks) {
            int i = 0;
            for (int n = callbacks.beginBroadcast(); i < n; i++) {
                try {
                    try {
                        ((RemoteTaskListener) callbacks.getBroadcastItem(i)).onStateChanged(longRunningTask);
                    } catch (Exception unused) {
                        int level = Defaults2.logLevel;
                    }
                } catch (Throwable th) {
                    callbacks.finishBroadcast();
                    throw th;
                }
            }
            callbacks.finishBroadcast();
        }
        // Marks a task as running for ActionModeCallback after the listeners have been told.
        ActionModeCallback.taskRunning = true;
    }

    public final void updateProgress(LongRunningTask longRunningTask, long progress, CharSequence progressMessage) {
        int level = Defaults2.logLevel;
        long currentTimeMillis = System.currentTimeMillis();
        // Throttle progress updates to at most one per second
        if (currentTimeMillis - lastProgressTime < 1000) {
            return;
        }
        String taskClassName = longRunningTask.getTaskId();
        Long l = (Long) maxProgressMap.get(taskClassName);
        // With no registered maximum, listeners are sent 100 as the maximum.
        long longValue = l != null ? l.longValue() : 100L;
        // Only tasks registered through startTask get a "progress / max" notification, determinate
        // unless their max is -1; others get an indeterminate one, and only when the message is
        // not blank.
        if (maxProgressMap.containsKey(taskClassName)) {
            long currentTimeMillis2 = System.currentTimeMillis();
            if (currentTimeMillis2 - lastNotifyTime >= 1000) {
                NotificationBuilder createNotificationBuilder = createNotificationBuilder();
                createNotificationBuilder.notification.icon = R.mipmap.icon;
                Context applicationContext = getApplicationContext();
                createNotificationBuilder.setContentTitle(longRunningTask.getTitle(applicationContext));
                createNotificationBuilder.setContentText(progress + " / " + longValue);
                // The ongoing flag keeps the progress notification from being swiped away.
                createNotificationBuilder.setFlag(Notification.FLAG_ONGOING_EVENT, true);
                createNotificationBuilder.prepare();
                // Both casts to int apply only to the notification bar; listeners still get the
                // full long values.
                createNotificationBuilder.progressMax = (int) longValue;
                createNotificationBuilder.progress = (int) progress;
                createNotificationBuilder.progressIndeterminate = Boolean.TRUE.equals(indeterminateMap.get(taskClassName));
                addStopAction(createNotificationBuilder, longRunningTask.getTaskId());
                setContentIntent(longRunningTask, createNotificationBuilder);
                lastNotifyTime = currentTimeMillis2;
            }
        } else if (!StringUtils.isBlank(progressMessage)) {
            long currentTimeMillis3 = System.currentTimeMillis();
            if (currentTimeMillis3 - lastNotifyTime >= 1000) {
                NotificationBuilder createNotificationBuilder2 = createNotificationBuilder();
                createNotificationBuilder2.notification.icon = R.mipmap.icon;
                Context applicationContext2 = getApplicationContext();
                createNotificationBuilder2.setContentTitle(longRunningTask.getTitle(applicationContext2));
                createNotificationBuilder2.setContentText(progressMessage);
                createNotificationBuilder2.setFlag(Notification.FLAG_ONGOING_EVENT, true);
                createNotificationBuilder2.prepare();
                // Max 1 with progress 0 and the indeterminate flag gives a bar with no fixed
                // position for message-only updates.
                createNotificationBuilder2.progressMax = 1;
                createNotificationBuilder2.progress = 0;
                createNotificationBuilder2.progressIndeterminate = true;
                addStopAction(createNotificationBuilder2, longRunningTask.getTaskId());
                setContentIntent(longRunningTask, createNotificationBuilder2);
                lastNotifyTime = currentTimeMillis3;
            }
        }
        // Recorded even when the notification step was skipped by its own one-second check.
        progressMap.put(taskClassName, Long.valueOf(progress));
        synchronized (callbacks) {
            int i = 0;
            for (int n = callbacks.beginBroadcast(); i < n; i++) {
                try {
                    try {
                        ((RemoteTaskListener) callbacks.getBroadcastItem(i)).onProgress(taskClassName, progress, longValue, progressMessage);
                    } catch (Exception unused) {
                        int listenerLevel = Defaults2.logLevel;
                    }
                } catch (Throwable th) {
                    callbacks.finishBroadcast();
                    throw th;
                }
            }
            callbacks.finishBroadcast();
        }
        lastProgressTime = currentTimeMillis;
    }

    public final void finishTask(LongRunningTask longRunningTask, int messageResId, boolean success) {
        // Resolves the string resource and hands it to finishTaskWithMessage.
        finishTaskWithMessage(longRunningTask, getString(messageResId), success);
    }

    public final void finishTaskWithMessage(LongRunningTask longRunningTask, String string, boolean success) {
        // The task is marked stopped before any notification or listener call.
        longRunningTask.setRunning(false);
        Object systemService = getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationManager notificationManager = (NotificationManager) systemService;
        // Removes the ongoing progress notification before the result is posted under a new id.
        notificationManager.cancel(PRGSS_NTF_ID);
        NotificationBuilder notificationBuilder = new NotificationBuilder(this, NTF_CHANNEL_ID);
        notificationBuilder.notification.icon = R.mipmap.icon;
        Context applicationContext = getApplicationContext();
        notificationBuilder.setContentTitle(longRunningTask.getTitle(applicationContext));
        notificationBuilder.setContentText(string);
        // Picks the tap target the same way setContentIntent does, but builds the intent from the
        // task's app context.
        PendingIntent pendingIntent = longRunningTask.getPendingIntent();
        if (pendingIntent == null) {
            Intent intent = new Intent(longRunningTask.getAppContext(), longRunningTask.getStartingClass());
            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(getApplicationContext());
            taskStackBuilder.addParentStack(longRunningTask.getStartingClass());
            taskStackBuilder.addNextIntent(intent);
            notificationBuilder.contentIntent = taskStackBuilder.getPendingIntent(0, 1140850688);
        } else {
            notificationBuilder.contentIntent = pendingIntent;
        }
        // Auto-cancel, so a tap dismisses the result.
        notificationBuilder.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        notificationId++;
        notificationManager.notify(notificationId, notificationBuilder.build());
        synchronized (callbacks) {
            int i = 0;
            for (int n = callbacks.beginBroadcast(); i < n; i++) {
                try {
                    try {
                        ((RemoteTaskListener) callbacks.getBroadcastItem(i)).onFinished(longRunningTask.getTaskId(), string, success);
                    } catch (Exception unused) {
                        int level = Defaults2.logLevel;
                    }
                } catch (Throwable th) {
                    callbacks.finishBroadcast();
                    throw th;
                }
            }
            callbacks.finishBroadcast();
        }
        // Clears the flag that broadcastTaskState set.
        ActionModeCallback.taskRunning = false;
        // While clients are still bound, the service keeps running after a task finishes.
        if (bindCount == 0) {
            stopSelf();
        }
    }

    @Override
    public final IBinder onBind(Intent intent) {
        bindCount++;
        // Every client receives the same TaskBinder instance.
        return binder;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // A single-thread executor runs the work handed to it one job at a time, in submission
        // order.
        execService = Executors.newSingleThreadExecutor();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(INTENT_STOP_TASK);
        stopReceiver = new MultiplexReceiver(this, (byte) 5);
        // Releases before API 33 lack the registerReceiver overload that takes a flags argument.
        if (Build.VERSION.SDK_INT < 33) {
            registerReceiver(stopReceiver, intentFilter);
        } else {
            registerReceiver(stopReceiver, intentFilter, 4);
        }
    }

    @Override
    public final void onDestroy() {
        MultiplexReceiver receiver = this.stopReceiver;
        if (receiver != null) {
            // Unregisters only a receiver that onCreate actually registered.
            unregisterReceiver(receiver);
        }
        ExecutorService executorService = execService;
        if (executorService == null) {
            StringUtils2.throwUninitialized("execService");
            throw null;
        }
        // shutdown accepts no new jobs but lets already-queued ones finish.
        executorService.shutdown();
        Object systemService = getSystemService(Context.NOTIFICATION_SERVICE);
        ((NotificationManager) systemService).cancel(PRGSS_NTF_ID);
        super.onDestroy();
    }

    @Override
    public final boolean onUnbind(Intent intent) {
        bindCount--;
        // Returns the default result of the base class.
        return super.onUnbind(intent);
    }
}
