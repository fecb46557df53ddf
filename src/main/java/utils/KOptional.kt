package utils

import java.io.Serializable

/**
 * A null value means empty, so no present KOptional can hold null.
 */
class KOptional<T> private constructor(val value: T? = null) : Serializable {

    companion object {
        /**
         * empty() returns this one instance for every T through an unchecked cast.
         */
        private val EMPTY = KOptional<Any>()

        fun <T : Any> of(obj: T?): KOptional<T> {
            return KOptional(obj)
        }

        fun <T : Any> ofNullable(o: T?): KOptional<T> {
            return if (o == null) {
                empty()
            } else KOptional(o)
        }

        fun <T> empty(): KOptional<T> {
            return EMPTY as KOptional<T>
        }
    }

    val isPresent : Boolean get() {
        return value != null
    }

    /**
     * Returns null both when empty and when the block itself returns null.
     */
    fun <R> map(block : T.() -> R) : R? {
        return value?.block()
    }

    /**
     * Runs the block only when empty; otherwise returns null without calling it.
     */
    fun <R> ifEmpty(block : () -> R) : R? {
        return when (value) {
            null -> {
                block()
            }
            else -> {
                null
            }
        }
    }

    fun <R> let(block: (T) -> R) : R? {
        return value?.let(block)
    }

    /**
     * If a value is present, returns a KOptional describing the result of
     * applying the given mapper to it, otherwise returns an empty KOptional.
     *
     * @param mapper a function to apply to the value, if present
     * @return a KOptional describing the mapped value if a value is present,
     * otherwise an empty KOptional
     */
    fun <R : Any> flatMap(mapper: (T) -> R?): KOptional<R> {

        return when {
            value == null -> {empty()}
            else -> {ofNullable(mapper(value))}
        }
    }

    /**
     * Runs the block with the value when present (withActivity, ifPresent: as an argument;
     * withValue: as the receiver); returns null when empty.
     */
    fun <R> withActivity(block: (T) -> R): R? = value?.let(block)

    fun <R> ifPresent(block: (T) -> R): R? = value?.let(block)

    fun <R> withValue(block: T.() -> R): R? = value?.block()

    fun orElseGet(other: () -> T): T {
        return value ?: other()
    }

    /**
     * If a value is present, returns the value, otherwise throws
     * the exception created by the given supplier.
     *
     * @return the non-null value described by this KOptional
     * @throws X if no value is present
     */
    fun <X : Throwable> orElseThrow(exceptionSupplier: () -> X): T {
        return value ?: throw exceptionSupplier()
    }

    /**
     * Throws when empty; check isPresent or use orElseGet instead.
     */
    fun get(): T {
        return value!!
    }

    override fun hashCode(): Int {
        // An empty instance hashes to 0, consistent with equals.
        return value?.hashCode() ?: 0
    }

    /**
     * Equality compares values only, so any two empty instances are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        when (other) {
            is KOptional<*> -> {
                return this === other || this.value == other.value
            }
            else -> return false
        }
    }

    override fun toString(): String {
        return if (value != null)
            String.format("KOptional[%s]", value)
        else
            "KOptional.empty"
    }
}
