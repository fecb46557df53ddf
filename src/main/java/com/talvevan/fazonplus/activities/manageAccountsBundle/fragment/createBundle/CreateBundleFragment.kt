/*
 * Screen with a single create-bundle button whose tap asks the presenter to create a bundle. Its
 * presenter comes from the settings component's provider through @ProvidePresenter, and the MVP
 * framework injects it into the presenter field.
 */
package com.talvevan.fazonplus.activities.manageAccountsBundle.fragment.createBundle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.dorteza.android.views.DortezaButton
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.utils.ViewUtils
import unnamed.getActivityLayoutInflater

class CreateBundleFragment : MvpFragment(), MvpCreateBundleView {

    @InjectPresenter
    lateinit var presenter: MvpCreateBundlePresenter

    @ProvidePresenter
    fun providePresenter(): MvpCreateBundlePresenter {
        return ComponentsManagerImpl.getSettings().getCreateBundlePresenterProvider().providePresenter()
    }

    /**
     * Inflates the layout only while isMvpEnabled is false, which MvpFragment sets in onAttach.
     * Otherwise no view is returned, so onViewCreated is not called and the button listener is
     * never set.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return when {
            isMvpEnabled -> null
            else -> ViewUtils
                .inflateView(getActivityLayoutInflater(this), R.layout.frag_create_bundle)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each tap calls getLazyRegistry, which starts a new create request.
        view.findViewById<DortezaButton>(R.id.create_bundle_button).setOnClickListener {
            presenter.getLazyRegistry()
        }

    }

    override fun showLoading() {

    }

    override fun hideLoading() {
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
