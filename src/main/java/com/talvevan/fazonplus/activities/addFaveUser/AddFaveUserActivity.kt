/*
 * Runs a two-step flow in one fragment container: entering a profile link, then confirming the
 * loaded user. The layout is built in code, and the activity finishes at once when no
 * AccountComponent is registered. Otherwise every fragment swap follows the model's step stream,
 * and back presses go to the model, which answers with a new step. modelReady guards each later
 * callback, because the lateinit model and layout are never set on the early-finish path.
 */
package com.talvevan.fazonplus.activities.addFaveUser

import android.arch.lifecycle.Lifecycle
import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.v7.app.AppCompatActivity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.WindowManager
import android.widget.FrameLayout
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.getCurrentFragment
import com.talvevan.fazonplus.replaceFragment
import com.talvevan.fazonplus.subscribeUserMessages
import com.talvevan.fazonplus.utils.disposeOnLifecycle
import com.talvevan.fazonplus.utils.setNavigationBarColorRes
import com.talvevan.fazonplus.utils.setStatusBarColorRes
import com.talvevan.fazonplus.utils.setWindowBackgroundColor
import unnamed.AccountComponent
import unnamed.obtainViewModel

class AddFaveUserActivity : AppCompatActivity() {
	private var modelReady = false
	private lateinit var coordinatorLayout: CoordinatorLayout
	private lateinit var model: AddFaveUserModel

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		val window = window
		window.setStatusBarColorRes(R.color.blue_500)
		window.setWindowBackgroundColor(R.color.primary_dark)
		window.setNavigationBarColorRes(R.color.primary_dark)
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

		// Finishing here leaves model and coordinatorLayout uninitialised, so modelReady stays
		// false and the later callbacks skip every access to them.
		if (!ComponentsManagerImpl.hasComponent(AccountComponent::class.java)) {
			modelReady = false
			finish()
			return
		}

		modelReady = true
		// The ids set here matter: fragment transactions below target R.id.fragment_container
		// inside this layout.
		coordinatorLayout = CoordinatorLayout(this).also { layout ->
			layout.id = R.id.coordinator_layout
			layout.fitsSystemWindows = true
			layout.layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
			layout.addView(FrameLayout(layout.context).also { container ->
				container.id = R.id.fragment_container
				container.fitsSystemWindows = true
				container.layoutParams = CoordinatorLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
			})
		}
		setContentView(coordinatorLayout)

		model = obtainViewModel(this, savedInstanceState)[AddFaveUserModel::class.java]
		// After recreation the fragment manager restores its own fragments, so the first fragment
		// is added only on a fresh start.
		if (savedInstanceState == null) {
			val currentFragment = getCurrentFragment()
			if (currentFragment == null || currentFragment !is EnterFaveUserLinkFragment)
				replaceFragment(EnterFaveUserLinkFragment())
		}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		if (modelReady)
			model.saveState(outState)
	}

	override fun onStart() {
		super.onStart()
		if (modelReady)
			subscribeUserMessages(model.messageStream, coordinatorLayout, Lifecycle.Event.ON_STOP)
	}

	override fun onResume() {
		super.onResume()

		if (modelReady) {
			// The step relay behind stepStream keeps its current value, so each subscription made
			// on resume gets the present step at once and brings the fragments back in line; the
			// subscription is passed ON_PAUSE, pairing it with this resume.
			model.stepStream
					.subscribe { step ->
						when (step) {
							AddFaveUserModel.Step.NONE -> {
								// NONE while the confirm fragment is shown pops the back-stack
								// entry added for USER_LOADED; calling super skips this class's
								// override, which would send the back press to the model again.
								if (getCurrentFragment() is ConfirmFaveUserFragment)
									super.onBackPressed()
								else if (getCurrentFragment() !is EnterFaveUserLinkFragment) {
									supportFragmentManager.beginTransaction()
											.replace(R.id.fragment_container, EnterFaveUserLinkFragment())
											.commit()
								}
							}
							AddFaveUserModel.Step.USER_LOADED -> {
								// The confirm step goes on the back stack so that the NONE case
								// above can pop it.
								if (getCurrentFragment() !is ConfirmFaveUserFragment) {
									supportFragmentManager.beginTransaction()
											.replace(R.id.fragment_container, ConfirmFaveUserFragment())
											.addToBackStack(ConfirmFaveUserFragment::class.java.name)
											.commit()
								}
							}
							AddFaveUserModel.Step.FINISH -> finish()
							AddFaveUserModel.Step.EXIT -> finish()
						}
					}
					.disposeOnLifecycle(this, Lifecycle.Event.ON_PAUSE)
		}
	}

	/**
	 * The model turns a back press into NONE (from USER_LOADED) or EXIT, and the step subscription
	 * then acts on it.
	 */
	override fun onBackPressed() {
		if (modelReady)
			model.handleBack()
		else
			super.onBackPressed()
	}

	companion object
}
