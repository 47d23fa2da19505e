/*
 * Lazily computes a value where several threads may each run the initializer. Only the first
 * result stored by compare-and-set into c is kept and returned to all callers. c starts at the
 * UNINITIALIZED_VALUE sentinel and is written once through UPDATER. The winner then clears
 * initializer.
 */
package lazy

import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class SafePublicationLazy<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    @Volatile private var initializer: (() -> T)? = initializer
    // field name is looked up by UPDATER
    @Volatile private var c: Any? = UNINITIALIZED_VALUE

    override val value: T
        get() {
            val value = c
            if (value !== UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return value as T
            }

            val initializerValue = initializer
            // if we see null in initializer here, it means that the value is already set by another thread
            if (initializerValue != null) {
                val newValue = initializerValue()
                // A thread that loses the race throws away its own newValue and falls through to
                // return the winner's value from c.
                if (UPDATER.compareAndSet(this, UNINITIALIZED_VALUE, newValue)) {
                    initializer = null
                    return newValue
                }
            }

            @Suppress("UNCHECKED_CAST") return c as T
        }

    override fun isInitialized(): Boolean = c !== UNINITIALIZED_VALUE

    override fun toString(): String =
        if (c !== UNINITIALIZED_VALUE) value.toString() else "Lazy value not initialized yet."

    companion object {
        private val UPDATER = AtomicReferenceFieldUpdater.newUpdater(SafePublicationLazy::class.java, Any::class.java, "c")
    }
}
