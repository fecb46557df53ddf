/*
 * Hashes strings to SHA-256 hex and converts them to and from URL-safe Base64 over UTF-8 bytes;
 * decoding throws on malformed input.
 */
package unnamed

import android.util.Base64

fun String.sha256Hex():String{
    return StringUtils.sha256Hex(this)
}

fun String.verifyHash(hash:String):Boolean{
    return sha256Hex()==hash
}

// 10 = URL_SAFE + NO_WRAP
fun String.encodeBase64():String{
    return String(
        Base64.encode(this.toByteArray(), 10)
    )
}

fun String.decodeBase64():String{
    return String(Base64.decode(this, 10))
}
