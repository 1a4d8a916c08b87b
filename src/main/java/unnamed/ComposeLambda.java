/*
 * A three-argument composable callback whose behaviour is chosen by kind. Kind 0 only lets the
 * composer skip, kind 1 returns null, kind 2 emits a layout node whose children come from a
 * remembered state, and any other kind emits a node whose modifier wraps a remembered callback,
 * followed by t93.a with a 12-unit modifier and the content yv7.f. Both emitting branches follow
 * the same order. First the node is created or reused. Then the policy, the locals, the composite
 * key hash and the modifier are set through la3.z. Finally the children are invoked and the node
 * is closed.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class ComposeLambda implements mu1 {
    public static final ComposeLambda INSTANCE_ZERO = new ComposeLambda((byte) 0);
    public static final ComposeLambda INSTANCE_ONE = new ComposeLambda((byte) 1);
    /**
     * 0 and 1 come from the shared instances and 2 from the long constructor; any other value from
     * the byte constructor falls into the default branch.
     */
    public final byte kind;

    /**
     * marker is not read; this constructor always yields kind 2.
     */
    public ComposeLambda(long marker) {
        this.kind = 2;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        byte kind = this.kind;
        gu empty = kl0.a;
        pf3 modifier = pf3.b;
        iv5 unit = iv5.INSTANCE;
        boolean fallback = false;
        switch (kind) {
            case 0:
                {
                    zh4 scope = (zh4) first;
                    cw1 composer = (cw1) second;
                    int changed = ((Number) third).intValue();
                    // Passes bit 0 of changed, and whether the 0x11 bits differ from 16, to N;
                    // when N returns false, Q skips the group. For example, changed 16 gives (16 &
                    // 0x11) == 16, so false is passed as the second argument.
                    if (!composer.N(changed & 1, (changed & 0x11) != 16 ? true : fallback)) {
                        composer.Q();
                    }
                    return unit;
                }
            case 1:
                return null;
            case 2:
                {
                    rm itemScope = (rm) first;
                    cw1 composer = (cw1) second;
                    ((Number) third).intValue();
                    iv3 localKey = oe0.a;
                    composer.V(-1218863531);
                    composer.p(false);
                    Object remembered = composer.K();
                    // On first composition the slot holds kl0.a, so a state with null content is
                    // created and stored once; later compositions reuse that same state.
                    if (remembered == empty) {
                        remembered = r83.w(null);
                        composer.e0(remembered);
                    }
                    c05 state = (ui3) remembered;
                    qb3 policy = g50.c(p91.g, false);
                    int keyHash = ob6.t(composer);
                    xz3 locals = composer.l();
                    sf3 materialized = bz7.z(composer, modifier);
                    cl0.u1.getClass();
                    am0 factory = bl0.b;
                    composer.Y();
                    // While the composer is inserting (S), a new node is built from the factory;
                    // otherwise the existing node is reused through h0.
                    if (composer.S) {
                        composer.k(factory);
                    } else {
                        composer.h0();
                    }
                    la3.z(bl0.f, composer, policy);
                    la3.z(bl0.e, composer, locals);
                    hk setter = bl0.g;
                    // The key hash is written only on insertion or when the stored value differs,
                    // so recomposition does not repeat the write.
                    if (composer.S || !yd2.n(composer.K(), keyHash)) {
                        ks0.u(keyHash, composer, keyHash, setter);
                    }
                    la3.z(bl0.d, composer, materialized);
                    lu1 content = (lu1) state.getValue();
                    // Null content emits no children. The two V calls open distinct groups for the
                    // empty and filled cases, so the slot layout stays consistent when content
                    // appears or disappears.
                    if (content == null) {
                        composer.V(-2101783313);
                    } else {
                        composer.V(-344894126);
                        content.invoke(composer, 0);
                    }
                    // p(false) closes the group opened for the content case, and p(true) closes
                    // the node opened by Y.
                    composer.p(false);
                    composer.p(true);
                    return unit;
                }
            default:
                {
                    rm itemScope = (rm) first;
                    cw1 composer = (cw1) second;
                    ((Number) third).intValue();
                    Object remembered = composer.K();
                    // The p5 callback is created once and remembered, so ef0 wraps the same
                    // callback object on every recomposition.
                    if (remembered == empty) {
                        remembered = new p5((byte) 27);
                        composer.e0(remembered);
                    }
                    xt1 callback = (xt1) remembered;
                    AtomicInteger counter = cq4.a;
                    ef0 wrapped = new ef0(callback);
                    wj0 content = yv7.f;
                    yh4 policy = xh4.a(lc0.b, p91.l, composer, 0);
                    int keyHash = ob6.t(composer);
                    xz3 locals = composer.l();
                    sf3 materialized = bz7.z(composer, wrapped);
                    cl0.u1.getClass();
                    am0 factory = bl0.b;
                    composer.Y();
                    if (composer.S) {
                        composer.k(factory);
                    } else {
                        composer.h0();
                    }
                    la3.z(bl0.f, composer, policy);
                    la3.z(bl0.e, composer, locals);
                    hk setter = bl0.g;
                    if (composer.S || !yd2.n(composer.K(), keyHash)) {
                        ks0.u(keyHash, composer, keyHash, setter);
                    }
                    la3.z(bl0.d, composer, materialized);
                    float spacing = rs.x;
                    t93.a(composer, ov4.m(modifier, 12.0F));
                    content.invoke(composer, Integer.valueOf(0));
                    // Only the node is closed here, because this branch opens no extra group.
                    composer.p(true);
                    return unit;
                }
        }
    }

    public ComposeLambda(byte kind) {
        this.kind = kind;
    }
}
