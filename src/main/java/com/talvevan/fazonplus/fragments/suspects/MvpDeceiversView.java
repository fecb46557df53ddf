/*
 * Declares the calls the deceivers screen receives: the paged list and its size, a function from a
 * Long to a SuspectCheckResult, the karma reward sum, and two cleanup steps.
 */
package com.talvevan.fazonplus.fragments.suspects;

import com.arellomobile.mvp.MvpView;
import com.talvevan.fazonplus.model.suspects.SuspectEntity;

import android.arch.paging.PagedList;
import kotlin.jvm.functions.Function1;

public interface MvpDeceiversView extends MvpView {
    void setDeceivers(PagedList<SuspectEntity> deceivers);

    void setDeceiversStateProvider(Function1<? super Long, ? extends SuspectCheckResult> deceiversStateProvider);

    void setDeceiversCount(int deceiversCount);

    void setKarmaRewardSum(int karmaRewardSum);

    void cleanupFirst();

    void cleanupSecond();
}
