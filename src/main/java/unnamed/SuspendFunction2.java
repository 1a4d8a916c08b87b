package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * A Kotlin function of two arguments (the value and a continuation, or a composer and its flags).
 */
public interface SuspendFunction2 extends Function2<Object, Object, Object> {
}
