/*
 * Sets Compose content built from a ContentLambda in onCreate, then launches a RestoreOverlaysTask
 * in a new coroutine scope on the IO dispatcher, so the task runs off the main thread while the
 * content is shown.
 */
package com.miberen.mapapp.util;

import android.os.Bundle;

import unnamed.CoroutineDispatchers;
import unnamed.TaskDispatcher;
import unnamed.CoroutineScopes;
import unnamed.ContentLambda;
import unnamed.BaseActivity2;
import androidx.activity.compose.ComponentActivityKt;
import kotlin.jvm.functions.Function2;
import unnamed.CoroutineLauncher;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import unnamed.RestoreOverlaysTask;

public final class RecoveryStartActivity extends BaseActivity2 {

    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }

    @Override
    public final void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        ContentLambda contentFunc = new ContentLambda(this, (byte) 22);
        ComponentActivityKt.setContent(this, null, (Function2) new ComposableLambdaImpl(-1266465129, true, contentFunc));
        TaskDispatcher dispatcher = CoroutineDispatchers.defaultDispatcher;
        // The scope is created inline and not kept in a field.
        CoroutineLauncher.launch(CoroutineScopes.create(CoroutineDispatchers.io), null, new RestoreOverlaysTask(this, null, (byte) 7), 3);
    }

}
