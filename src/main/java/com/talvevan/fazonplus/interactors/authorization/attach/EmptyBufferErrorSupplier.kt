package com.talvevan.fazonplus.interactors.authorization.attach

import java.util.concurrent.Callable

/**
 * [Callable] предоставляющий ошибку [IllegalStateException] о том, что текущий буфер аутентификации пуст.
 */
internal object EmptyBufferErrorSupplier : Callable<Throwable> {
    /**
     * Each call builds a new exception, so subscribers never share one instance.
     */
    override fun call(): Throwable {
        return IllegalStateException("Буфер авторизации пуст!")
    }
}
