/*
 * Shows a bottom-sheet dialog that lists languages from SelectTOPUserLanguageViewModel, marks the
 * current choice, and passes a tapped language back to the view model. onCreate gets the view
 * model and closes the dialog when the model's finish stream emits. setupDialog builds the title,
 * divider and grid list and hooks into the sheet's behavior. onStart feeds LOADED states into the
 * adapter, and row clicks go straight to the model's select. Each lifecycle method first checks
 * requiredServicesResolved, because model is assigned only when AccountComponent is present.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs.top.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialogFragment
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorteza.android.AppContext.getContext as context
import com.torbelia.materialviews.RippleDrawables
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.activities.main.fragments.tabs.top.mvvm.SelectTOPUserLanguageViewModel
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.dialogs.post.CustomBottomSheetBehavior
import com.talvevan.fazonplus.model.top.TOPLanguage
import com.talvevan.fazonplus.utils.StringIndexer
import com.talvevan.fazonplus.utils.disposeOnLifecycle
import com.talvevan.fazonplus.utils.ViewUtils
import com.talvevan.ui.fragmentView
import com.talvevan.ui.addPlainView
import com.talvevan.ui.recyclerView
import com.talvevan.ui.verticalLayout
import com.talvevan.ui.disableAnimations
import com.talvevan.ui.setGridLayoutManager
import com.talvevan.ui.frameLayoutParams
import unnamed.AccountComponent
import unnamed.ResourceUtils
import unnamed.SavedStateViewModelFactory
import unnamed.TypefaceHelper
import java.util.ArrayList

class SelectTOPUserLanguageDialog : BottomSheetDialogFragment() {

    companion object {

        /**
         * Runs against the current activity from activityProvider and shows a new instance on
         * every call, with the class name as its fragment tag.
         */
        fun show() {
            ComponentsManagerImpl.getAppComponent().activityProvider().withActivity {
                val dialog = SelectTOPUserLanguageDialog()
                dialog.show(supportFragmentManager, dialog.javaClass.name)
            }
        }
    }

    /**
     * Assigned only in onCreate when the services check passes; reading it at any other time
     * throws UninitializedPropertyAccessException, which is why every later use repeats the check.
     */
    private lateinit var model: SelectTOPUserLanguageViewModel

    /**
     * Assigned in setupDialog and read in onStart, so the dialog must be set up before the
     * fragment starts.
     */
    private lateinit var _adapter: LanguageAdapter
    private lateinit var _recyclerView: RecyclerView

    /**
     * Dismisses when the sheet is swiped fully hidden, so the fragment is removed and not left
     * behind with an invisible sheet.
     */
    private val bottomSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {

            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                dismiss()
            }
        }
    }

    // When the app component is not available the dialog dismisses itself
    private val requiredServicesResolved: Boolean
        get() = ComponentsManagerImpl.hasComponent( AccountComponent::class.java )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (requiredServicesResolved) {
            // The provider is scoped to this fragment, so the same model instance survives
            // configuration changes; savedInstanceState goes to the factory so the model can
            // restore what saveState wrote.
            model = ViewModelProviders.of(this, SavedStateViewModelFactory(savedInstanceState, ViewModelFactory()))
                    .get(SelectTOPUserLanguageViewModel::class.java)
            // Each finish emission dismisses the dialog, and the subscription is disposed at
            // ON_DESTROY.
            model.finish
                    .subscribe { dismiss() }
                    .disposeOnLifecycle(this, Lifecycle.Event.ON_DESTROY)

        } else {
            dismiss()
        }
    }

    /**
     * setupDialog is a restricted support-library API, so overriding it needs this lint
     * suppression.
     */
    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        if (requiredServicesResolved) {

            dialog.setContentView( fragmentView {
                verticalLayout {

                    TextView(activity!!).apply {
                        textSize = 16f
                        setText(R.string.src_select_top_audience_title)
                        setTextColor(Color.WHITE)
                        typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Bold.ttf")
                        isAllCaps = true
                        ellipsize = TextUtils.TruncateAt.END
                        gravity = Gravity.START or Gravity.CENTER_VERTICAL
                        setPadding(ScreenDimens.get16dp(), 0, ScreenDimens.get16dp(), 0)
                        // The title height is 56dp turned into pixels; at density 2.0 that is 56 *
                        // 2.0 = 112 px, and toInt drops any fraction.
                        addView(this, frameLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (56 * context().resources.displayMetrics.density).toInt()))
                    }

                    // A 1dp accent line, inset 16dp on each side, separates the title from the
                    // list.
                    addPlainView(this, ResourceUtils.getColor(R.color.accent), frameLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenDimens.get1dp()) {
                        marginStart = ScreenDimens.get16dp()
                        marginEnd = ScreenDimens.get16dp()
                    })

                    ViewUtils.setBackgroundColorRes(this, R.color.primary_dark)
                    recyclerView(property = ::_recyclerView) {
                        setGridLayoutManager(this)
                        disableAnimations()
                        setNestedScrollingEnabled(true)

                        // A bound reference to model::select, so a tapped row calls the view model
                        // directly; this is why model must already exist when setupDialog runs.
                        _adapter = LanguageAdapter(model::select)
                        adapter = _adapter
                    }

                }

            })

            // These views come from the design library's own bottom-sheet layout, looked up by its
            // ids.
            coordinatorLayout = dialog.findViewById(android.support.design.R.id.coordinator)
            designBottomSheet = dialog.findViewById(android.support.design.R.id.design_bottom_sheet)
            touchOutside = dialog.findViewById(android.support.design.R.id.touch_outside)
            // The cast assumes the sheet sits in a CoordinatorLayout with a BottomSheetBehavior;
            // anything else throws ClassCastException.
            val behavior = (designBottomSheet.layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<*>
            CustomBottomSheetBehavior(behavior).setBottomSheetCallback(bottomSheetCallback)
        }
    }


    override fun onStart() {
        super.onStart()
        if (requiredServicesResolved) {
            // The subscription is disposed at ON_STOP and made again on each start. LOADING leaves
            // the list as it is, while LOADED replaces it.
            model.data
                    .subscribe { state ->
                        when (state) {
                            SelectTOPUserLanguageViewModel.Data.LOADING -> {
                            }
                            is SelectTOPUserLanguageViewModel.Data.LOADED -> _adapter.setItems(state.pack.languages, state.pack.selected)
                        }
                    }
                    .disposeOnLifecycle(this, Lifecycle.Event.ON_STOP)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (requiredServicesResolved) {
            // Whatever the model writes here comes back as savedInstanceState in onCreate and is
            // passed to SavedStateViewModelFactory.
            model.saveState(outState)
        }
    }

    class LanguageAdapter (private val select: (TOPLanguage) -> Unit) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {
        private val languages: MutableList<TOPLanguage> = ArrayList()
        private val idProvider = StringIndexer()
        private var selectedLanguage: TOPLanguage? = null

        /**
         * Replaces the whole list and rebinds every row; stable ids let RecyclerView match
         * existing holders to the new rows.
         */
        fun setItems(items : List<TOPLanguage>, selectedItem : TOPLanguage) {
            languages.clear()
            languages.addAll(items)
            selectedLanguage = selectedItem
            notifyDataSetChanged()
        }

        init {
            setHasStableIds(true)
        }

        /**
         * The id depends only on languageKey through idProvider, not on position, as stable ids
         * require.
         */
        override fun getItemId(position: Int): Long = idProvider.getOrAddIndex( languages[position].languageKey )

        override fun getItemCount(): Int = languages.size

        override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
            val language = languages[position]
            // The selected row is found with ==, so it uses TOPLanguage's equals rather than
            // identity.
            holder.bind(language, language == selectedLanguage)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
            val titleView = AppCompatTextView(parent.context)
            with(titleView) {
                textSize = 16f
                setTextColor(Color.WHITE)
                setSingleLine()
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
                typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf")
                ellipsize = TextUtils.TruncateAt.END
                setPadding(ScreenDimens.get16dp(), ScreenDimens.get16dp(), ScreenDimens.get16dp(), ScreenDimens.get16dp())
                ViewUtils.setBackgroundDrawableCompat(this, RippleDrawables.rippleForColor(ScreenDimens.white30))
            }
            return LanguageViewHolder(titleView, select)
        }

        /**
         * Caches the bound language and selection flag so bind redoes text and background only
         * when they change.
         */
        class LanguageViewHolder (private val titleTextView: TextView, private val select: (TOPLanguage) -> Unit) : RecyclerView.ViewHolder(titleTextView) {
            private var language: TOPLanguage? = null
            private var selected: Boolean = false

            init {
                titleTextView.setOnClickListener {
                    // Ignores taps on a holder that is no longer tied to an adapter position, such
                    // as while it is being removed.
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        language?.let { select(it) }
                    }
                }
            }

            fun bind(data: TOPLanguage, isSelected: Boolean) {
                if (this.language != data) {
                    this.language = data
                    titleTextView.text = data.displayName
                }

                // A new holder starts with selected false, so binding it as unselected skips this
                // block and keeps the ripple set in onCreateViewHolder. The selected row is
                // disabled so it cannot be picked again, and it gets a faint white fill under the
                // ripple.
                if (selected != isSelected) {
                    this.selected = isSelected
                    if (isSelected) {
                        titleTextView.isEnabled = false
                        ViewUtils.setLayeredBackground(titleTextView, ColorDrawable(ScreenDimens.white5),
                                RippleDrawables.rippleForColor(ScreenDimens.white30))

                    } else {
                        titleTextView.isEnabled = true
                        ViewUtils.setBackgroundDrawableCompat(titleTextView, RippleDrawables.rippleForColor(ScreenDimens.white30))
                    }
                }
            }
        }
    }

    /**
     * Ignores modelClass and returns the view model built by getSettings(), cast to T; it is used
     * only in onCreate.
     */
    class ViewModelFactory : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return ComponentsManagerImpl.getSettings().selectTOPUserLanguageViewModel()
            as T
        }
    }

    /**
     * All three are assigned in setupDialog from the sheet's layout; only designBottomSheet is
     * read, to reach its behavior.
     */
    private lateinit var coordinatorLayout: CoordinatorLayout
    private lateinit var designBottomSheet: View
    private lateinit var touchOutside: View

}
