package unnamed;

/**
 * Composable lambda. Variant 0 emits a layout node around the tile content; any other value wraps
 * variant 0 in a composable lambda that is given a provided TRUE local.
 */
public final class ComposableContentLambda extends LambdaBase implements TwoArgFunction {
    // selects the branch taken by invoke()
    public final byte variant;
    public final PositionState canCalculatePosition;
    public final TileSource contentProvider;

    public ComposableContentLambda(PositionState positionState, TileSource tileSource, byte variant) {
        super(2);
        this.variant = variant;
        this.canCalculatePosition = positionState;
        this.contentProvider = tileSource;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                UiComposer composer = (UiComposer) obj;
                int intValue = ((Number) obj2).intValue();
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    TileSource tileSource = this.contentProvider;
                    PositionState positionState = this.canCalculatePosition;
                    // Values remembered here are stored only the first time, while the slot is
                    // still EMPTY.
                    Object remembered = composer.rememberedValue();
                    if (remembered == Composables.EMPTY) {
                        remembered = NoOpCallback.INSTANCE;
                        composer.updateRememberedValue(remembered);
                    }
                    OneArgFunction function1 = (OneArgFunction) remembered;
                    Provider derived = Snapshots.derive(Defaults.DEFAULT, false, function1);
                    // The position callback is rebuilt when positionState changes, so it never
                    // holds a stale state.
                    boolean changed = composer.changed(positionState);
                    Object remembered2 = composer.rememberedValue();
                    if (changed || remembered2 == Composables.EMPTY) {
                        remembered2 = new PositionCallback(positionState, (byte) 1);
                        composer.updateRememberedValue(remembered2);
                    }
                    // Starts at 1.0 if the position can already be calculated and 0.0 otherwise.
                    Provider stateProvider = LifecycleScope.stateOf(ArrayUtils.combine(derived, (OneArgFunction) remembered2), positionState.getCanCalculatePosition() ? 1.0f : 0.0f);
                    ValueSpec valueSpec = Specs.DEFAULT;
                    TwoArgFunction content = (TwoArgFunction) tileSource.getValue();
                    Object remembered3 = composer.rememberedValue();
                    if (remembered3 == Composables.EMPTY) {
                        remembered3 = CompositionKeys.KEY;
                        composer.updateRememberedValue(remembered3);
                    }
                    CompositionKey compositionKey = (CompositionKey) remembered3;
                    int hash = Long.hashCode(composer.compositionKey);
                    LocalValueMap localMap = composer.currentCompositionLocalMap();
                    Provider materialized = ComposeHelper.materialize(composer, stateProvider);
                    ComposeUi.Companion.getClass();
                    NodeFactory nodeFactory = NodeConstructors.CONSTRUCTOR;
                    // The replaceable group ends before the node is created or reused. Setters run
                    // in the fixed order key, local map, hash, init, provider, and content is
                    // emitted inside that node before endGroup closes it.
                    composer.endReplaceableGroup();
                    if (composer.inserting) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Setters.set(NodeConstructors.KEY_SETTER, composer, compositionKey);
                    Setters.set(NodeConstructors.LOCAL_MAP_SETTER, composer, localMap);
                    Integer hashValue = Integer.valueOf(hash);
                    Setters.set(NodeConstructors.HASH_SETTER, composer, hashValue);
                    Setters.init(composer, NodeConstructors.INIT_SETTER);
                    Setters.set(NodeConstructors.PROVIDER_SETTER, composer, materialized);
                    content.invoke(composer, 0);
                    composer.endGroup(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return UnitResult.INSTANCE;
            default:
                UiComposer composer2 = (UiComposer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if (composer2.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2)) {
                    // The key 1022273628 has to stay stable across recompositions, and 56 is
                    // passed through as the changed flags.
                    ViewModelScopes.provideLocal(Specs.TRUE.provide(Boolean.TRUE), LifecycleScope.composableLambda(1022273628, new ComposableContentLambda(this.canCalculatePosition, this.contentProvider, (byte) 0), composer2), composer2, 56);
                } else {
                    composer2.skipToGroupEnd();
                }
                return UnitResult.INSTANCE;
        }
    }
}
