/*
 * Loads typefaces from asset paths and applies them to views and their descendants. Each loaded
 * typeface is kept in a map keyed by path. applyTypeface loads the typeface once and then walks
 * every given view. When a load fails, the views are left unchanged.
 */
package unnamed

import android.graphics.Typeface
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorteza.android.AppContext
import com.torbelia.rmlogger.RMLogManager

object TypefaceHelper
{
    private const val TAG = "TypefaceHelper"
    // Only successful loads are stored, so a path that failed is tried again on the next request.
    private val typefaceCache = HashMap<String, Typeface>()
    private val context get() = AppContext.getContext()

    fun applyTypeface(path: String, vararg views: View)
    {
        val typeface = loadTypeface(path)

        if (typeface != null)
            views.forEach { view: View -> applyTypefaceToView(typeface, view) }
    }

    // Applies the typeface to text views, walking into view groups recursively
    private fun applyTypefaceToView(typeface: Typeface, view: View)
    {
        if (view is TextView)
            // This also matches TextView subclasses such as Button and EditText.
            view.typeface = typeface
        else if (view is ViewGroup)
        {
            for (i in 0 until view.childCount)
                applyTypefaceToView(typeface, view.getChildAt(i))
        }
    }

    fun loadTypeface(path: String):

            Typeface?
    {
        try
        {
            // Because only non-null typefaces are stored, the else branch returns a non-null
            // value.
            if (!typefaceCache.containsKey(path))
            {
                val typeface = createTypeface(path)

                if (typeface != null)
                    typefaceCache[path] = typeface

                return typeface
            }

            else
                return typefaceCache[path]
        }

        catch (t: Throwable)
        {
            // Load errors are logged only when debug logging is enabled; otherwise the failure is
            // silent apart from the null result.
            if (RMLogManager.isDebugEnabled())
                Log.e(TAG, "", t)

            return null
        }
    }

    private fun createTypeface(s: String):

            Typeface?
    {
        // Exceptions thrown by createFromAsset propagate to the catch in loadTypeface.
        return Typeface.createFromAsset(context.assets, s)
    }
}
