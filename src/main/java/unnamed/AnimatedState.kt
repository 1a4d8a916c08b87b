package unnamed

/**
 * A state whose shown value an animator (a Compose Animatable) moves; MultiTaskSuspendLambda
 * kind 23 runs it to 0.
 */
open class AnimatedState(@JvmField val animator: Any?)
