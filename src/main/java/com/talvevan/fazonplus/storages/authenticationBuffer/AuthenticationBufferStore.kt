/*
 * Keeps one AuthenticationBufferBean in memory and mirrors it to a Paper book. The bean is
 * reloaded on construction only when the book's stored version equals PERSISTENT_VERSION. A
 * missing or different version, a missing bean or any read failure wipes the book and re-stamps
 * the version, so the store starts empty. The synchronized methods then update memory and book
 * together.
 */
package com.talvevan.fazonplus.storages.authenticationBuffer

import io.paperdb.Paper

private const val PERSISTENT_VERSION: Int = 131

class AuthenticationBufferStore : AuthenticationBufferStorage {

    companion object {

    }

    private val book = Paper.book("authentication_persistent_buffer")

    private var bean: AuthenticationBufferBean? = null

    init {

        // Wipes the stored buffer and marks the book with the current version
        fun reset() {
            book.destroy()
            book.write("version", PERSISTENT_VERSION)
            bean = null
        }

        try {

            if (book.contains("version")) {

                // A null version, or any other number such as 130 against the current 131, falls
                // through to reset instead of reading a bean.
                if ((book.read<Int?>("version"))?.let { version -> version == PERSISTENT_VERSION } == true){

                    val beanTemp = book.read<AuthenticationBufferBean?>("bean")

                    if (beanTemp != null) {
                        bean = beanTemp
                    } else {
                        reset()
                    }

                } else {
                    reset()
                }

            } else {
                reset()
            }

        } catch (throwable: Throwable) {
            reset()
        }

    }

    @Synchronized
    override fun clear() {
        bean = null
        book.destroy()
        book.write("version", PERSISTENT_VERSION)
    }

    @Synchronized
    override fun setBuffer(bean: AuthenticationBufferBean) {
        this.bean = bean
        book.write("bean", bean)
    }

    @Synchronized
    override fun getBuffer(): AuthenticationBufferBean? = bean
}
