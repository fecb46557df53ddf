/*
 * Hosts a five-button bottom bar over a child fragment container and swaps the posts, orders, top
 * and dashboard screens in that container through localRouter, whose commands reach
 * childFragmentManager via LocalNavigatorHolder. Tab taps, a TopTabEvent subscription held from
 * onStart until ON_STOP, a NavigationEvent subscription held from onBusStart to onBusStop, and the
 * end of the posts tutorial all lead to localRouter.forward, while the BIG button leaves through
 * the activity router. The highlighted button is set from the current child in onViewCreated, and
 * again in onAttachFragment once viewCreated is true. On each start, session flags pick a
 * one-target or five-target tutorial overlay, and tutorialActive keeps a second one from starting.
 */
package com.talvevan.fazonplus.activities.main.fragments.tabs

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.content.Context
import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.support.v4.content.ContextCompat
import android.view.View

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.torbelia.bottomnavigation.Bottom5TabsNavigation
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.ThemeRegistry
import com.talvevan.fazonplus.activities.main.MainActivity
import com.talvevan.fazonplus.activities.main.fragments.tabs.dashboard.DashboardFragment
import com.talvevan.fazonplus.activities.main.fragments.tabs.orders.OrdersFragment
import com.talvevan.fazonplus.activities.main.fragments.tabs.posts.PostsFragment
import com.talvevan.fazonplus.activities.main.fragments.tabs.top.TOPFragment
import com.talvevan.fazonplus.base.MvpBaseFragment
import com.talvevan.fazonplus.di.AppDependencies
import com.talvevan.fazonplus.di.ComponentsManagerImpl
import com.talvevan.fazonplus.navigateToAccount
import com.talvevan.fazonplus.navigation.FragmentNavigator
import com.talvevan.fazonplus.utils.disposeOnLifecycle
import com.talvevan.fazonplus.ScreenDimens.white50
import com.talvevan.fazonplus.ScreenDimens.white75

import io.reactivex.disposables.CompositeDisposable

import unnamed.CommandNavigator
import unnamed.ComponentBuilderWithSubModule
import unnamed.Destination
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.NavigationEvent
import unnamed.TabsFragmentHolder
import unnamed.TopTabEvent
import unnamed.TutorialSequence
import unnamed.TutorialTarget
import unnamed.TypefaceHelper
import unnamed.inflate3

class TabsContainerFragment : MvpBaseFragment(), MvpTabsView {
    /**
     * Filled by TabsContainerFragmentPresentersBinder, which calls providePresenter and casts the
     * result to MvpTabsPresenter.
     */
    @InjectPresenter
    lateinit var presenter: MvpTabsPresenter
    @ProvidePresenter
    fun providePresenter() = MvpTabsPresenter(localRouter, ComponentsManagerImpl as AppDependencies)
    override fun updateFragment() {
        // Forwards again to the screen key for the class of the child now in fragment_container;
        // with an empty container the let block is skipped and nothing happens.
        findChildFragment(R.id.fragment_container)?.let { localRouter.forward(TabsFragmentNames.getFragmentNameForClass(it::class.java)) }
    }
    lateinit var component: ComponentBuilderWithSubModule

    /**
     * Set true right after a tutorial sequence is started and back to false by the listeners
     * below; onStart checks it so a restart while an overlay is up starts no second one.
     */
    private var tutorialActive = false
    /**
     * Becomes true at the end of createContentView and is never set back to false in this class,
     * so it stays true after the first view is built.
     */
    private var viewCreated = false

    private lateinit var bottomNavigationLayout: Bottom5TabsNavigation
    private lateinit var coordinatorLayout: CoordinatorLayout

    /**
     * Created with the fragment, but the FragmentNavigator inside is lazy, so childFragmentManager
     * is first read when the first command batch arrives.
     */
    private val navigator: CommandNavigator = LocalNavigatorHolder()

    private val disposables = CompositeDisposable()

    override fun getNavigator(): CommandNavigator {
        return navigator
    }

    private inner class LocalNavigatorHolder : CommandNavigator {
        private val navigatorDelegate: FragmentNavigator by lazy {
            // Both overrides are neutral: prepareTransaction returns the transaction untouched,
            // adding no animations or extra operations, and popTo ignores its key.
            object : FragmentNavigator(childFragmentManager, R.id.fragment_container) {
                @SuppressLint("ResourceType")
                override fun prepareTransaction(transaction: FragmentTransaction, screenKey: String, data: Any?): FragmentTransaction {
                    return transaction
                }

                override fun popTo(key: Int) {
                }
            }
        }

        private val defaultNavigator: FragmentNavigator
            get() = navigatorDelegate

        override fun executeCommands(commands: Array<Destination>?) {
            defaultNavigator.executeCommands(commands)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Built in onAttach, so the component exists before onCreate and createContentView.
        component = ComponentsManagerImpl.getAppComponent().viewBuilder.featureSubModule(TabsFragmentHolder( this)).build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A retained instance keeps fields such as tutorialActive, component and disposables
        // across configuration changes, while createContentView runs again for the new view;
        // onAttach also runs again, rebuilding component for the new activity.
        retainInstance = true
    }

    override fun createContentView(): View {
        val vw = inflate3(R.layout.frag_general)
        coordinatorLayout = vw.findViewById(R.id.coordinator_layout)
        bottomNavigationLayout = vw.findViewById(R.id.bottom_navigation_layout)

        bottomNavigationLayout.setBackgroundColor(ThemeRegistry.themeSource.colorScheme.secondaryColor)
        // createContentView runs only while attached, so activity is non-null here.
        bottomNavigationLayout.setButtonImage(ContextCompat.getDrawable(activity!!, R.mipmap.img_navigation_bar_home), Bottom5TabsNavigation.Button.LEFT_0)
        bottomNavigationLayout.setButtonImage(ContextCompat.getDrawable(activity!!, R.mipmap.img_navigation_bar_orders), Bottom5TabsNavigation.Button.LEFT_1)
        bottomNavigationLayout.setButtonImage(ContextCompat.getDrawable(activity!!, R.mipmap.img_navigation_bar_earning), Bottom5TabsNavigation.Button.BIG)
        bottomNavigationLayout.setButtonImage(ContextCompat.getDrawable(activity!!, R.mipmap.img_navigation_bar_top), Bottom5TabsNavigation.Button.RIGHT_0)
        bottomNavigationLayout.setButtonImage(ContextCompat.getDrawable(activity!!, R.mipmap.img_navigation_bar_dashboard), Bottom5TabsNavigation.Button.RIGHT_1)
        bottomNavigationLayout.setBigButtonBackgroundColor(ThemeRegistry.themeSource.colorScheme.primaryColor)
        // The snackbar is dismissed before any tap is handled. LEFT_0, LEFT_1 and RIGHT_1 forward
        // only when the current child is of another class: with OrdersFragment shown, tapping
        // LEFT_1 finds equal classes and does nothing; with an empty container the null class
        // differs, so the screen is forwarded.
        bottomNavigationLayout.setOnItemSelectedListener(object : Bottom5TabsNavigation.OnTabSelectedListener {
            override fun onTabSelected(button: Bottom5TabsNavigation.Button) {
                baseActivity.dismissSnackbar()
                when (button) {
                    Bottom5TabsNavigation.Button.LEFT_0 -> {
                        if (findChildFragment(R.id.fragment_container)?.javaClass != PostsFragment::class.java) {
                            localRouter.forward(TabsFragmentNames.postsFragmentName)
                        }
                    }
                    Bottom5TabsNavigation.Button.LEFT_1 -> {
                        if (findChildFragment(R.id.fragment_container)?.javaClass != OrdersFragment::class.java) {
                            localRouter.forward(TabsFragmentNames.ordersFragmentName)
                        }
                    }
                    Bottom5TabsNavigation.Button.BIG -> {
                        appComponent.activityRouter.navigateToAccount()
                    }
                    Bottom5TabsNavigation.Button.RIGHT_0 -> {
                        // RIGHT_0 forwards without comparing against the current child, so tapping
                        // it while TOPFragment is shown forwards again.
                        localRouter.forward(TabsFragmentNames.topFragmentName)
                    }
                    Bottom5TabsNavigation.Button.RIGHT_1 -> {
                        if (findChildFragment(R.id.fragment_container)?.javaClass != DashboardFragment::class.java) {
                            localRouter.forward(TabsFragmentNames.dashboardFragmentName)
                        }
                    }
                    else -> {
                        throw IllegalStateException()
                    }
                }
            }
        })
        // Set last, after images, colours and listener are in place, so onAttachFragment only
        // touches a fully set-up bar.
        viewCreated = true

        return vw
    }

    override fun onStart() {
        super.onStart()
        // A new subscription is made on each onStart and handed to disposeOnLifecycle with
        // ON_STOP. No observeOn is applied, so onTopTabEvent runs on whatever thread the bus emits
        // on.
        val topTabSubscription = ComponentsManagerImpl.getAppComponent().eventBus.observe(TopTabEvent::class.java)
                .subscribe{ onTopTabEvent(it) }
        topTabSubscription.disposeOnLifecycle(this, Lifecycle.Event.ON_STOP)

        // If posts_tutorial is set but tabs_tutorial_showed is not, only the top tab is shown; if
        // neither is set, all five tabs are shown; once tabs_tutorial_showed is set, neither runs.
        if (!tutorialActive) {
            if (ComponentsManagerImpl.getAppComponent().sessionManager.isTutorialShown("posts_tutorial")) {
                if (!ComponentsManagerImpl.getAppComponent().sessionManager.isTutorialShown("tabs_tutorial_showed")) {
                    showPostsTutorial()
                }

            } else {
                if (!ComponentsManagerImpl.getAppComponent().sessionManager.isTutorialShown("tabs_tutorial_showed")) {
                    showTabsTutorial()
                }
            }
        }
    }

    /**
     * Shows one non-cancelable target on RIGHT_0. Tapping the target only clears tutorialActive;
     * finishing the sequence marks both tutorial keys as shown and then forwards to the top
     * screen.
     */
    private fun showPostsTutorial() {
        listOf(
                SingleTargetFactory.createTutorialTarget(
                        view = bottomNavigationLayout.buttons.get(Bottom5TabsNavigation.Button.RIGHT_0)!! as View,
                        title = getString(R.string.tabs_tutorial_top_title), description = getString(R.string.tabs_tutorial_top_description)))
                .let { TutorialSequence(activity).targets(it)
                        .listener(object : TutorialSequence.Listener {
                            override fun onTargetClick(target: TutorialTarget?) {
                                tutorialActive = false
                            }

                            override fun onSequenceFinish() {
                                ComponentsManagerImpl.getAppComponent().sessionManager.setTutorialShown("posts_tutorial", true)
                                ComponentsManagerImpl.getAppComponent().sessionManager.setTutorialShown("tabs_tutorial_showed", true)
                                localRouter.forward(TabsFragmentNames.topFragmentName)
                                tutorialActive = false
                            }

                            override fun onTargetCancel(target: TutorialTarget?, outside: Boolean) {
                            }
                        }).start()
                }

        tutorialActive = true
    }

    /**
     * Walks all five buttons left to right with cancelable targets. A target click already writes
     * both posts_tutorial and tabs_tutorial_showed, the same as finishing, and nothing is
     * forwarded.
     */
    private fun showTabsTutorial() {
        listOf(
                MultiTargetFactory.createTutorialTarget(
                        view = bottomNavigationLayout.buttons.get(Bottom5TabsNavigation.Button.LEFT_0)!! as View,
                        title = getString(R.string.tabs_tutorial_posts_title), description = getString(R.string.tabs_tutorial_posts_description)),
                MultiTargetFactory.createTutorialTarget(
                        view = bottomNavigationLayout.buttons.get(Bottom5TabsNavigation.Button.LEFT_1)!! as View,
                        title = getString(R.string.tabs_tutorial_orders_title), description = getString(R.string.tabs_tutorial_orders_description)),
                MultiTargetFactory.createTutorialTarget(
                        view = bottomNavigationLayout.buttons.get(Bottom5TabsNavigation.Button.BIG)!! as View,
                        title = getString(R.string.tabs_tutorial_gaining_title), description = getString(R.string.tabs_tutorial_gaining_description)),

                MultiTargetFactory.createTutorialTarget(
                        view = bottomNavigationLayout.buttons.get(Bottom5TabsNavigation.Button.RIGHT_0)!! as View,
                        title = getString(R.string.tabs_tutorial_top_title), description = getString(R.string.tabs_tutorial_top_description)),

                MultiTargetFactory.createTutorialTarget(
                        view = bottomNavigationLayout.buttons.get(Bottom5TabsNavigation.Button.RIGHT_1)!! as View,
                        title = getString(R.string.tabs_tutorial_dashboard_title), description = getString(R.string.tabs_tutorial_dashboard_description)))
                .let { TutorialSequence(activity).targets(it)
                        .listener(object : TutorialSequence.Listener {
                            override fun onTargetClick(target: TutorialTarget?) {
                                ComponentsManagerImpl.getAppComponent().sessionManager.setTutorialShown("posts_tutorial", true)
                                ComponentsManagerImpl.getAppComponent().sessionManager.setTutorialShown("tabs_tutorial_showed", true)
                                tutorialActive = false
                            }

                            override fun onSequenceFinish() {
                                ComponentsManagerImpl.getAppComponent().sessionManager.setTutorialShown("posts_tutorial", true)
                                ComponentsManagerImpl.getAppComponent().sessionManager.setTutorialShown("tabs_tutorial_showed", true)
                                tutorialActive = false
                            }

                            // Empty, so a cancel writes no flags and leaves tutorialActive true.
                            override fun onTargetCancel(target: TutorialTarget?, outside: Boolean) {
                            }
                        }).start()
                }

        tutorialActive = true
    }

    /**
     * Differs from MultiTargetFactory only in passing false to cancelable().
     */
    private object SingleTargetFactory {
        fun createTutorialTarget(view: View, title: String, description: String): TutorialTarget =
                TutorialTarget.forView(view, title, description)
                        .id(view.id)
                        .outerCircleColor(R.color.primary_dark)
                        .targetCircleColorInt(white50)
                        .titleTextSize(24)
                        .descriptionTextSize(14)
                        .textColorInt(-1)
                        .textTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf"))
                        .dimColorInt(white75)
                        .drawShadow(true)
                        .cancelable(false)
                        .tintTarget(false)
                        .transparentTarget(true)
    }

    private object MultiTargetFactory {
        fun createTutorialTarget(view: View, title: String, description: String): TutorialTarget =
                TutorialTarget.forView(view, title, description)
                        .id(view.id)
                        .outerCircleColor(R.color.primary_dark)
                        .targetCircleColorInt(white50)
                        .titleTextSize(24)
                        .descriptionTextSize(14)
                        .textColorInt(-1)
                        .textTypeface(TypefaceHelper.loadTypeface("RobotoTTF/Roboto-Regular.ttf"))
                        .dimColorInt(white75)
                        .drawShadow(true)
                        .cancelable(true)
                        .tintTarget(false)
                        .transparentTarget(true)
    }

    /**
     * The event's contents are unused. The top tutorial flag is set to false and its count to 0
     * before forwarding, so both are reset by the time the top screen is requested.
     */
    private fun onTopTabEvent(e: TopTabEvent) {
        ComponentsManagerImpl.getAppComponent().sessionManager.setTutorialShown("top_tutorial_showed", false)
        ComponentsManagerImpl.getAppComponent().sessionManager.putInt("top_tutorial_count", 0)
        localRouter.forward(TabsFragmentNames.topFragmentName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // First creation puts PostsFragment in the container and highlights LEFT_0. The commit is
        // asynchronous, so onAttachFragment for that child runs after createContentView, with
        // viewCreated already true, and selects LEFT_0 again.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, PostsFragment())
                    .commit()
            bottomNavigationLayout.setSelected(Bottom5TabsNavigation.Button.LEFT_0)
        } else {
            // On restore the highlight follows the restored child; a container holding none of the
            // four classes, or nothing at all, reaches else and throws RuntimeException.
            when (childFragmentManager.findFragmentById(R.id.fragment_container)) {
                is PostsFragment -> {
                    bottomNavigationLayout.setSelected(Bottom5TabsNavigation.Button.LEFT_0)
                }
                is OrdersFragment -> {
                    bottomNavigationLayout.setSelected(Bottom5TabsNavigation.Button.LEFT_1)
                }
                is TOPFragment -> {
                    bottomNavigationLayout.setSelected(Bottom5TabsNavigation.Button.RIGHT_0)
                }
                is DashboardFragment -> {
                    bottomNavigationLayout.setSelected(Bottom5TabsNavigation.Button.RIGHT_1)
                }
                else -> throw RuntimeException()
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onFragmentShown() {
        // While shown, the activity receives this fragment's coordinatorLayout; onFragmentHidden
        // hands it null. Both casts throw if the host activity is null or not a MainActivity.
        super.onFragmentShown()
        (activity as MainActivity).setCoordinatorLayout(coordinatorLayout)
    }

    override fun onFragmentHidden() {
        super.onFragmentHidden()
        (activity as MainActivity).setCoordinatorLayout(null)
    }

    override fun onBusStart() {
        super.onBusStart()
        // Handled on the main thread and held in disposables until onBusStop.
        val returnedSubscription = ComponentsManagerImpl.getAppComponent().eventBus.observe(NavigationEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe{ onNavigationEvent(it) }
        disposables.add(returnedSubscription)
    }

    override fun onBusStop() {
        super.onBusStop()
        // clear() disposes the held subscription but keeps the CompositeDisposable usable, so the
        // next onBusStart can add a new one.
        disposables.clear()
    }

    private fun onNavigationEvent(e: NavigationEvent) {
        // Every NavigationEvent, whatever it holds, forwards to the orders screen, with no check
        // of the current child.
        localRouter.forward(TabsFragmentNames.ordersFragmentName)
    }

    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        // onAttachFragment can run before createContentView has assigned the lateinit
        // bottomNavigationLayout, for example when restored children attach. Touching it then
        // would throw, hence the flag.
        if (viewCreated)
            // Compares exact class names, so a subclass of one of the four screens, or any other
            // child type, falls to else and throws RuntimeException.
            when (childFragment.javaClass.name) {
                PostsFragment::class.java.name -> {
                    bottomNavigationLayout.setSelected(Bottom5TabsNavigation.Button.LEFT_0)
                }
                OrdersFragment::class.java.name -> {
                    bottomNavigationLayout.setSelected(Bottom5TabsNavigation.Button.LEFT_1)
                }
                TOPFragment::class.java.name -> {
                    bottomNavigationLayout.setSelected(Bottom5TabsNavigation.Button.RIGHT_0)
                }
                DashboardFragment::class.java.name -> {
                    bottomNavigationLayout.setSelected(Bottom5TabsNavigation.Button.RIGHT_1)
                }
                else -> throw RuntimeException()
            }
    }

    override fun isBackHandled(): Boolean {
        // Reports back as handled only when childFragmentManager.getBackStackEntryCount() exceeds 1, and only then
        // calls localRouter.exit(). Otherwise it returns false and leaves back to the caller.
        return (childFragmentManager.backStackEntryCount > 1).apply { if (this) localRouter.exit() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object
}
