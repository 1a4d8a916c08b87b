/*
 * A backup screen built with Jetpack Compose. It gets a BackupViewModel through viewModelDelegate,
 * which is built from the model's class and three factory lambdas, and getViewModel reads it.
 * onCreate enables edge-to-edge and sets Compose content from a ContentLambda. The render methods
 * are composable functions written directly against the Composer API: each opens a restart group,
 * works out change bits, skips when nothing relevant changed, and registers itself for
 * recomposition. As in the view-based screen, a tracker is created on resume and stopped on pause,
 * and onServiceConnected updates the view model's running state when the service is not in the
 * default state.
 */
package com.miberen.mapapp.backup;

import android.os.Bundle;
import android.os.RemoteException;

import androidx.activity.compose.ComponentActivityKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.functions.Function0;

import unnamed.RoundedBox;
import unnamed.ComposeBaseActivity;
import unnamed.Alignments;
import unnamed.BackupViewModel;
import unnamed.BodyLambda;
import unnamed.CacheDirs;
import unnamed.ColorValues;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import unnamed.ComposeNodes;
import androidx.compose.runtime.Composer;
import unnamed.ContentColorProvider;
import unnamed.ContentColors;
import unnamed.ContentLambda;
import unnamed.Colors;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import unnamed.Defaults2;
import unnamed.EdgeToEdgeUtils;
import androidx.compose.ui.node.ComposeUiNode;
import unnamed.LifecycleScope;
import androidx.compose.ui.Modifier;
import unnamed.ModifierUtils;
import unnamed.Padding;
import unnamed.PositionTracker;
import androidx.compose.runtime.ScopeUpdateScope;
import unnamed.Reflection;
import unnamed.SectionData;
import unnamed.SectionLambda;
import unnamed.SectionUpdateBlock;
import unnamed.StatusLineBlock;
import unnamed.SurfaceKt;
import unnamed.TextColors;
import unnamed.TextKt;
import unnamed.TripServiceBinder;
import unnamed.TripServiceListener;
import unnamed.Updater;
import unnamed.ViewModelLambda;

public final class JPCBackupActivity extends ComposeBaseActivity implements TripServiceListener {

    /**
     * The service state that onServiceConnected treats as needing no change.
     */
    public static final int DEFAULT_STATE = 0;

    public PositionTracker backupTask;

    /**
     * Holds the model class and three lambdas; getValue yields the BackupViewModel that
     * getViewModel returns.
     */
    public final CacheDirs viewModelDelegate;

    public JPCBackupActivity() {
        // The three ViewModelLambda instances are one class told apart by their byte tag; the
        // tag-0 one goes in the middle argument position.
        ViewModelLambda backupViewModelFactory = new ViewModelLambda(this, (byte) 0);
        this.viewModelDelegate = new CacheDirs(Reflection.getOrCreateKotlinClass(BackupViewModel.class),
                new ViewModelLambda(this, (byte) 1),
                backupViewModelFactory,
                new ViewModelLambda(this, (byte) 2)
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Edge-to-edge is set up before super.onCreate and before any content is set.
        EdgeToEdgeUtils.setupEdgeToEdge(this);
        super.onCreate(savedInstanceState);

        ContentLambda body = new ContentLambda(this, (byte) 0);
        // The integer is the lambda's group key, and true makes the lambda tracked, so changes to
        // it cause recomposition.
        ComposableLambda composableLambda = new ComposableLambdaImpl(174092951, true, body);

        // null means no parent composition context; the lambda becomes the root content.
        ComponentActivityKt.setContent(this, null, (Function2) composableLambda);
    }

    @Override
    public void onPause() {
        super.onPause();
        PositionTracker task = this.backupTask;
        if (task != null) {
            task.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new tracker is made on each resume with this activity for both arguments, and onPause
        // stops it.
        this.backupTask = new PositionTracker(this, this);
    }

    @Override
    public void onServiceConnected(TripServiceBinder binder) {
        try {
            // keeps the RemoteException handler valid for the compiler
            if (false) {
                throw (RemoteException) null;
            }
            int state = binder.getState();
            // Any non-default state sets the view model's running flag to FALSE.
            if (state != DEFAULT_STATE) {
                getViewModel().running.setValue(Boolean.FALSE);
            }
        } catch (RemoteException e) {
            int tag = Defaults2.DEFAULT_TAG;
        }
    }

    /**
     * Draws a Surface, weighted to fill its column and padded by 16 dp, whose content is the tag-1
     * BodyLambda.
     */
    public void renderContent(int changed, Composer composer) {
        composer.startRestartGroup(-1912815259);
        // Bit value 4 means this instance changed and 2 means it did not; for example, changed=0
        // with an unchanged instance gives dirty=2, and since 2&3 equals 2, the body may be
        // skipped.
        int dirty = (composer.changedInstance(this) ? 4 : 2) | changed;
        if (composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            SurfaceKt.Surface(
                    Padding.padding(
                            ColumnScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0f, true),
                            16.0f
                    ),
                    null, null, null,
                    LifecycleScope.composableLambda(-108929961, new BodyLambda(this, (byte) 1), composer),
                    composer, 196614, 30
            );
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // On recomposition the scope calls this method again through the tag-1 ContentLambda
            // with the same changed flags.
            scope.updateScope(new ContentLambda(this, changed, (byte) 1));
        }
    }

    public void renderStatusLine(
            String title,
            long value,
            Composer composer,
            int changed
    ) {
        // Emits a Box node, centered and weighted, that holds the title and the value as two Text
        // children.
        composer.startRestartGroup(773600628);
        int dirty = changed;
        // The title uses bit values 4/2 and the value uses 32/16. The mask 0x13 keeps bits 0, 1
        // and 4, and 18 (2+16) means both are unchanged with bit 0 clear. For example, changed=0
        // with nothing changed gives 18 and allows a skip, while a changed title gives 4|16=20,
        // 20&0x13=16, which is not 18, so the body runs.
        dirty |= composer.changed(title) ? 4 : 2;
        dirty |= composer.changed(value) ? 32 : 16;
        if (composer.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            Alignment arrangement = Alignment.Companion.getCenter();
            Modifier base = ColumnScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0f, true);
            MeasurePolicy policy = BoxKt.rememberBoxMeasurePolicy(arrangement, Alignments.StartBias, composer, 6);
            // The compound key hash is a long, folded to an int for the node's key-hash updater.
            int currentCompositeKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier resolvedModifier = ModifierUtils.resolve(composer, base);
            ComposeUiNode.Companion.getClass();
            Function0 constructor = ComposeNodes.constructor;
            composer.startNode();
            // A node is created on first insertion; on recomposition the existing node is reused.
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            // The node receives its measure policy, composition locals, key hash and initializer,
            // and then its resolved modifier.
            Updater.set(ComposeNodes.setMeasurePolicy, composer, policy);
            Updater.set(ComposeNodes.setLocalMap, composer, localMap);
            Updater.setInt(composer, currentCompositeKeyHash, ComposeNodes.setCompositeKeyHash);
            Updater.initialize(composer, ComposeNodes.nodeInitializer);
            Updater.set(ComposeNodes.setModifier, composer, resolvedModifier);
            // dirty & 0xe passes the title's change bits on to Text as its first-parameter flags.
            TextKt.Text(title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, dirty & 0xe, 0, 262142);
            // The number is shown as decimal text, for example 1234 becomes "1234", in the
            // secondary text color.
            TextKt.Text(String.valueOf(value), null, 0L, 0L, TextColors.secondary, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262078);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block replays this call with the same title, value and flags.
            scope.updateScope(new StatusLineBlock(this, title, value, changed));
        }
    }

    public void renderSection(
            SectionData sectionData,
            Composer composer,
            int changed
    ) {
        composer.startRestartGroup(-1841424877);
        // sectionData uses bit values 4/2 and this activity uses 32/16, and the same 0x13 test
        // against 18 decides whether to skip.
        int dirty = (composer.changedInstance(sectionData) ? 4 : 2) | changed;
        int dirty2 = dirty | (composer.changedInstance(this) ? 32 : 16);
        if (composer.shouldExecute((dirty2 & 0x13) != 18, dirty2 & 1)) {
            // A padded, weighted Surface whose content, the tag-2 SectionLambda, receives the
            // section data and this activity.
            SurfaceKt.Surface(
                    Padding.padding(
                            ColumnScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0f, true),
                            16.0f
                    ),
                    null, null, null,
                    LifecycleScope.composableLambda(-2108485663, new SectionLambda(sectionData, this, (byte) 2), composer),
                    composer, 196614, 30
            );
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart block recomposes the section with the same data and flags.
            endRestartGroup.updateScope(new SectionUpdateBlock(this, sectionData, changed, (byte) 16));
        }
    }

    public void renderSurface(int changed, Composer composer) {
        composer.startRestartGroup(197352421);
        // Only bit 0 of changed is passed, since this method has no parameters whose changes are
        // tracked.
        int skipBit = changed & 1;
        if (composer.shouldExecute(skipBit != 0, skipBit)) {
            Modifier modifier = Padding.padding(ColumnScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0f, true), 16.0f);
            CompositionLocal localColors = ContentColors.localColors;
            // Primary comes from the local colors, the content color is derived from it, the
            // container is transparent, and the disabled color is the content color at 0.38 alpha.
            long primary = ((Colors) composer.consume(localColors)).primary;
            long contentColor = ContentColors.contentColorFor(primary, composer);
            long containerColor = ColorValues.transparent;
            long disabledColor = ColorValues.alpha(contentColor, 0.38f);

            // A rectangular Surface built from the adjusted default colors, with no content lambda
            // passed.
            SurfaceKt.Surface(
                    modifier,
                    null,
                    ContentColorProvider.defaultColors((Colors) composer.consume(localColors))
                            .withColors(primary, contentColor, containerColor, disabledColor),
                    null,
                    RoundedBox.RECTANGLE,
                    composer,
                    196614,
                    26
            );
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ContentLambda(this, changed, (byte) 5));
        }
    }

    public BackupViewModel getViewModel() {
        // Casts the delegate's value to the view model type.
        return (BackupViewModel) viewModelDelegate.getValue();
    }
}
