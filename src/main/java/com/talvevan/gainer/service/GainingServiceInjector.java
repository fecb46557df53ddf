package com.talvevan.gainer.service;

import com.talvevan.gainer.engine.GainingManagerImpl;
import com.talvevan.gainer.managers.WakeLockManager;
import com.talvevan.gainer.receivers.BatteryStateReceiver;
import com.talvevan.gainer.repositories.BatteryStateStore;
import com.talvevan.gainer.repositories.StateRepository;

import unnamed.CookieStore;
import unnamed.EventBus;
import unnamed.Session;

/**
 * Members injector of GainingService: each call sets one field.
 */
public final class GainingServiceInjector {

    private GainingServiceInjector() {
    }

    public static void injectBatteryRepository(GainingService instance, BatteryStateStore repository) {
        instance.repository = repository;
    }

    public static void injectBatteryStateReceiver(GainingService instance, BatteryStateReceiver receiver) {
        instance.batteryStateReceiver = receiver;
    }

    public static void injectWakeLockManager(GainingService instance, WakeLockManager manager) {
        instance.wakeLockManager = manager;
    }

    public static void injectScheduler(GainingService instance, Session session) {
        instance.session = session;
    }

    public static void injectGainingManager(GainingService instance, GainingManagerImpl manager) {
        instance.gainingManager = manager;
    }

    public static void injectSettings(GainingService instance, CookieStore cookieStore) {
        instance.cookieStore = cookieStore;
    }

    public static void injectStateRepository(GainingService instance, StateRepository stateRepository) {
        instance.stateRepository = stateRepository;
    }

    public static void injectPreferences(GainingService instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }
}
