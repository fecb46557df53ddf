/*
 * Property delegate that resolves a typed value from a string map supplied by subclasses, choosing
 * the parser by the runtime class of the default value. Any read failure is logged and yields the
 * default.
 */
package com.talvevan.fazonplus.model.properties

import com.torbelia.rmlogger.FileLogger

import kotlin.reflect.KProperty

abstract class MapPropertyDelegate<Type: Any>(
    private val key: String? = null,
    private val defValue: Type
) {
    companion object {
        private const val TAG = "RemotePropertiesContract"
    }

    /**
     * Called on every property read, so each read reflects the map at that moment.
     */
    abstract fun getValues(): Map<String, String>

    operator fun getValue(thisRef: Any?, property: KProperty<*>): Type {
        try {
            if(thisRef != null) {
                val fieldName = key ?: property.name
                val fieldValue =  getValues()[fieldName]

                if (fieldValue == null) return defValue

                // Dispatch is on the default's class, so a default of 95 turns "80" into 80, while
                // "eighty" throws and the catch returns 95; Boolean never throws, since any string
                // but true (in any case) gives false.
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
                "Ошибка вытаскивания константы [name = ${property.name}, values = ${getValues()}]!",
                e
            )
        }
        return defValue
    }
}
