package com.miberen.mapapp.prefs;

import android.os.Bundle;

import unnamed.CacheDirs;
import unnamed.ComposeBaseActivity;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import unnamed.ComposeSetup;
import unnamed.OwnerProducer;
import unnamed.Reflection;
import unnamed.TtsVoiceContent;
import unnamed.TtsVoiceViewModel;

/**
 * Lets the user pick a text-to-speech voice using a Compose screen.
 */
public final class TTSVoiceSelectionActivity extends ComposeBaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public final CacheDirs viewModel;

    {
        // The view model is created lazily from the three owner producers on first getValue().
        viewModel = new CacheDirs(Reflection.classOf(TtsVoiceViewModel.class),
                new OwnerProducer(this, (byte) 1),
                new OwnerProducer(this, (byte) 0),
                new OwnerProducer(this, (byte) 2));
    }

    /**
     * Triggers view model creation on first call.
     */
    public final TtsVoiceViewModel getViewModel() {
        return (TtsVoiceViewModel) viewModel.getValue();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ComposeSetup.setContent(this, new ComposableLambdaImpl(873906517, true,
                new TtsVoiceContent(this, (byte) 0)));

    }
}
