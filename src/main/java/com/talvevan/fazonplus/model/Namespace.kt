/*
 * Wraps a single string value in a serializable, value-compared type.
 */
package com.talvevan.fazonplus.model

import java.io.Serializable

data class Namespace(@JvmField val value: String) : Serializable
