package com.talvevan.fazonplus.android;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import io.reactivex.Observable;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;

/**
 * Opens the app's screens from the activity that is in front. The method names do not tell the
 * screen they open: each one's body in ActivityRouterImpl does.
 */
public interface ActivityRouter {

    LifecycleObserver observeLifecycle(AppCompatActivity activity);

    Observable<Pair<Activity, Lifecycle.Event>> lifecycleEvents();

    Lifecycle.State getLifecycleState();

    void attachActivity(Activity activity);

    Activity getActivity();

    <T> T runOnActivity(Function1<? super Activity, ? extends T> block);

    <T> T runOnAppCompatActivity(Function1<? super AppCompatActivity, ? extends T> block);

    void finishActivity();

    void detachActivity(Activity activity);

    void openPurchases();

    void openPremium();

    void rewindToMainScreen(boolean replaceIfOpened);

    default void rewindToMainScreen() {
        rewindToMainScreen(false);
    }

    void openMainScreen();

    void navigateTo(String screenKey, Bundle bundle);

    default void navigateTo(String screenKey) {
        navigateTo(screenKey, null);
    }

    void openCrystals();

    void openManualTasks();

    void openKarmaStatistics();

    void openSettings();

    void openProfile();

    void showLoading();

    void hideLoading();

    void openDevToolsScreen();

    void showError();

    void showToast();

    void dismissDialog();

    void hideProgress();

    void openSlots();

    void clearBackStack();

    void openGainingScreen(GainingScreenParams params);

    void showDialog();

    void showProgress();

    void restartActivity();

    void openExtraTasks();

    void openExternalLink(String url);

    void openProducts(ProductsType type);

    enum ProductsType {
        DEFAULT,
        PREMIUM,
        SLOTS
    }

    /**
     * The screens navigateTo opens by key; any other key is UNSUPPORTED.
     */
    enum Screen {
        UNSUPPORTED(""),
        MANUAL_VIEW_TASKS_SCREEN_KEY("manual_view_tasks"),
        MANUAL_EXTRA_TASKS_SCREEN_KEY("manual_extra_tasks"),
        KARMA_STATISTICS("karma_statistics"),
        PURCHASES("purchases"),
        PURCHASES_PREMIUM("purchases_premium"),
        PURCHASES_CRYSTALS("purchases_crystals"),
        PURCHASES_SLOTS("purchases_slots"),
        GAINING("gaining");

        public final String key;

        Screen(String key) {
            this.key = key;
        }

        /**
         * Matching ignores case; a null or unknown key gives UNSUPPORTED.
         */
        public static Screen fromKey(String key) {
            for (Screen screen : values()) {
                if (screen != UNSUPPORTED && screen.key.equalsIgnoreCase(key)) {
                    return screen;
                }
            }
            return UNSUPPORTED;
        }
    }

    /**
     * Whose gaining screen to open.
     */
    final class GainingScreenParams {
        public final String namespace;
        public final String shortLink;
        public final String avatarURL;
        public final String userName;

        public GainingScreenParams(String namespace, String shortLink, String avatarURL, String userName) {
            this.namespace = namespace;
            this.shortLink = shortLink;
            this.avatarURL = avatarURL;
            this.userName = userName;
        }
    }
}
