/*
 * Declares three view calls: showUserData with a user entity and its post list, showContent, and
 * exit. The implicitly static sharedInstance constant points at SharedInstanceHolder.INSTANCE,
 * whose private constructor prevents construction outside this interface.
 */
package com.talvevan.fazonplus.dialogs.instagram;

import com.arellomobile.mvp.MvpView;
import com.talvevan.fazonplus.storages.posts.SimplePostEntity;
import com.talvevan.fazonplus.storages.users.InstagramUserInfoEntity;

import java.util.List;

import kotlin.Pair;

public interface MvpInstagramUserDialogView extends MvpView {
    SharedInstanceHolder sharedInstance = SharedInstanceHolder.INSTANCE;

    void showUserData(Pair<InstagramUserInfoEntity, ? extends List<SimplePostEntity>> data);

    void showContent();

    void exit();

    final class SharedInstanceHolder {
        static final SharedInstanceHolder INSTANCE = new SharedInstanceHolder();

        private SharedInstanceHolder() {
        }
    }
}
