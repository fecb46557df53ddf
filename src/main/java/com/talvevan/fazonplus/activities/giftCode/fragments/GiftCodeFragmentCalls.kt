package com.talvevan.fazonplus.activities.giftCode.fragments

import com.talvevan.fazonplus.analitica.AnalyticsTracker
import com.talvevan.fazonplus.di.app.AppComponent
import com.talvevan.fazonplus.model.ClientAppProperties
import com.talvevan.fazonplus.plugins.PartnershipView
import com.talvevan.fazonplus.repositories.ClientAppPropertiesRepository

// The gift-code screen's names for the app's parts it reads.

internal fun AppComponent.analytics(): AnalyticsTracker = analytics

internal fun AppComponent.appPropertiesProvider(): ClientAppPropertiesRepository = networkRepository

internal fun ClientAppPropertiesRepository.properties(): ClientAppProperties = valueNow

internal fun AppComponent.partnershipView(): PartnershipView = analyticsPlugin
