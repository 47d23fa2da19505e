package lazy

/**
 * The marker of a lazy value that has not been computed yet (kotlin's own is internal to the
 * standard library).
 */
internal object UNINITIALIZED_VALUE
