/*
 * Runs one manual view task as a state machine held in a state store, with each public method
 * reading the current state to decide whether to act. loadTasks marks the store Completed while it
 * fetches a task, then moves to RewardedUpdate or, on failure, to Waiting. getReward needs
 * RewardedUpdate: it opens the task's post in the Instagram app and runs a countdown through the
 * ManualViewTaskService found in ViewsServiceRunner.state, ending in ViewedUpdate. confirmTask
 * accepts ViewedUpdate or ConfirmError, holds LoadedUpdate while the repository call runs, and
 * pushes earned rewards to rewardsRelay.
 */
package com.talvevan.fazonplus.interactors.views

import android.annotation.SuppressLint
import android.arch.lifecycle.Lifecycle
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log

import com.jakewharton.rxrelay2.PublishRelay
import com.talvevan.fazonplus.R
import com.talvevan.fazonplus.analitica.AnalyticsTracker
import com.talvevan.fazonplus.android.ActivityRouter
import com.talvevan.fazonplus.android.ResourceProvider
import com.talvevan.fazonplus.di.AppComponent
import com.talvevan.fazonplus.interactors.DelegatingResourceSource
import com.talvevan.fazonplus.interactors.StateStoreFactory
import com.talvevan.fazonplus.interactors.views.ViewTasksInteractor.Reward as CanGetReward
import com.talvevan.fazonplus.interactors.views.ViewTasksInteractor.ViewTaskState
import com.talvevan.fazonplus.interactors.views.ViewTasksInteractor.ViewTaskState.Completed
import com.talvevan.fazonplus.interactors.views.ViewTasksInteractor.ViewTaskState.ConfirmError
import com.talvevan.fazonplus.interactors.views.ViewTasksInteractor.ViewTaskState.Idle
import com.talvevan.fazonplus.interactors.views.ViewTasksInteractor.ViewTaskState.LoadedUpdate
import com.talvevan.fazonplus.interactors.views.ViewTasksInteractor.ViewTaskState.RewardedUpdate
import com.talvevan.fazonplus.interactors.views.ViewTasksInteractor.ViewTaskState.ViewedUpdate
import com.talvevan.fazonplus.interactors.views.ViewTasksInteractor.ViewTaskState.Waiting
import com.talvevan.fazonplus.model.RichUserMessage
import com.talvevan.fazonplus.model.core.RichText
import com.talvevan.fazonplus.repositories.ManualViewTaskRepository
import com.talvevan.fazonplus.repositories.ManualViewTaskRepository.ConfirmStatus
import com.talvevan.fazonplus.service.views.ManualViewTaskService
import com.talvevan.fazonplus.service.views.ManualViewTaskService.ViewTaskMessage.Complete
import com.talvevan.fazonplus.service.views.ManualViewTaskService.ViewTaskMessage.PREPARING as Proof
import com.talvevan.fazonplus.service.views.ManualViewTaskService.ViewTaskMessage.TIMER as Timer
import com.talvevan.fazonplus.service.views.ViewsServiceRunner
import com.talvevan.fazonplus.service.views.ViewsServiceRunner.ViewsState.Connected
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import com.talvevan.fazonplus.userMessages.UserMessagesBus
import com.talvevan.fazonplus.utils.rx.RxSourceProvider

import java.io.IOException
import java.util.concurrent.TimeUnit

import kotlin.coroutines.experimental.coroutineContext

import kotlinx.coroutines.experimental.Job
import kotlinx.coroutines.experimental.cancel
import kotlinx.coroutines.experimental.delay
import kotlinx.coroutines.experimental.launch
import kotlinx.coroutines.experimental.withContext
import kotlinx.coroutines.experimental.yield

import unnamed.CoroutinesPoolsProvider

class ManualViewTasksInteractorImpl(private val context: Context,
                                    private val repository: ManualViewTaskRepository,
                                    private val analitica: AnalyticsTracker,
                                    private val userMessagesBus: UserMessagesBus,
                                    private val activityRouter: ActivityRouter,
                                    private val lifecycleManager: AppComponent,
                                    private val schedulers: RxSourceProvider,
                                    private val pools: CoroutinesPoolsProvider,
                                    private val messageScope: String,
                                    private val resourcesManager: ResourceProvider,
                                    stateHolderFactory: StateStoreFactory)
  : DelegatingResourceSource<ViewTaskState>, ViewTasksInteractor {

  companion object {

    private const val TAG = "ManualViewTasksInteractorImpl"
  }

  /**
   * Starts at ViewTaskState.IDLE; every state change in this class goes through updateState on
   * this store.
   */
  private val source = stateHolderFactory.createStateStore<ViewTaskState>(ViewTaskState.IDLE)

  override fun getSource() = source

  override fun release() = lifecycleManager.shutdown()

  /**
   * A PublishRelay keeps no values, so a reward accepted before observeRewards is subscribed
   * reaches no one.
   */
  private val rewardsRelay = PublishRelay.create<CanGetReward>()

  override fun observeRewards() = rewardsRelay.observeOn(schedulers.ui)

  /**
   * The service coroutine currently running; startServiceJob cancels it before starting a new one,
   * so only one countdown runs at a time.
   */
  private var job: Job? = null

  /**
   * Reacts to activity lifecycle events only while the views service is connected; on destroy it
   * also stops the service.
   */
  init {
    lifecycleManager.subscriptions += activityRouter.lifecycleEvents()
        .map { it.second }
        .subscribe {
          when (it) {
            // Coming back to the app hides the service's overlay output; a countdown still running
            // in getReward also checks RESUMED and stops early.
            Lifecycle.Event.ON_RESUME -> {
              ViewsServiceRunner.state.let { state ->
                if (state is Connected) {
                  state.service.dismissToast()
                  state.service.hideNotification()
                }
              }
            }
            Lifecycle.Event.ON_DESTROY -> {
              ViewsServiceRunner.state.let { state ->
                if (state is Connected) {
                  state.service.dismissToast()
                  state.service.hideNotification()
                  state.service.stopSelf()
                }
              }
            }
            else -> {
            }
          }
        }
  }

  override fun loadTasks() {
    val originalState = source.state
    // Completed is set while a fetch is in flight and LoadedUpdate during confirmation, so either
    // one blocks a second overlapping load.
    if (originalState is Completed || originalState is LoadedUpdate) {
      return
    }
    source.updateState { Completed }
    // Tied to lifecycleManager.job, so the fetch belongs to the component's job.
    launch(pools.backgroundDispatcher + lifecycleManager.job) {
      try {
        val task = withContext(pools.ioDispatcher) {
          repository.prepareManualViewTask()
        }
        source.updateState { RewardedUpdate(task) }
      } catch (throwable: Throwable) {
        // Retries that follow a Waiting or ConfirmError state wait 1.5 s before reporting, so
        // repeated failures are not shown back to back.
        if (originalState is Waiting || originalState is ConfirmError) {
          delay(1500)
        }
        // Network failures are expected and are not logged as fatal.
        if (throwable !is IOException) {
          analitica.logFatal(throwable)
          logError(throwable)
        }
        // An OtherJsMethodResultException with resultCode 1 is swallowed without a user message;
        // every other failure is reported.
        if (throwable !is OtherJsMethodResultException || throwable.result.resultCode != 1) {
          userMessagesBus.reportError(messageScope, throwable)
        }
        source.updateState { Waiting }
      }
    }
  }

  @SuppressLint("LongLogTag")
  override fun getReward() {
    val state = source.state
    val task = when (state) {
      is RewardedUpdate -> state.task
      else -> null
    }
    if (task == null) {
      Log.e(TAG, "Task is null!")
      return
    }

    // With no known lifecycle state nothing happens; only RESUMED starts the flow, and other
    // states fall through the when.
    val lifecycleState = activityRouter.lifecycleState ?: return

    when (lifecycleState) {
      Lifecycle.State.RESUMED -> {
        // The prepare block starts the service and waits 32 ms; startServiceJob repeats it until
        // ViewsServiceRunner reports Connected.
        startServiceJob({
                          ViewsServiceRunner.start(context)
                          delay(32)
                        }) {
          // Without an activity the task moves to ConfirmError, and the job is cancelled; yield
          // then throws the cancellation so the rest of the block never runs.
          val activity = activityRouter.activity ?: run {
            source.updateState { ConfirmError(task) }
            coroutineContext.cancel()
            yield()
            return@startServiceJob
          }

          // The user may have left the app while the service was connecting; the post is opened
          // only if the activity is still resumed.
          val currentState = activityRouter.lifecycleState ?: run {
            return@startServiceJob
          }
          if (currentState != Lifecycle.State.RESUMED) {
            return@startServiceJob
          }

          // If Instagram is missing, a dialog with a store link is offered and the task stays in
          // RewardedUpdate.
          if (!activity.isPackageInstalled("com.instagram.android")) {
            userMessagesBus.offer(
                messageScope,
                RichUserMessage.Dialog(title = resourcesManager.getString(R.string.view_tasks_attention_instagram_app_title),
                                       picture = resourcesManager.getDrawable(R.drawable.img_popcorn_120h),
                                       message = RichText.ofText(resourcesManager.getString(R.string.view_tasks_attention_instagram_app_summary)),
                                       action = RichUserMessage.Action(
                                           text = resourcesManager.getString(R.string.view_tasks_attention_instagram_app_action),
                                           link = "https://play.google.com/store/apps/details?id=com.instagram.android",
                                           type = RichUserMessage.Type.EXTERNAL)))
            return@startServiceJob
          }

          // The intent is limited to the Instagram package, and FLAG_ACTIVITY_NEW_TASK is set
          // because the service, as receiver, calls startActivity.
          startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(task.post.externalPostURL)).apply {
            `package` = "com.instagram.android"
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
          })
          setTimeout(45000L)
          showMessage(Proof(task.proofType))

          // Gives the external app time to come to the front before counting starts.
          delay(3500)

          // At least 5 seconds less 3: a threshold of 10 gives 7 s, and any threshold of 5 or less
          // gives 2 s.
          val timeout = task.thresholdSeconds
              .coerceAtLeast(5) - 3
          val startTime = System.currentTimeMillis()
          var oldLeftSeconds: Long = -1
          val finishTime = startTime + timeout * 1000L

          delay(96)

          // Polls about every 96 ms. Example: with timeout 7 and 2.5 s elapsed, toSeconds gives 2,
          // so 5 is shown; the timer message is sent only when that number changes.
          while (true) {
            val now = System.currentTimeMillis()
            val leftSeconds = timeout - TimeUnit.MILLISECONDS.toSeconds(now - startTime)
            if (oldLeftSeconds != leftSeconds) {
              showMessage(Timer(leftSeconds.toInt()))
              oldLeftSeconds = leftSeconds
            }

            val activityState = activityRouter.lifecycleState
            // Returning to the app before finishTime ends the job without ViewedUpdate, so the
            // task stays in RewardedUpdate and getReward can be tried again.
            if (activityState == Lifecycle.State.RESUMED && now < finishTime) {
              return@startServiceJob
            } else if (now >= finishTime) {
              showMessage(Complete)
              source.updateState {
                ViewedUpdate(
                    task)
              }
              return@startServiceJob
            }
            delay(48 * 2.toLong())
          }
        }
      }
    }
  }

  @SuppressLint("LongLogTag")
  override fun confirmTask() {
    val confirmState = source.state
    val task = when (confirmState) {
      is ViewedUpdate -> confirmState.task
      is ConfirmError -> confirmState.task
      else -> null
    }
    // In any other state confirmTask does nothing.
    task?.let {
      // LoadedUpdate marks confirmation in progress and makes loadTasks a no-op until it ends.
      source.updateState { LoadedUpdate(task) }

      launch(pools.backgroundDispatcher) {
        var stateChanged = false
        try {
          withContext(pools.ioDispatcher) {
            repository.completeManualViewTask(task).let {
              val status = it.status
              when (status) {
                is ConfirmStatus.OK -> {
                  rewardsRelay.accept(CanGetReward(status.karmaReward))
                }
                is ConfirmStatus.ResultCode4Status -> {
                  // stateChanged stops the code after the call, including the catch, from
                  // overwriting Waiting or IDLE.
                  stateChanged = true
                  source.updateState { Waiting }
                }
                else -> {
                  stateChanged = true
                  source.updateState { ViewTaskState.IDLE }
                }
              }
              // Runs for each status, after the state update, to pass the server's result to the
              // message bus.
              userMessagesBus.handle(messageScope, it.jsResult)
            }
          }
          if (!stateChanged) source.updateState { Idle }
        } catch (throwable: Throwable) {
          if (throwable !is IOException) {
            analitica.logFatal(throwable)
            logError(throwable)
          }

          userMessagesBus.reportError(messageScope, throwable)
          // When the failure came before any state change, ConfirmError keeps the task so
          // confirmTask can be called again.
          if (!stateChanged) {
            source.updateState { ConfirmError(task) }
          }
        }
      }
    }
  }

  /**
   * getPackageInfo throws NameNotFoundException for a package that is not installed; that
   * exception maps to false.
   */
  private fun Context.isPackageInstalled(packageName: String): Boolean {
    return try {
      packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
      true
    } catch (ignored: PackageManager.NameNotFoundException) {
      false
    }
  }

  /**
   * Loops on the UI dispatcher until the service is connected, calling prepare between checks,
   * then runs action once with the service as receiver and ends.
   */
  private fun startServiceJob(prepare: suspend () -> Unit,
                              action: suspend ManualViewTaskService.() -> Unit) {
    job?.cancel()
    job = launch(pools.uiDispatcher + lifecycleManager.job) {
      while (true) {
        ViewsServiceRunner.state.let {
          if (it is Connected) {
            it.service.action()
            return@launch
          }
        }
        prepare()
      }
    }
  }

  @SuppressLint("LongLogTag")
  private fun logError(e: Throwable) {
  }
}
