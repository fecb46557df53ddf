/*
 * Keeps a mutable string map of remote settings and exposes typed properties through an inner
 * delegate that reads that map on each access. Writers call update to merge or set entries. Both
 * update methods and the delegate lock the same instance, so a read sees the latest write.
 */
package com.talvevan.fazonplus.model.properties

import com.torbelia.rmlogger.FileLogger

import java.io.Serializable

import kotlin.reflect.KProperty

abstract class RemoteProperties(): Serializable {
    companion object {
        private const val TAG = "RemoteProperties"
    }

    //key -> value
    val values: HashMap<String, String> = HashMap()

    @Synchronized
    fun update(values: Map<String, String>) {
        // Merges: matching keys are overwritten and other existing entries are kept.
        this.values.putAll(values)
    }

    @Synchronized
    fun update(key: String, value: String): String? {
        // Returns the previous value for the key, or null if it was unset.
        return this.values.put(key, value)
    }

    /**
     * Inner so it can reach the enclosing values map; with no key the Kotlin property name is the
     * lookup key.
     */
    protected inner class Delegate<Type: Any>(val key: String? = null, val defValue: Type) : Serializable {
        operator fun getValue(thisRef: Any?, property: KProperty<*>): Type {
            try {
                if(thisRef != null) {
                    val fieldName = key ?: property.name
                    val fieldValue =  synchronized(this@RemoteProperties) { values[fieldName] }

                    if (fieldValue == null) return defValue

                    // A default of 2000L with a stored "3000" yields 3000L; an unknown default
                    // class or a parse failure goes to the logged catch and returns the default.
                    return when (defValue.javaClass) {
                        Boolean::class.javaObjectType -> fieldValue.toBoolean() as Type
                        Long::class.javaObjectType -> fieldValue.toLong() as Type
                        Int::class.javaObjectType -> fieldValue.toInt() as Type
                        String::class.java -> fieldValue as Type
                        Double::class.javaObjectType -> fieldValue.toDouble() as Type
                        Float::class.javaObjectType -> fieldValue.toFloat() as Type
                        Byte::class.javaObjectType -> fieldValue.toByte() as Type
                        else -> throw NotImplementedError("field class: ${defValue.javaClass}!")
                    }
                }
                else {
                    return defValue;
                }
            } catch (e: Throwable) {
                FileLogger.debugWithThrowable(
                    TAG,
                    "Ошибка вытаскивания константы [name = ${property.name}, values = ${synchronized(this@RemoteProperties) { values.toString() }}]!",
                    e
                )
            }
            return defValue
        }
    }
}
