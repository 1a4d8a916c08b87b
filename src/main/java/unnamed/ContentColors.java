/*
 * Supplies box layout pieces for Compose: a composable that emits one layout node with a fixed
 * measure policy, per-alignment box policies cached for enabled and disabled cases, child
 * placement where a child's own alignment beats the box's, and a colour-scheme composition local
 * with a content-colour lookup.
 */
package unnamed;

import androidx.compose.ui.Modifier;

import androidx.compose.runtime.CompositionLocalMap;

import androidx.compose.runtime.CompositionLocal;

import androidx.compose.runtime.ScopeUpdateScope;

import androidx.compose.runtime.Composer;

public abstract class ContentColors {
    /**
     * Built once at class load and shared, so overrideFor hands back the same policy object for
     * each standard alignment.
     */
    public static final KeyedMap enabledOverrides = buildOverrides(true);
    public static final KeyedMap disabledOverrides = buildOverrides(false);
    public static final DefaultLayoutPolicy defaultColor = DefaultLayoutPolicy.INSTANCE;

    /**
     * Restartable composable: it skips when the modifier is unchanged and no recomposition is
     * forced, and otherwise creates or reuses the node and pushes its settings.
     */
    public static final void provideContent(Modifier modifier, Composer composer, int changed) {
        composer.startRestartGroup(-211209833);
        // 4 marks the modifier as changed and 2 as unchanged; e.g. changed 0 with an equal
        // modifier gives dirty 2, so (dirty & 3) == 2 and the body may be skipped.
        int dirty = (composer.changed(modifier) ? 4 : 2) | changed;
        if (composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            Modifier materialized = ModifierUtils.resolve(composer, modifier);
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            kotlin.jvm.functions.Function0 factory = ComposeNodes.constructor;
            composer.startReusableNode();
            // A node is created only on first insertion; on recomposition the existing one is
            // reused and the setters below update it.
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(ComposeNodes.setMeasurePolicy, composer, ContentColors.defaultColor);
            Updater.set(ComposeNodes.setLocalMap, composer, localMap);
            Updater.initialize(composer, ComposeNodes.nodeInitializer);
            Updater.set(ComposeNodes.setModifier, composer, materialized);
            Updater.setInt(composer, keyHash, ComposeNodes.setCompositeKeyHash);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        // A non-null scope means the body read state, so a RecomposeBlock with the same modifier
        // and caller bits is registered to rerun this function.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new RecomposeBlock(modifier, changed, (byte) 1));
        }
    }

    public static final KeyedMap buildOverrides(boolean enabled) {
        KeyedMap out = new KeyedMap(9);
        FixedAlignment alignment = Alignments.TopStart;
        out.put(alignment, new BoxPolicy(alignment, enabled));
        FixedAlignment alignment2 = Alignments.TopCenter;
        out.put(alignment2, new BoxPolicy(alignment2, enabled));
        FixedAlignment alignment3 = Alignments.TopEnd;
        out.put(alignment3, new BoxPolicy(alignment3, enabled));
        FixedAlignment alignment4 = Alignments.CenterStart;
        out.put(alignment4, new BoxPolicy(alignment4, enabled));
        FixedAlignment alignment5 = Alignments.Center;
        out.put(alignment5, new BoxPolicy(alignment5, enabled));
        FixedAlignment alignment6 = Alignments.CenterEnd;
        out.put(alignment6, new BoxPolicy(alignment6, enabled));
        FixedAlignment alignment7 = Alignments.BottomStart;
        out.put(alignment7, new BoxPolicy(alignment7, enabled));
        FixedAlignment alignment8 = Alignments.BottomCenter;
        out.put(alignment8, new BoxPolicy(alignment8, enabled));
        FixedAlignment alignment9 = Alignments.BottomEnd;
        out.put(alignment9, new BoxPolicy(alignment9, enabled));
        return out;
    }

    /**
     * Alignments outside the nine prebuilt keys miss the map and get a new BoxPolicy on every
     * call.
     */
    public static final LayoutPolicy overrideFor(ContentAlignment alignment, boolean enabled) {
        KeyedMap overrides = enabled ? enabledOverrides : disabledOverrides;
        LayoutPolicy policy = (LayoutPolicy) overrides.get(alignment);
        return policy == null ? new BoxPolicy(alignment, enabled) : policy;
    }

    /**
     * Places one child at the position the alignment returns for the packed child size and box
     * size; masking each height stops a negative int from sign-extending into the width half, so
     * width 100 and height 40 pack to 100 * 2^32 + 40.
     */
    public static final void drawContent(PlacementScope scope, PlacedItem constraints, Measurable contentQb, LayoutDirection layoutDirection, int width, int height, ContentAlignment contentAlignment) {
        Object parentData = contentQb.getParentData();
        // A ChildData alignment on the child wins over the box-wide contentAlignment.
        ChildData data = parentData instanceof ChildData ? (ChildData) parentData : null;
        ContentAlignment alignment = data != null ? data.alignment : null;
        if (alignment == null) {
            alignment = contentAlignment;
        }
        // sizes are packed as (width << 32) | height
        PlacementScope.placeAt(scope, constraints, alignment.align((long) constraints.width << 32 | constraints.height & 0xFFFFFFFFL, (long) width << 32 | height & 0xFFFFFFFFL, layoutDirection));
    }

    /** The colour scheme in force; the light scheme where nothing provides one. */
    public static final CompositionLocal localColors = androidx.compose.runtime.CompositionLocalKt.staticCompositionLocalOf(() -> new Colors(0xFF6200EEL, 0xFFFFFFFFL, 0xFFFFFFFFL, 0xFF000000L));

    /** The content colour that reads on the given background: the scheme's matching "on" colour. */
    public static final long contentColorFor(long background, Composer composer) {
        Colors colors = (Colors) composer.consume(localColors);
        // Comparison is exact on packed colour values; any other background, surface included,
        // falls through to onSurface.
        if (background == colors.primary) {
            return colors.onPrimary;
        }
        if (background == colors.surface) {
            return colors.onSurface;
        }
        return colors.onSurface;
    }
}
