/*
 * Stores string values in a named Paper book under a 16-byte secret key, changing each key with
 * PockyKit and each value with PockyTool. A null value deletes the entry. A read returns defVal
 * when the entry is absent or null, and also when reading or decrypting it fails.
 */
package unnamed

import android.content.Context

import com.torbelia.secured.SecuredString
import com.solbetro.pockytrick.PockyKit
import com.solbetro.pockytrick.PockyTool

import io.paperdb.Book
import io.paperdb.Paper

class PaperSecureStorage(
        context: Context,
        name: String,
        private val secretKeyBytes: ByteArray
) : SecureStorage {

    private val book: Book

    init {
        // Any other key length fails construction with IllegalArgumentException before Paper is
        // initialised.
        if (secretKeyBytes.size != 16) {
            throw IllegalArgumentException("Secret key bytes[${secretKeyBytes.size}] must have only 16 bytes!")
        }

        // Paper.init runs on every construction, and the book is then opened by name.
        Paper.init(context)
        book = Paper.book(name)
    }

    override fun put(key: String, value: String?) {
        if (value == null) {
            book.delete(PockyKit.toBase64String(key))
        } else {
            book.write(PockyKit.toBase64String(key), SecuredString.of(value).encrypt())
        }
    }

    override fun get(key: String, defVal: String?): String? {
        return try {
            if (book.contains(PockyKit.toBase64String(key))) {
                val cipheredBase64 = book.read<SecuredString?>(PockyKit.toBase64String(key))
                // The stored value goes back through PockyTool with the key and is decoded to
                // text.
                if (cipheredBase64 != null) cipheredBase64.decrypt().decodeToString() else defVal
            } else defVal
        } catch (e: Throwable) {
            // An unreadable entry is logged and removed
            com.torbelia.rmlogger.FileLogger.errorWithThrowable("ApiSecuredStringsStoragePaperImpl", "", e)
            book.delete(PockyKit.toBase64String(key))
            defVal
        }
    }

    /**
     * Both helpers take the decoded text, pass it with secretKeyBytes to PockyTool and wrap the
     * result; put uses encrypt and get uses decrypt.
     */
    private fun SecuredString.encrypt(): SecuredString = SecuredString.of(PockyTool.en(secretKeyBytes, decodeToString()))
    private fun SecuredString.decrypt(): SecuredString = SecuredString.of(PockyTool.de(secretKeyBytes, decodeToString()))

    companion object PaperSecureStorageFactory {

    }
}
