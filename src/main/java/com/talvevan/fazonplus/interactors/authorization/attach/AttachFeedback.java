package com.talvevan.fazonplus.interactors.authorization.attach;

import io.reactivex.o;

import kotlin.i;

/**
 * Dismissal is a command, while completion is observed as a separate stream.
 */
public interface AttachFeedback {

    void dismiss();

    o<i> observeCompletion();

}
