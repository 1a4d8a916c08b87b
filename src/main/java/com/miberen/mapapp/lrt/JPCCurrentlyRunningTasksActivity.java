/*
 * Hosts a Compose screen of running tasks and routes user actions to a
 * CurrentlyRunningTasksViewModel that it reads through a delegate object. onCreate installs the
 * root composable, and showContent builds a scaffold from three remembered lambdas. Each onResume
 * stores a new ActionModeCallback built from the activity and taskCallbacks in the view model's
 * taskServiceConnection, and onPause unbinds whatever connection is stored there. refresh launches
 * a coroutine in the view model's scope.
 */
package com.miberen.mapapp.lrt;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.compose.ComponentActivityKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import unnamed.CurrentlyRunningTasksViewModel;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import unnamed.ContentPlaceholder;
import unnamed.ViewModelScopes;
import unnamed.ComposeBaseActivity;
import unnamed.EdgeToEdgeUtils;
import unnamed.LifecycleScope;
import unnamed.TaskCallbacks;
import unnamed.Scaffolds;
import unnamed.TaskHost;
import unnamed.CacheDirs;
import unnamed.ContentLambda;
import unnamed.TaskCoroutine;
import unnamed.CoroutineLauncher;
import unnamed.ActionModeCallback;
import unnamed.ActivityLambda;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import unnamed.ClassRefs;
import unnamed.ViewModelInit;

public final class JPCCurrentlyRunningTasksActivity extends ComposeBaseActivity implements TaskHost {
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Built from the view model class and three ViewModelInit objects that differ only in their
     * byte argument; getViewModel reads through it with getValue.
     */
    public final CacheDirs viewModel$delegate;

    public final TaskCallbacks taskCallbacks;

    public JPCCurrentlyRunningTasksActivity() {
        ViewModelInit viewModelInit = new ViewModelInit(this, (byte) 2);
        this.viewModel$delegate = new CacheDirs(ClassRefs.kotlinClass(CurrentlyRunningTasksViewModel.class),
                new ViewModelInit(this, (byte) 1), viewModelInit, new ViewModelInit(this, (byte) 0));
        // Passed, together with the activity itself, into every connection that onResume creates.
        this.taskCallbacks = new TaskCallbacks(this, (byte) 2);
    }

    @Override
    public final void refresh() {
        CurrentlyRunningTasksViewModel viewModel = getViewModel();
        // The TaskCoroutine runs in the view model's scope, so it is tied to the view model rather
        // than to this activity instance.
        CoroutineLauncher.launch(ViewModelScopes.scopeOf(viewModel), null, new TaskCoroutine(viewModel, null, (byte) 15), 3);
    }

    public final void showContent(int changedFlags, Composer composer) {
        composer.startRestartGroup(514071059);
        // Adds 4 when the composer reports this activity as changed, else 2; with changedFlags 0
        // and an unchanged activity, changed is 2, so (changed & 3) != 2 is false and changed & 1
        // is 0.
        int changed = (composer.changed(this) ? 4 : 2) | changedFlags;
        // Skip recomposition when nothing relevant changed
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // The context comes from the composition's LocalContext and is captured by the content
            // lambda.
            final Context context = (Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Scaffolds.scaffold(LifecycleScope.rememberLambda(-201150513, new ContentLambda(this, context, (byte) 20), composer), null,
                    LifecycleScope.rememberLambda(209459853, new ActivityLambda(this, (byte) 3), composer),
                    LifecycleScope.rememberLambda(1044167492, new ContentPlaceholder((byte) 25), composer), 0.0F,
                    null, null, composer, 3462, 242);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        // The recompose callback is an ActivityLambda built with the same changedFlags, so this
        // group can run again by itself.
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ActivityLambda(this, changedFlags));
        }
    }

    public final CurrentlyRunningTasksViewModel getViewModel() {
        return (CurrentlyRunningTasksViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge setup runs before super.onCreate.
        EdgeToEdgeUtils.setupEdgeToEdge(this);
        super.onCreate(savedInstanceState);
        ActivityLambda content = new ActivityLambda(this, (byte) 0);
        ComponentActivityKt.setContent(this, null, (Function2) new ComposableLambdaImpl(520939805, true, content));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stays null until the first onResume, hence the check.
        ActionModeCallback connection = getViewModel().taskServiceConnection;
        if (connection != null) {
            connection.unbind();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A fresh connection replaces the previous one on every resume, which pairs each onPause
        // unbind with the most recent resume.
        getViewModel().taskServiceConnection = new ActionModeCallback(this, taskCallbacks, this);
    }

}
