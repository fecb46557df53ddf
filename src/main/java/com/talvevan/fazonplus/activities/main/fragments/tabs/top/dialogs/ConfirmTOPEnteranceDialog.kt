package com.talvevan.fazonplus.activities.main.fragments.tabs.top.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.activities.main.fragments.tabs.top.mvvm.ConfirmTOPEnteranceViewModel
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.model.top.TOPPrice
import com.talvevan.fazonplus.utils.disposeOnLifecycle
import unnamed.AccountComponent
import unnamed.SavedStateViewModelFactory
import java.io.Serializable

/**
 * Bottom sheet that confirms entering the TOP at the chosen price: it shows the selected target
 * account, its audience, the time and the price, and enters on confirmation. The model closes it
 * once the entry is made.
 */
class ConfirmTOPEnteranceDialog : BottomSheetDialogFragment() {

    companion object {

        private const val KEY_PARAMS = "params"

        data class Params(val price: TOPPrice) : Serializable

        fun show(params: Params) {
            ComponentsManagerImpl.getAppComponent().appSettings.activity.map {
                val dialog = ConfirmTOPEnteranceDialog()
                dialog.arguments = Bundle().apply { putSerializable(KEY_PARAMS, params) }
                // The class name is used as the fragment tag.
                dialog.show(supportFragmentManager, dialog.javaClass.name)
            }
        }
    }

    private val params: Params
        get() = arguments!!.getSerializable(KEY_PARAMS) as Params

    // Without the account component the dialog dismisses itself, as the other TOP sheets do
    private val requiredServicesResolved: Boolean
        get() = ComponentsManagerImpl.hasComponent(AccountComponent::class.java)

    private lateinit var model: ConfirmTOPEnteranceViewModel

    private lateinit var contentView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (requiredServicesResolved) {
            model = ViewModelProviders.of(this, SavedStateViewModelFactory(savedInstanceState, ViewModelFactory()))
                    .get(ConfirmTOPEnteranceViewModel::class.java)
        } else {
            dismiss()
        }
    }

    @SuppressLint("RestrictedApi", "SetTextI18n")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        if (requiredServicesResolved) {
            contentView = View.inflate(activity!!, R.layout.dlg_confirm_top_enterance, null)
            val price = params.price
            contentView.findViewById<TextView>(R.id.time_text_view)!!.text = "${price.durationType.amount} " + getString(when (price.durationType) {
                is TOPPrice.DurationType.DAYS -> R.string.days
                is TOPPrice.DurationType.HOURS -> R.string.hours
                is TOPPrice.DurationType.MINUTES -> R.string.minutes
                is TOPPrice.DurationType.SECONDS -> R.string.seconds
            })
            contentView.findViewById<Button>(R.id.action_button)!!.setOnClickListener {
                model.enterTop(price.id)
            }
            dialog.setContentView(contentView)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onStart() {
        super.onStart()
        if (requiredServicesResolved) {
            model.observeFinish()
                    .subscribe { dismiss() }
                    .disposeOnLifecycle(this, Lifecycle.Event.ON_STOP)

            model.observeProgress()
                    .subscribe { progress ->
                        val shown = progress is ConfirmTOPEnteranceViewModel.Progress.ProgressShown
                        contentView.findViewById<Button>(R.id.action_button)!!.visibility = if (shown) View.INVISIBLE else View.VISIBLE
                        contentView.findViewById<View>(R.id.progress_view)!!.visibility = if (shown) View.VISIBLE else View.GONE
                    }
                    .disposeOnLifecycle(this, Lifecycle.Event.ON_STOP)

            model.observeData()
                    .subscribe { data ->
                        contentView.findViewById<TextView>(R.id.account_text_view)!!.text = "@" + data.user.shortLink
                        contentView.findViewById<TextView>(R.id.language_text_view)!!.text = data.language.displayName
                        // Promoting another account costs its own price
                        contentView.findViewById<TextView>(R.id.price_text_view)!!.text =
                                "${if (data.user.self) params.price.crystalsPrice else params.price.crystalsPriceForOther}"
                    }
                    .disposeOnLifecycle(this, Lifecycle.Event.ON_STOP)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (requiredServicesResolved) {
            model.saveState(outState)
        }
    }

    class ViewModelFactory : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ComponentsManagerImpl.getSettings().confirmTOPEnteranceViewModel() as T
        }
    }
}
