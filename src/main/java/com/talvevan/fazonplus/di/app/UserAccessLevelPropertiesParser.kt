/*
 * Adapts the injected UserAccessLevelProperties companion into a JSONObject-to-model function that
 * hands each parse to ofEntity.
 */
package com.talvevan.fazonplus.di.app

import com.talvevan.fazonplus.model.user.UserAccessLevelProperties
import org.json.JSONObject

internal class UserAccessLevelPropertiesParser(
    private val companion: UserAccessLevelProperties.Companion
) : (JSONObject) -> UserAccessLevelProperties {
    override fun invoke(raw: JSONObject) = companion.ofEntity(raw)
}
