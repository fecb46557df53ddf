/*
 * Loads the server app properties through an Api request, keeps them in the delegated ValueStorage
 * and returns them, either directly or as an RxJava Single. fetchServerProperties wraps the
 * synchronous getServerProperties in a SingleOnSubscribe and subscribes it on ioScheduler. Errors
 * go first to the ErrorsHandler's consumer, then, after delivery moves to uiScheduler, to the file
 * logger. A companion counter lets only the first construction succeed.
 */
package com.talvevan.fazonplus.repositories

import android.annotation.SuppressLint
import android.util.Log
import com.torbelia.rmlogger.FileLogger
import com.talvevan.fazonplus.api.Api
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.model.properties.ServerProperties
import com.talvevan.fazonplus.repositories.common.valueStorage.ValueStorage
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import com.talvevan.fazonplus.utils.rx.runSafely
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer

/**
 * @see ServerPropertiesRepository
 */
internal class ServerPropertiesRepositoryImpl(
	private val schedulersProvider: RxSourceProvider,
	storage: ValueStorage<ServerProperties>,
	private val errorsHandler: ErrorsHandler) :
		ServerPropertiesRepository, ValueStorage<ServerProperties> by storage {
	
	companion object {
		// Only a single instance may ever be created
		private var instanceCount: Int = 0
	}
	
	init {
		// The counter is raised only after this check, so the first instance passes and any later
		// one throws IllegalStateException.
		if (instanceCount != 0)
			throw IllegalStateException()
		
		++instanceCount
	}
	
	@SuppressLint("LongLogTag")
	override fun getServerProperties(api: Api): ServerProperties {
		val result = api.getEntities("serverAppProperties")
		// A failed result is wrapped whole in the exception, so nothing is stored and any earlier
		// stored value stays.
		if (!result.isOk()) {
			throw OtherJsMethodResultException(result)
		} else {
			val responseJson = result.getData()
			Log.i("ServerPropertiesRepositoryImpl", "server properties: $responseJson")
			// Reads the object nested under entities, then serverAppProperties, in the returned
			// data.
			val serverProperties = ServerProperties.of(responseJson.getJSONObject("entities").getJSONObject("serverAppProperties"))
			// Stored before returning, so readers of the storage also see values fetched through
			// the Single.
			store(serverProperties)
			return serverProperties
		}
	}
	
	override fun fetchServerProperties(api: Api, ioScheduler: Scheduler, uiScheduler: Scheduler): Single<ServerProperties> {
		return Single.create(CreateSingle(api))
				.doOnError(errorsHandler.errorConsumer)
				.subscribeOn(ioScheduler)
				.observeOn(uiScheduler)
				.doOnError(ErrorLogger)
	}
	
	/** Logs the error and, if present, its cause. */
	private object ErrorLogger : Consumer<Throwable> {
		override fun accept(throwable: Throwable) {
			FileLogger.errorWithThrowable("ServerPropertiesRepositoryImpl", "", throwable)
			// The cause gets its own entry, so a wrapped failure yields two log lines.
			if (throwable.cause != null) {
				FileLogger.errorWithThrowable("ServerPropertiesRepositoryImpl", "", throwable.cause)
			}
		}
	}
	
	private inner class CreateSingle(private val api: Api) : SingleOnSubscribe<ServerProperties> {
		
		override fun subscribe(emitter: SingleEmitter<ServerProperties>) {
			// Each subscription makes a fresh api request, and runSafely is handed the emitter
			// together with the block.
			runSafely(emitter) { emitter.onSuccess(getServerProperties(api)) }
		}
	}
}
