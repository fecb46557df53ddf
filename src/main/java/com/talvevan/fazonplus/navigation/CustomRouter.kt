package com.talvevan.fazonplus.navigation

/**
 * The router the screens and the app create for their Cicerone; callers type it as AppNavigator.
 */
typealias CustomRouter = AppNavigator
