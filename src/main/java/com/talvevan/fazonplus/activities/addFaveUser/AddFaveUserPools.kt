package com.talvevan.fazonplus.activities.addFaveUser

import unnamed.CoroutinesPoolsProvider

/**
 * The pool the favourite is stored on (the database is written there), under the name the model
 * asks for it by.
 */
fun CoroutinesPoolsProvider.getCoroutineContext() = ioDispatcher
