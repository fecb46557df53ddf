/*
 * Builds a developer screen as a column of buttons, each running one maintenance action against
 * the app and account components. onCreate sets up the toolbar and appends buttons through
 * addButton in display order, and every handler runs only while the activity is resumed. Network
 * actions subscribe on the io scheduler and report the outcome with a Toast on the main thread;
 * they are held in a CompositeDisposable that onPause clears. Components are fetched from
 * ComponentsManagerImpl on every access rather than stored, so the account component can be null
 * and account-bound actions check for it first.
 */
package com.talvevan.fazonplus.activities.devTools

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.support.v4.view.ViewCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.AppCompatButton
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ScreenDimens
import com.talvevan.fazonplus.activities.giftCode.fragments.GiftCodeRewardDialog
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.di.app.AppComponent
import com.talvevan.fazonplus.helpers.MessageDisplay
import com.talvevan.fazonplus.managers.Preferences
import com.talvevan.fazonplus.model.giftCode.GiftCodeRewardPack
import io.reactivex.disposables.CompositeDisposable
import kotlinx.android.synthetic.main.act_dev_tools.*
import unnamed.ActivitySetup
import unnamed.TypefaceHelper
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.AccountComponent

class DevToolsActivity : AppCompatActivity() {

    private val logger: MessageDisplay
        get() = appComponent.helpers

    private val namespace: String?
        get() = accountComponent?.namespace

    /**
     * Re-read on each access and null when no account is available; the cookie buttons report that
     * case with a Toast, and withNamespace reports it through logger.
     */
    private val accountComponent: AccountComponent?
        get() = ComponentsManagerImpl.getSecureStorage()

    private val appComponent: AppComponent
        get() = ComponentsManagerImpl.getAppComponent()

    private val preferences: Preferences
        get() = appComponent.sessionManager

    /**
     * Holds the network subscriptions started by the cookie buttons; it is cleared in onPause,
     * which cancels any that are still running, so their Toasts never appear.
     */
    private val disposables = CompositeDisposable()

    // Buttons react to clicks only while the activity is resumed
    private var resumed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivitySetup.setup(this)
        setContentView(R.layout.act_dev_tools)
        setSupportActionBar(toolbar)
        setTitle(R.string.act_dev_tools_toolbar_title)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
        toolbar.setNavigationOnClickListener { onBackPressed() }
        // Re-requests the user for the current namespace through gsHelper; the result itself is
        // discarded and only success or the error message is shown.
        addButton("Сбросить все куки") {
            accountComponent?.let { accountComponent ->
                disposables.add(appComponent.gsHelper
                        .observeUser(accountComponent.namespace)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    Toast.makeText(this, "Ok!", Toast.LENGTH_SHORT).show()
                                },
                                {
                                    Toast.makeText(this, "Error: ${it.message}", Toast.LENGTH_SHORT).show()
                                }
                        ))
            } ?: run {
                Toast.makeText(this, "Account component null!", Toast.LENGTH_SHORT).show()
            }
        }
        // Calls loadGainingInfo with the API path URL from the configs repository and an empty
        // third argument, reporting the outcome like the button above.
        addButton("Сбросить Server cookie") {
            accountComponent?.let { accountComponent ->
                disposables.add(appComponent.gsHelper
                        .loadGainingInfo(
                                accountComponent.namespace,
                                appComponent.appConfigsRepository().getApiPath().url,
                                ""
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    Toast.makeText(this, "Ok!", Toast.LENGTH_SHORT).show()
                                },
                                {
                                    Toast.makeText(this, "Error: ${it.message}", Toast.LENGTH_SHORT).show()
                                }
                        ))
            } ?: run {
                Toast.makeText(this, "Account component null!", Toast.LENGTH_SHORT).show()
            }
        }
        // Same call as the previous button, but against a fixed site URL instead of the configured
        // API path.
        addButton("Сбросить Site cookie") {
            accountComponent?.let { accountComponent ->
                disposables.add(appComponent.gsHelper
                        .loadGainingInfo(
                                accountComponent.namespace,
                                "https://instagram.com",
                                ""
                        )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                {
                                    Toast.makeText(this, "Ok!", Toast.LENGTH_SHORT).show()
                                },
                                {
                                    Toast.makeText(this, "Error: ${it.message}", Toast.LENGTH_SHORT).show()
                                }
                        ))
            } ?: run {
                Toast.makeText(this, "Account component null!", Toast.LENGTH_SHORT).show()
            }
        }
        addButton("Сбросить туториалы") {
            // Writes false to three tutorial flags and switches debug mode off in the session
            // manager; nothing is reported back to the user.
            with(appComponent.sessionManager) {
                putBoolean("suspects_search_tutorial", false)
                putBoolean("posts_tutorial", false)
                putBoolean("gaining_button_tutorial", false)
                setDebugMode(false)
            }
        }
        addButton("Сбросить кеш данных по карме") {
            // Runs only when a namespace exists; the data emitted by clearCache is cleared and a
            // confirmation is shown through logger.
            withNamespace { namespace ->
                with(appComponent.offlineRepository) {
                    clearCache(namespace).subscribe { data ->
                        data.clear()
                        logger.showMessage("Очищенно")
                    }
                }
            }
        }
        addButton("Сбросить попытку предепреждения отписки") {
            preferences.setHintsEnabled(false)
        }
        addButton("Показать диалог \"Оцения меня\"") {
        }
        addButton("Показать диалог подарочного кода") {
            // Shows the dialog with a copy of the stub pack, overriding only the crystals amount
            // to 1000 and the premium duration to 100; the tag is the class name.
            GiftCodeRewardDialog.newInstance(
                    GiftCodeRewardPack.STUB.copy(
                            crystalsReward = GiftCodeRewardPack.STUB.crystalsReward.copy(amount = 1000),
                            premiumReward = GiftCodeRewardPack.STUB.premiumReward.copy(duration = 100)
                    )
            ).show(supportFragmentManager, GiftCodeRewardDialog::class.java.name)
        }
        addButton("Сменить версию приложения") {
            DevToolsFragment().show(supportFragmentManager, DevToolsFragment::class.java.name)
        }
    }

    /**
     * Because block returns Unit, let never yields null, so the elvis branch runs only when
     * namespace itself is null.
     */
    private fun withNamespace(block: (String) -> Unit) =
            namespace?.let(block) ?: run { logger.showMessage("namespace is null!") }

    /**
     * Appends one full-width button to linear_layout, so buttons appear in call order; margins are
     * 1dp on top and 4dp on each side.
     */
    private fun addButton(text: String, onClick: () -> Unit) {

        val linearLayout = linear_layout

        linearLayout.addView(AppCompatButton(this).apply {

            layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                topMargin = ScreenDimens.get1dp()
                leftMargin = ScreenDimens.get4dp()
                rightMargin = ScreenDimens.get4dp()
            }

            this.text = text

            gravity = Gravity.CENTER

            setTextSize(14f)

            typeface = TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Medium.ttf")

            setTextColor(Color.WHITE)

            setAllCaps(true)

            setOnClickListener {
                // Ignores taps between onPause and onResume, so no subscription is added after
                // disposables has been cleared for the pause.
                if (resumed) {
                    onClick()
                }
            }

            // Two layers: a rounded fill at white10 underneath and a ripple at white50 with the
            // same 4dp radius drawn on top.
            ViewCompat.setBackground(this, LayerDrawable(arrayOf(
                    GradientDrawable().apply {
                        cornerRadius = ScreenDimens.get4dpf()
                        setColor(ScreenDimens.white10)
                    }, com.torbelia.materialviews.RippleDrawables.colorRoundedRipple(ScreenDimens.white50, ScreenDimens.get4dpf()))
            ))
        })
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    override fun onPause() {
        super.onPause()
        // clear rather than dispose keeps the container usable, so buttons pressed after the next
        // onResume can add new subscriptions.
        disposables.clear()
        resumed = false
    }
}
