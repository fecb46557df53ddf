package unnamed

import android.content.Context
import android.net.ConnectivityManager

object NetworkHelper {

    fun connectivityManager(context: Context): ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
}
