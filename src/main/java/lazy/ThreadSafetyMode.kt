/*
 * Names the three thread-safety strategies for lazy initialisation.
 */
package lazy

public enum class ThreadSafetyMode {
    SYNCHRONIZED,

    PUBLICATION,

    NONE
}
