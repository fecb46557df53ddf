package com.talvevan.gainer.model

/*
 * The names under which the service's and the app's code read the model (each is the model's own
 * member under another name).
 */

val GSStateUpdates.newState: GSState get() = new

fun GSState.copyWith(userStates: Map<GSNamespace, GSUserState>): GSState = copy(aggregation = userStates)

fun <K, V> buildMap(map: Map<K, V>, block: MutableMap<K, V>.() -> Unit): Map<K, V> = map.buildMap(block)

val GSUserGainingState.isActive: Boolean get() = started

val GSNamespace.value: String get() = string

fun GSUserGainingParams.getNamespace(): GSNamespace = namespace

fun GSUserGainingParams.getWorkerParams(): GSWorkerParams = workerParams

fun GSUserState.copy(userPoints: GSUserPoints?, gainingState: GSUserGainingState = this.gainingState): GSUserState =
        copy(gotten = userPoints, gainingState = gainingState)

/** Crystals */
val GSUserPoints.current: Int get() = crystals

/** Karma */
val GSUserPoints.total: Int get() = karma

fun BatteryState.copy(charging: Boolean, pluggedMode: BatteryState.Companion.PluggedMode, level: Int, scale: Int, percent: Int): BatteryState =
        BatteryState(charging, pluggedMode, scale, level, percent)
