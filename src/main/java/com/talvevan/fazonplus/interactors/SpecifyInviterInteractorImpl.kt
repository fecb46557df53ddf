/*
 * Asks the account session to set an inviter and turns the JSON reply into stored user points, the
 * reward amounts and the inviter's profile. Without a secure storage component, it returns a stub
 * result instead of calling the session. The work runs on the IO scheduler and is delivered on the
 * UI scheduler.
 */
package com.talvevan.fazonplus.interactors

import com.talvevan.fazonplus.di.AppDependencies
import com.talvevan.fazonplus.helpers.ErrorsHandler
import com.talvevan.fazonplus.model.Inviter
import com.talvevan.fazonplus.model.user.UserPoints
import com.talvevan.fazonplus.throwables.OtherJsMethodResultException
import com.talvevan.fazonplus.utils.rx.RxSourceProvider
import com.talvevan.fazonplus.utils.rx.single
import io.reactivex.Single

class SpecifyInviterInteractorImpl(
        private val schedulersProvider: RxSourceProvider,
        private val componentManager: AppDependencies,
        private val errorsHandler: ErrorsHandler
) : SpecifyInviterInteractor {

    override fun execute(request: SpecifyInviterRequest): Single<SpecifyInviterResult> {
        return single {
            val appComponent = componentManager.getSecureStorage()
            if (appComponent != null) {
                val jsMethodResult = appComponent.accountSession().specifyInviter(request.inviterId)
                // A nonzero resultCode counts as failure and is raised with the whole result
                // attached.
                if (jsMethodResult.resultCode != 0) {
                    throw OtherJsMethodResultException(jsMethodResult)
                }

                val json = jsMethodResult.data
                val userPoints = UserPoints.ofRaw(json)
                // The points are stored before the reward and profile fields are read, so they are
                // kept even if reading those fields fails.
                appComponent.userPointsRepository().store(userPoints)

                val crystals = json.getJSONObject("specifyInviterReward").getInt("crystals")
                // The karma amount comes from the reply's "energy" field.
                val karma = json.getJSONObject("specifyInviterReward").getInt("energy")

                val url = json.getJSONObject("inviterSiteProfile").getString("userURL")
                val avaUrl = json.getJSONObject("inviterSiteProfile").getString("avatarURL")
                val name = json.getJSONObject("inviterSiteProfile").getString("userName")
                val inviter = Inviter(url, avaUrl, name)

                SpecifyInviterResult(request, true, inviter, crystals, karma)
            } else {
                SpecifyInviterResult.createStub(request)
            }
        }
                .doOnError(errorsHandler.errorConsumer)
                .subscribeOn(schedulersProvider.ioScheduler)
                .observeOn(schedulersProvider.ui)
    }
}
