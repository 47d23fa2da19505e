package lazy

import java.io.Serializable

/**
 * Serializing succeeds only if both components are serializable at runtime.
 */
data class Pair<out A, out B>(
    public val first: A,
    public val second: B
) : Serializable {

    /**
     * Returns string representation of the [Pair] including its [first] and [second] values.
     */
    override fun toString(): String = "($first, $second)"
}
