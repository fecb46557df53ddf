package com.talvevan.fazonplus.activities.test

import com.talvevan.fazonplus.di.ComponentsManagerImpl

/**
 * Whether an account is signed in, as UserBaseActivity found when the screen was created.
 */
internal val TestActivity.hasAccount: Boolean
    get() = ComponentsManagerImpl.getSecureStorage() != null
