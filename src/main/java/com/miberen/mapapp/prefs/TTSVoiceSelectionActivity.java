/*
 * Compose activity whose content is a TtsVoiceContent composable, with a TtsViewModel reachable
 * through getViewModel.
 */
package com.miberen.mapapp.prefs;

import android.os.Bundle;

import unnamed.CacheDirs;
import unnamed.ComposeBaseActivity;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.activity.compose.ComponentActivityKt;
import kotlin.jvm.functions.Function2;
import unnamed.ViewModelProducer;
import unnamed.Reflection;
import unnamed.TtsVoiceContent;
import unnamed.TtsViewModel;

public final class TTSVoiceSelectionActivity extends ComposeBaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public final CacheDirs viewModel;

    {
        // The holder gets the TtsViewModel class and three ViewModelProducer callbacks bound to
        // this activity, told apart by their byte tags.
        viewModel = new CacheDirs(Reflection.classOf(TtsViewModel.class),
                new ViewModelProducer(this, (byte) 1),
                new ViewModelProducer(this, (byte) 0),
                new ViewModelProducer(this, (byte) 2));
    }

    public final TtsViewModel getViewModel() {
        return (TtsViewModel) viewModel.getValue();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The null first argument leaves the parent composition unset, so the content is composed
        // on its own.
        ComponentActivityKt.setContent(this, null, (Function2) new ComposableLambdaImpl(873906517, true,
                new TtsVoiceContent(this, (byte) 0)));

    }
}
