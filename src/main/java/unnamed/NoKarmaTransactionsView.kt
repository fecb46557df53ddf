/*
 * Inflates an empty-state layout into a linear layout and gives its button a rounded ripple
 * background. The caller then attaches an action that runs on each click of that button.
 */
package unnamed

import android.content.Context
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.LinearLayoutCompat
import android.view.View
import com.torbelia.materialviews.RippleDrawables
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.utils.ViewUtils

class NoKarmaTransactionsView(context: Context) : LinearLayoutCompat(context) {

    private val actionButton: AppCompatButton

    init {
        inflate(context, R.layout.view_item_no_karma_transactions, this)

        actionButton = findViewById<AppCompatButton>(R.id.action_button)
        ViewUtils.setBackgroundDrawableCompat(actionButton,
            RippleDrawables.colorRoundedRipple(ScreenDimens.white50, ScreenDimens.get36dpf()))
    }

    /**
     * Replaces any earlier listener, so only the action passed last runs. Until this is called,
     * this class sets no listener on the button.
     */
    fun setAction(action: BoolSupplier<Unit>) {
        actionButton.setOnClickListener(ActionClickListener(action))
    }

    private class ActionClickListener(private val action: BoolSupplier<Unit>) : OnClickListener {
        override fun onClick(v: View) {
            action.invoke()
        }
    }
}
