/*
 * Every click, whatever the view, makes the AppNavigator navigate to
 * ActivityClassNames.gainingActivityClassName.
 */
package unnamed

import android.view.View
import com.talvevan.fazonplus.activities.ActivityClassNames
import com.talvevan.fazonplus.navigation.AppNavigator

class RouterClickListener(private val router: AppNavigator) : View.OnClickListener {
    override fun onClick(v: View?) {
        router.navigateTo(ActivityClassNames.gainingActivityClassName)
    }
}
