package com.talvevan.fazonplus.di.app

import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.model.AppConfigs
import com.talvevan.fazonplus.repositories.AppConfigsRepository
import com.talvevan.fazonplus.repositories.ClientAppPropertiesRepository
import com.talvevan.fazonplus.repositories.ServerPropertiesRepository
import com.talvevan.fazonplus.utils.rx.emptyConsumer
import io.reactivex.disposables.Disposable

/**
 * What App's start-up calls on the objects of the app graph. The client app properties (the
 * server's remote config) and the server properties are fetched in the background with an Api of
 * the app and stored for the screens that read them; a failure goes to the errors handler only.
 */
val AppConfigsRepository.base: AppConfigs
    get() = appConfigs

fun ClientAppPropertiesRepository.fetch(): Disposable = with(ComponentsManagerImpl.getAppComponent()) {
    fetchClientAppProperties(apiRequester().createApi(), schedulers.ioScheduler, schedulers.ioScheduler)
        .subscribe(emptyConsumer, emptyConsumer)
}

fun ServerPropertiesRepository.executeService(): Disposable = with(ComponentsManagerImpl.getAppComponent()) {
    fetchServerProperties(apiRequester().createApi(), schedulers.ioScheduler, schedulers.ioScheduler)
        .subscribe(emptyConsumer, emptyConsumer)
}
