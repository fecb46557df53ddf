/*
 * Wraps a FaveUserEntity list so it travels as one Serializable value.
 */
package com.talvevan.fazonplus.model

import java.io.Serializable

data class FaveUsersPack(val users: List<FaveUserEntity>): Serializable
