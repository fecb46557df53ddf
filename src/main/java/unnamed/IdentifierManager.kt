/*
 * Keeps one 64-character identifier, cached in memory once loadIdentifier has run. It is read from
 * private SharedPreferences, where it sits Base64-encoded next to a Base64-encoded SHA-256 hex of
 * itself. If either entry is missing, the identifier is taken from a two-line file under the
 * package's folder on external storage, or else newly generated, and then saved. Stored entries
 * that fail decoding, the length check or the hash check raise Error instead of being replaced.
 * getIdentifier only works after loadIdentifier.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import java.io.BufferedReader
import java.io.File
import java.io.FileReader

internal object IdentifierManager {
    private const val KEY_IDENTIFIER_HASH = "bfjbvregrbfuyvgrthhbvbvg"
    private const val KEY_IDENTIFIER = "bhjefbewfbrckythjwfhjrbf"
    private const val KEY_NAMESPACE = "dasfnjadftysvfnvasvfnshbvhjadsff"
    private const val IDENTIFIER_FILE = "identifier"
    /**
     * The generator and the file check use 64 literally, so those values must stay equal to this
     * one.
     */
    private const val IDENTIFIER_LENGTH = 64
    private var debugEnabled = false
    /**
     * Reading it before loadIdentifier has run throws UninitializedPropertyAccessException.
     */
    private lateinit var cachedIdentifier:String

    fun getIdentifier() = cachedIdentifier

    /** This object, as App reads it. */
    val instance: IdentifierManager
        get() = this

    /**
     * Each call re-reads storage, which may generate and save a new value, then overwrites the
     * cache and returns the same value.
     */
    fun loadIdentifier(context: Context) = context.identifier.let {
        cachedIdentifier = it
        it
    }

    @Suppress("unused")
    fun setDebugEnabled(enable:Boolean){
        debugEnabled = enable
    }

    private fun generateIdentifier():String  = RandomStrings.generate(64)

    // Uses the stored identifier, else the one from the external file, else a newly generated one.
    private val Context.identifier:String get() = with(getSharedPreferences(KEY_NAMESPACE + "_v3", Context.MODE_PRIVATE)){
        // Missing either key leads to recovery. The validated path below runs only when both keys
        // exist.
        if (!contains(KEY_IDENTIFIER_HASH + "_v3") || !contains(KEY_IDENTIFIER + "_v3")){
            this@identifier.readIdentifierFromFile().let {
                if (it!=null) {
                    save(it,it.sha256Hex())
                    return it
                } else if (contains(KEY_IDENTIFIER_HASH + "_v3"))
                    throw Error("Fuck!")
                else if (contains(KEY_IDENTIFIER + "_v3")) throw Error("Fuck!")
                else{
                    generateIdentifier().let {
                        save(it,it.sha256Hex())
                        return it
                    }
                }
            }
        }
        val encodedIdentifier = getString(KEY_IDENTIFIER + "_v3",null)
        val encodedHash = getString(KEY_IDENTIFIER_HASH + "_v3",null)
        if (TextUtils.isEmpty(encodedIdentifier) || TextUtils.isEmpty(encodedHash))
            throw Error("Fuck!")
        // Base64.decode throws IllegalArgumentException on malformed input. Nothing here catches
        // it, so it reaches loadIdentifier's caller.
        val identifier = encodedIdentifier!!.decodeBase64()
        val identifierHash = encodedHash!!.decodeBase64()
        if (identifier.isEmpty() || identifierHash.isEmpty())
            throw Error("Fuck!")
        identifier.checkIdentifierLength()
        // The stored hash is compared with the decoded identifier's SHA-256 hex, so changing
        // either entry alone makes this throw.
        identifier.checkIdentifierHash(identifierHash)
        identifier
    }

    /**
     * apply writes to disk asynchronously, but later reads in this process see the new values at
     * once. Both entries use the same Base64 flags as decoding.
     */
    private fun SharedPreferences.save(identifier:String,identifierHash:String){
        val editor = edit()
        editor.putString(KEY_IDENTIFIER + "_v3",identifier.encodeBase64())
        editor.putString(KEY_IDENTIFIER_HASH + "_v3",identifierHash.encodeBase64())
        editor.apply()
    }

    private fun String.checkIdentifierLength(){
        if (length!= IDENTIFIER_LENGTH) throw Error("Fuck")
    }

    private fun String.checkIdentifierHash(hash:String){
        if (!verifyHash(hash)) throw Error("Fuck!")
    }

    /**
     * Returns null when nothing exists at the path, unless debug is enabled.
     */
    private fun Context.getIdentifierFile():File?{

        // The file path is the external storage root, then packageName, then IDENTIFIER_FILE. This
        // lies outside the app's private directories.
        val folder = File(Environment.getExternalStorageDirectory(),packageName)
        val file = File(folder, IDENTIFIER_FILE)
        if (!file.exists()) {
            if (debugEnabled) {
                // In debug mode the folder is created and the missing file is still returned, so
                // readIdentifierFromFile can create it empty.
                folder.mkdirs()
                return file
            }
            return null
        }
        return file
    }

    /**
     * Expects line one to be the Base64 identifier and line two the Base64 of its SHA-256 hex. A
     * missing file, fewer than two lines, a 63-character identifier or a mismatched hash all give
     * null. So does any exception, which the catch swallows.
     */
    private fun Context.readIdentifierFromFile():String? {
        try {
            getIdentifierFile()?.let {
                if (debugEnabled)
                    Log.i("IdentifierTools", "fake identifier path: ${it.absolutePath}")
                if (!it.exists()) {
                    if (debugEnabled)
                        // The new file is empty, so later reads find no first line and return null
                        // until something writes both lines.
                        it.createNewFile()
                    return null
                }
                BufferedReader(FileReader(it)).use { reader ->
                    reader.readLine().let { fieldIdentifier->
                        reader.readLine().let{ fieldHash ->
                            if (fieldIdentifier!=null && fieldHash!=null) {
                                (fieldIdentifier.decodeBase64()).let { identifier ->
                                    (fieldHash.decodeBase64()).let { hash ->
                                        if (debugEnabled) {
                                            Log.i("IdentifierTools", "extracted encoded identifier: $fieldIdentifier")
                                            Log.i("IdentifierTools", "extracted encoded identifier hash: $fieldHash")
                                            Log.i("IdentifierTools", "extracted decoded identifier: $identifier")
                                            Log.i("IdentifierTools", "extracted decoded identifier hash: $hash")
                                        }
                                        if (identifier.length==64){
                                            if (identifier.sha256Hex()==hash){
                                                return identifier
                                            }else if (debugEnabled){
                                                Log.e("IdentifierTools", "extracted identifier hash broken [$hash != ${identifier.sha256Hex()}]!")
                                            }
                                        }else if (debugEnabled)
                                            Log.e("IdentifierTools", "extracted identifier length broken [${identifier.length}]!")
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }catch (t:Throwable){
            if (debugEnabled)
                Log.e("IdentifierTools","",t)
        }
        return null
    }

}

/** The loaded identifier read as a property; throws until loadIdentifier has run. */
internal val IdentifierManager.identifier: String
    get() = getIdentifier()
