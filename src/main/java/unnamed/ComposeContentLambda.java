/*
 * Emits a content body in two parts. The first is a full-size, weighted column whose children come
 * from a ShapeFile, narrowed to the single entry for anchorId when that id is not -1 and the
 * lookup finds it. The second, set up after the column's p(true) call, is a padded full-width row
 * that renders an action control through ActivityUtils.render. Both nodes go through the same
 * sequence: key hash, locals and modifier are read first, then the policy, locals, key hash, reuse
 * hook and modifier are applied. When composer.N returns false, only composer.Q() runs.
 */
package unnamed;

public final class ComposeContentLambda implements TriFunction {
    /**
     * -1 means render the whole providers file; any other value selects one entry by id.
     */
    public final long anchorId;
    public final ShapeFile providers;
    public final Action onAction;

    public ComposeContentLambda(long anchorId, ShapeFile providers, Action onAction) {
        this.anchorId = anchorId;
        this.providers = providers;
        this.onAction = onAction;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ContentScope scope = (ContentScope) obj;
        cw1 composer = (cw1) obj2;
        int changed = (Integer) obj3;
        // Zero in bits 1-2 means the scope's state is not yet encoded; composer.f(scope) then
        // fills in 4 (true) or 2 (false), so changed=0 with f true becomes 4.
        if ((changed & 6) == 0) {
            changed |= composer.f(scope) ? 4 : 2;
        }
        // The second argument is false only when bits 0x13 equal exactly 18; for example,
        // changed=18 gives false, while changed=2 or 4 gives true.
        if (composer.N(changed & 1, (changed & 0x13) != 18)) {
            long anchorId = this.anchorId;
            ShapeFile shapeFile = this.providers;
            // The narrowed file copies only the base and the found entry; if lookup returns null,
            // the full providers file is rendered instead.
            if (anchorId != -1L) {
                ShapeFile scopedFile = new ShapeFile();
                ShapeEntry entry = shapeFile.lookup(anchorId);
                if (entry != null) {
                    scopedFile.base = shapeFile.base;
                    scopedFile.add(entry);
                    shapeFile = scopedFile;
                }
            }
            ModifierRoot root = ModifierRoot.EMPTY;
            ModifierChain filled = SizeModifiers.fill(root, 1.0F);
            if (!(1.0F > 0.0)) {
                Failures.illegalArgument("invalid weight; must be greater than zero");
            }
            ModifierChain weighted = filled.then(new LayoutWeight(!(1.0F > Float.MAX_VALUE) ? 1.0F : Float.MAX_VALUE, false));
            ColumnPolicy columnPolicy = ColumnPolicies.create(Arrangements.COLUMN_DEFAULT, AppUtils.TopBias, composer, 0);
            // The key hash is taken from composer.T before the node is created and is applied
            // later through setKeyHash.
            int columnKeyHash = Long.hashCode(composer.T);
            LocalMap columnLocals = composer.l();
            ModifierChain columnModifier = ModifierMaterializer.materialize(composer, weighted);
            NodeConstructor constructor = NodeSetters.constructor;
            composer.Y();
            // Create a new node while inserting, otherwise reuse the current one.
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.h0();
            }
            NodeSetter setPolicy = NodeSetters.setPolicy;
            NodeUpdates.set(setPolicy, composer, columnPolicy);
            NodeSetter setLocals = NodeSetters.setLocals;
            NodeUpdates.set(setLocals, composer, columnLocals);
            Integer keyHash = columnKeyHash;
            NodeSetter setKeyHash = NodeSetters.setKeyHash;
            NodeUpdates.setHash(composer, keyHash, setKeyHash);
            NodeHook onReuse = NodeSetters.onReuse;
            NodeUpdates.runHook(composer, onReuse);
            NodeSetter setModifier = NodeSetters.setModifier;
            NodeUpdates.set(setModifier, composer, columnModifier);
            LocationHelper.render(shapeFile, composer, 0);
            composer.p(true);
            ModifierChain padded = PaddingModifiers.padding(SizeModifiers.fill(root, 1.0F), 0.0F, 3.0F, 0.0F, 6.0F, 5);
            RowPolicy rowPolicy = RowPolicies.create(Arrangements.ROW_DEFAULT, AppUtils.StartBias, composer, 6);
            int rowKeyHash = Long.hashCode(composer.T);
            LocalMap rowLocals = composer.l();
            ModifierChain rowModifier = ModifierMaterializer.materialize(composer, padded);
            composer.Y();
            if (composer.S) {
                composer.k(constructor);
            } else {
                composer.h0();
            }
            NodeUpdates.set(setPolicy, composer, rowPolicy);
            NodeUpdates.set(setLocals, composer, rowLocals);
            // Applies the row's key hash and reuse hook in one call, matching the column's
            // separate setHash and runHook steps.
            ComposeHelpers.setHashAndHook(rowKeyHash, composer, setKeyHash, composer, onReuse);
            NodeUpdates.set(setModifier, composer, rowModifier);
            Action onAction = this.onAction;
            // A new WrappedInvoker is built only when onAction changed or the stored slot equals
            // kl0.a; otherwise the remembered instance is reused across runs.
            boolean actionChanged = composer.f(onAction);
            Object remembered = composer.K();
            if (actionChanged || remembered == kl0.a) {
                remembered = new WrappedInvoker(onAction, (byte) 8);
                composer.e0(remembered);
            }
            ActivityUtils.render((Action) remembered, null, false, null, null, null, null, null, ActivityUtils.DEFAULT_STYLE, composer, 805306368, 510);
            composer.p(true);
        } else {
            composer.Q();
        }
        return iv5.INSTANCE;
    }
}
