/*
 * Shows the terms-of-service slide, whose checkbox decides whether AppIntro lets the user move on.
 * Each change to the checkbox is written to the session manager under "terms_of_service_accepted".
 * AppIntro calls isPolicyRespected to allow paging, calls onUserIllegallyRequestedNextPage when
 * that check fails, and calls setBackgroundColor during the colour transitions the activity
 * enables.
 */
package com.talvevan.fazonplus.activities.appIntro

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.github.paolorotolo.appintro.ISlideBackgroundColorHolder
import com.github.paolorotolo.appintro.ISlidePolicy
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.ScreenDimens.get4dpf as getDp4
import kotlinx.android.synthetic.main.frg_app_policy.*
import unnamed.color
import unnamed.inflateLayout
import com.talvevan.fazonplus.di.appComponent

class AppPolicyFragment : Fragment(), ISlideBackgroundColorHolder, ISlidePolicy {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflateLayout(R.layout.frg_app_policy)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        checkBox.apply {
            // The box is cleared before the listener is attached, so this reset does not write
            // false to the session manager.
            isChecked = false
            setOnCheckedChangeListener { _, isChecked ->
                preferences
                    .putBoolean("terms_of_service_accepted", isChecked)
            }
        }

        // Gives the scroll view a dark fill with rounded corners, using the radius from get4dpf.
        ViewCompat.setBackground(
            scroll_view,
            GradientDrawable().apply {
                setColor(R.color.window_background_dark.color)
                cornerRadius = getDp4()
            }
        )
    }

    /**
     * A false result here makes AppIntro block the page change and call
     * onUserIllegallyRequestedNextPage.
     */
    override fun isPolicyRespected() = checkBox.isChecked

    override fun onUserIllegallyRequestedNextPage() {
        val message = R.string.app_terms_of_service_warning
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * The !! throws if AppIntro asks for the colour while the fragment is not attached to a
     * context.
     */
    override fun getDefaultBackgroundColor() = ContextCompat.getColor(context!!, R.color.primary_dark)

    override fun setBackgroundColor(backgroundColor: Int) {
        root_linear_layout.setBackgroundColor(backgroundColor)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * This fetches the session manager from the singleton each time the checkbox changes.
     */
    private val preferences get() = componentsManager.appComponent.sessionManager

    private val componentsManager get() = ComponentsManagerImpl.instance

}
