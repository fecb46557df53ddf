package com.talvevan.fazonplus.activities.viewsTasks

import com.talvevan.fazonplus.di.app.AppComponent

/** The bus of the messages the screens show */
internal fun AppComponent.userMessagesBus() = getUserMessagesBus()
