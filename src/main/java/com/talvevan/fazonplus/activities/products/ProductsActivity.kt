/*
 * Builds a store screen with a toolbar, a crystal balance and a pager of two or three product
 * tabs, then reacts to billing events while the screen lives. Billing state flows through
 * PurchaseObserver, which schedules delayed reconnect attempts for some load errors and shows or
 * hides a confirmation progress dialog. While resumed, purchase results arrive on the main thread
 * and become snackbar messages. progressDialog and confirmJob are shared by the observer and
 * onPause, which cancels any pending retry. The pager's page set is fixed at creation, so the
 * starting tab chosen from the intent must fit the adapter's page count.
 */
package com.talvevan.fazonplus.activities.products

import android.annotation.SuppressLint
import android.app.Activity
import android.arch.lifecycle.Observer
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.View

import com.dorteza.android.views.DortezaTextView
import com.torbelia.rmlogger.FileLogger
import com.torbelia.rmlogger.RMLogManager
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.activities.products.fragments.base.BaseProductsFragment
import com.talvevan.fazonplus.activities.products.fragments.crystals.CrystalsGoodsFragment
import com.talvevan.fazonplus.activities.products.fragments.premium.PremiumProductsFragment
import com.talvevan.fazonplus.activities.products.fragments.slots.SlotsGoodsFragment
import com.talvevan.fazonplus.base.UserBaseActivity
import com.talvevan.fazonplus.billing.BillingManager
import com.talvevan.fazonplus.billing.exceptions.UnsupportedBillingResponseException
import com.talvevan.fazonplus.dialogs.ProgressDialog
import com.talvevan.fazonplus.interactors.CompletableActions as NoticeInteractor
import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.repositories.UserPointsRepository as PointsRepository
import com.talvevan.fazonplus.repositories.AccountsBundleRepository as UserRepository

import io.reactivex.disposables.CompositeDisposable

import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.android.UI
import kotlinx.coroutines.experimental.launch

import io.reactivex.functions.Consumer
import unnamed.SnackbarRequest
import android.support.graphics.drawable.VectorDrawableCompat
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.ResourceUtils
import unnamed.TypefaceHelper

class ProductsActivity : UserBaseActivity() {

    /**
     * Holds the purchase subscription made in onResume and is cleared in onPause, so each resume
     * adds exactly one subscription.
     */
    private val disposables = CompositeDisposable()

    /**
     * Non-null only while a confirmation dialog opened by PurchaseObserver is expected to be on
     * screen.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * At most one pending retry coroutine; a new one cancels the old one first.
     */
    private var confirmJob: Job? = null

    companion object ProductsIntents {
        fun createIntent(activity: Activity): Intent {
            return Intent(activity, ProductsActivity::class.java)
        }

        /**
         * Sets the "screen" extra read in onAccountCreated; only "slots_products" and
         * "premium_products" are handled there, and any other value throws.
         */
        fun putScreen(intent: Intent, screen: String): Intent {
            return intent.putExtra("screen", screen)
        }
    }

    private fun showNotAllAccountsReauthenticatedNotice(): NoticeInteractor {
        return accountStateComponent.noticeInteractor()
    }
    private fun bindNavigator(): BillingManager {
        return accountStateComponent.billingManager()
    }
    private fun getPointsRepository(): PointsRepository {
        return accountStateComponent.pointsRepository()
    }

    private fun getUserRepository(): UserRepository {
        return accountStateComponent.userRepository()
    }

    @SuppressLint("SetTextI18n")
    override fun onAccountCreated(savedInstanceState: Bundle?) {
        super.onAccountCreated(savedInstanceState)
        window.setBackgroundDrawable(ColorDrawable(ResourceUtils.getColor(R.color.window_background_dark)))
        setContentView(R.layout.activity_goods)

        val coordinatorLayoutView = findViewById<CoordinatorLayout>(R.id.coordinator_layout)
        setCoordinatorLayout(coordinatorLayoutView)

        setSupportActionBar((findViewById<Toolbar?>(R.id.toolbar_view)))
        setTitle(R.string.act_goods_toolbar_title)

        findViewById<Toolbar>(R.id.toolbar_view).navigationIcon = VectorDrawableCompat.create(resources, R.drawable.ic_arrow_back_white_24dp, theme)
        findViewById<Toolbar>(R.id.toolbar_view).setNavigationOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })

        // Passed by value, so PurchaseObserver keeps and grows its own copy and this local stays
        // at 1.
        var lastInquiryIntervalSeconds = 1L

        // The billing manager is disconnected and the notice interactor is cleared, saved and
        // prepared before billing state is observed.
        bindNavigator().disconnect()
        showNotAllAccountsReauthenticatedNotice().clear()
        showNotAllAccountsReauthenticatedNotice().save()
        showNotAllAccountsReauthenticatedNotice().prepare()
        val inquiryIntervalLiveData = bindNavigator().billingState()

        inquiryIntervalLiveData.observe(this, PurchaseObserver(lastInquiryIntervalSeconds))
        // Shows the crystals count from the points repository, or "None" when the repository emits
        // null.
        getPointsRepository().userPoints().observe(this, object : Observer<UserPoints> {
            override fun onChanged(userItems: UserPoints?) {
                if (userItems != null) {
                    findViewById<DortezaTextView>(R.id.pointsTextView).text = "" + userItems.crystals
                } else {
                    findViewById<DortezaTextView>(R.id.pointsTextView).text = "None"
                }
            }
        })

        val goodsViewPager1 = findViewById<ViewPager>(R.id.view_pager)
        // A limit of 2 keeps every page alive, since there are at most three pages.
        goodsViewPager1.offscreenPageLimit = 2
        val goodsViewPager = goodsViewPager1
        goodsViewPager.setAdapter(
            GoodsPagerAdapter(
                supportFragmentManager,
                showThirdTab = getUserRepository().userState()?.exists == true
            )
        )
        // A restored instance or a missing intent skips the extra and falls through to the default
        // tab setup, which starts on page 0.
        if (savedInstanceState != null || intent == null) {
        } else {
            val intentParams = intent.extras
            if (intentParams == null || !intentParams.containsKey("screen")) {
            } else {
                val screen = intentParams.getString("screen")
                var lastTabOfList = 0
                when (screen) {
                    "slots_products" -> {
                        lastTabOfList = 2
                        // With only two pages the pager stays on page 0 but the tab bar is still
                        // set up.
                        if (goodsViewPager.adapter?.count ?: 0 > 2) goodsViewPager.setCurrentItem(lastTabOfList, false)  // index starts with zero
                        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
                        tabLayout.setupWithViewPager(goodsViewPager)
                        TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Regular.ttf", tabLayout)
                    }
                    "premium_products" -> {
                        lastTabOfList = 1
                        goodsViewPager.setCurrentItem(lastTabOfList, false)  // index starts with zero
                        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
                        tabLayout.setupWithViewPager(goodsViewPager)
                        TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Regular.ttf", tabLayout)
                    }
                    else -> {
                        throw NotImplementedError()
                    }
                }
                // Both handled branches have already attached and styled the tab bar, so the
                // shared setup below is skipped.
                return
            }
        }
        val tabLayout1 = findViewById<TabLayout>(R.id.tabLayout)
        tabLayout1.setupWithViewPager(goodsViewPager)
        TypefaceHelper.applyTypeface("RobotoTTF/Roboto-Regular.ttf", tabLayout1)
    }

    @SuppressLint("MissingSuperCall")
    override fun onDestroy() {
        super.onDestroy()
        // The billing manager is reconnected only when detachNavigator reports true.
        if (detachNavigator())
            accountStateComponent.billingManager().connect()
    }

    /**
     * lastInquiryIntervalSeconds is the delay before the next reconnect attempt. Starting from 1,
     * attempts wait 1 s, then 6 s, then 11 s, because the value grows only after each wait ends.
     */
    inner class PurchaseObserver(private var lastInquiryIntervalSeconds: Long) :
        Observer<BillingManager.State> {
        override fun onChanged(state: BillingManager.State?) {
            // Null states are ignored.
            val purchaseState = state ?: return
            // True only when goods failed to load and no refresh is running, for example loaded =
            // false, error present, refreshing = false.
            val billingCheckInProgress =
                !purchaseState.isGoodsLoaded() && purchaseState.hasGoodsError() && !purchaseState.isRefreshingGoods()
            val goodsError = purchaseState.goodsError
            if (billingCheckInProgress) {
                // Retries only for an OtherError that wraps an UnsupportedBillingResponseException
                // whose response code is not 6; every other error falls through to the dialog
                // handling.
                if (goodsError is BillingManager.GoodsError.OtherError && goodsError.error is UnsupportedBillingResponseException && (goodsError.error as UnsupportedBillingResponseException).responseCode != 6 && goodsError !is BillingManager.GoodsError.ConnectionError) {
                    // Cancelling here keeps repeated error states from stacking several timers.
                    confirmJob?.cancel(CancellationException())
                    // Tries again after a delay that grows by five seconds on every attempt
                    confirmJob = launch(UI) {
                        kotlinx.coroutines.experimental.delay(lastInquiryIntervalSeconds, TimeUnit.SECONDS)
                        lastInquiryIntervalSeconds += 5
                        bindNavigator().disconnect()
                    }
                    // Returning leaves the dialog as it is while a retry is pending.
                    return
                }
            }

            // A new dialog is created only when confirming and no dialog is currently showing.
            if (purchaseState.isConfirming() && progressDialog?.isShowing() != true) {
                val confirmDialog = ProgressDialog(this@ProductsActivity, "confirming")
                confirmDialog.show(
                    ProgressDialog.Mode.LIGHT,
                    "\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0436\u0434\u0435\u043d\u0438\u0435 \u043f\u043e\u043a\u0443\u043f\u043a\u0438 \u043d\u0430 \u0441\u0435\u0440\u0432\u0435\u0440\u0435"
                )
                progressDialog = confirmDialog
            } else {
                // Runs for every other state and drops the reference so the next confirmation can
                // open a fresh dialog.
                progressDialog?.dismiss()
                progressDialog = null
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // observeOn moves each result to the main thread before the snackbar is shown.
        disposables.addAll(bindNavigator().observePurchases()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: Consumer<BillingManager.PurchaseResult> {
                    override fun accept(result: BillingManager.PurchaseResult?) {
                        when (result) {
                            is BillingManager.PurchaseResult.PurchasedSlots -> {
                                showMessage2(R.string.act_products_msg_bought)
                            }
                            is BillingManager.PurchaseResult.PurchasedPremium -> {
                                showMessage2(R.string.act_products_msg_bought)
                            }
                            is BillingManager.PurchaseResult.PurchasedCrystals -> {
                                showMessage2(R.string.act_products_msg_bought)
                            }
                            is BillingManager.PurchaseResult.OnlyConsumedSlots -> {
                                showMessage2(R.string.act_products_msg_gotten)
                            }
                            is BillingManager.PurchaseResult.OnlyConsumedPremium -> {
                                showMessage2(R.string.act_products_msg_gotten)
                            }
                            is BillingManager.PurchaseResult.OnlyConsumedCrystals -> {
                                showMessage2(R.string.act_products_msg_gotten)
                            }
                            else -> {
                                if (RMLogManager.isStarted()) {
                                    FileLogger.error("GoodsActivity", "Unsupported event from billing manager: $result")
                                }
                            }
                        }
                    }
                }))
    }

    /**
     * Builds a snackbar with the given string resource; a text color of -1 is the ARGB int
     * 0xFFFFFFFF, opaque white, at size 14.
     */
    fun showMessage2(msgId: Int) {
        showSnackbar(
            SnackbarRequest.Builder()
                .setMessage(getString(msgId))
                .setBackgroundColor(ResourceUtils.getColor(R.color.frg_purchases_bg_snackbar))
                .setTextColor(-1)
                .setTextTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf"))
                .setTextSize(14)
                .build()
        )
    }

    override fun onPause() {
        super.onPause()
        // clear disposes the subscriptions but leaves the composite usable, so onResume can add to
        // it again.
        disposables.clear()
        // Cancelling stops a pending reconnect from running while the screen is paused; the
        // observer can schedule a new one later.
        confirmJob?.cancel()
        confirmJob = null
    }

    /**
     * Pages follow a fixed order: crystals at 0, premium at 1 and slots at 2, which the tab
     * indexes in onAccountCreated rely on.
     */
    private class GoodsPagerAdapter(
        supportFragmentManager: FragmentManager,
        private val showThirdTab: Boolean
    ) : FragmentPagerAdapter(supportFragmentManager) {
        /**
         * Titles line up by index with fragmentClasses.
         */
        private val titles = arrayOf(
            ResourceUtils.getString(R.string.act_goods_tab_0),
            ResourceUtils.getString(R.string.act_goods_tab_1),
            ResourceUtils.getString(R.string.act_goods_tab_2)
        )

        private val fragmentClasses: Array<Class<out BaseProductsFragment>> = arrayOf(
            CrystalsGoodsFragment::class.java,
            PremiumProductsFragment::class.java,
            SlotsGoodsFragment::class.java
        )

        override fun getPageTitle(position: Int): CharSequence? {
            return getTitle(position)
        }

        override fun getItem(position: Int): Fragment {
            // Creates a new fragment by reflection, which needs a public no-argument constructor;
            // FragmentPagerAdapter calls this only when no fragment for the position exists yet.
            return fragmentClasses[position].newInstance()
        }

        override fun getCount(): Int {
            // Dropping the last entry hides the slots page, so 3 becomes 2 when showThirdTab is
            // false.
            return if (showThirdTab) titles.size else titles.size - 1
        }

        fun getTitle(position: Int): String {
            return titles[position]
        }
    }
}
