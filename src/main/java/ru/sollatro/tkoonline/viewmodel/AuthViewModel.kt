/*
 * Runs login and logout through the injected API protocol on the IO dispatcher, and exposes the
 * stored auth info, a busy flag and the last error as state flows. Both operations share one job
 * slot. Login and the public logout cancel whatever is running before they launch. Login asks the
 * server for an app-version check at most once per day of NTP time. An InvalidAppVersionError
 * records the check time, closes the session with the auth info it carries, and only then
 * publishes the error.
 */
package ru.sollatro.tkoonline.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.log.logNetwork
import ru.sollatro.tkoonline.model.InvalidAppVersionError
import ru.sollatro.tkoonline.model.api.IApiProtocol
import ru.sollatro.tkoonline.model.api.local.LocalApiProtocol
import ru.sollatro.tkoonline.model.datasource.AuthInfoDataSource
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.preferences.UserPreferences
import ru.sollatro.tkoonline.utils.TrueTimeProvider

class AuthViewModel @Inject constructor(
    private val apiProtocol: IApiProtocol,
    private val authInfoDataSource: AuthInfoDataSource,
    private val userPreferences: UserPreferences
) : ViewModel() {

    companion object {
        /**
         * One day in milliseconds, 86,400,000.
         */
        private val appCheckLifeTime = TimeUnit.DAYS.toMillis(1)
    }

    private var job: Job? = null

    /**
     * True only when the injected protocol is the local implementation.
     */
    val isProtocolFake: Boolean = apiProtocol is LocalApiProtocol

    val authorizationInfo: StateFlow<AuthInfoEntity?>
        get() = authInfoDataSource.authInfoState

    private val mutableInProgress = MutableStateFlow(false)
    val inProgress: StateFlow<Boolean>
        get() = mutableInProgress.asStateFlow()

    private val mutableError = MutableStateFlow<Throwable?>(null)
    val error: StateFlow<Throwable?>
        get() = mutableError.asStateFlow()

    /**
     * The comparison is strict: a check made at time T is requested again only from T + 86,400,001
     * ms onward.
     */
    private val needCheckAppVersion: Boolean
        get() {
            val lastTimeOfAppCheck = userPreferences.lastTimeOfAppCheck
            return TrueTimeProvider.ntpTimeMillis() - lastTimeOfAppCheck > appCheckLifeTime
        }

    fun loginWith(login: String, password: String, phoneNumber: String, regNumber: String?) {
        // Stops an earlier login or logout so that two of them never write the shared flows at
        // once.
        cancelJob()
        job = viewModelScope.launch(Dispatchers.IO) {
            mutableInProgress.emit(true)
            try {
                logModel("Try login with [login=$login, password=***, phoneNumber=$phoneNumber, regNumber=$regNumber]")
                val authInfo = apiProtocol.login(
                    login, password, phoneNumber, regNumber.orEmpty(), needCheckAppVersion
                )
                // An inactive result is only logged, not turned into an error, and the error is
                // still cleared below.
                if (authInfo.isActive) {
                    logModel("Success login with [login=$login, password=***, phoneNumber=$phoneNumber, regNumber=$regNumber]")
                    // Сбрасываем настройку включенного режима выбранного маршрута
                    userPreferences.selectedRouteState = null
                } else {
                    logModel("Failed login with [login=$login, password=***, phoneNumber=$phoneNumber, regNumber=$regNumber]")
                }
                mutableError.emit(null)
            } catch (error: InvalidAppVersionError) {
                // Storing the NTP time means any login within the next day skips the version
                // check.
                userPreferences.lastTimeOfAppCheck = TrueTimeProvider.ntpTimeMillis()
                val authInfo = error.authInfo
                // The error still carries auth info, so the session is closed with it. This starts
                // a separate job and reassigns job; this block waits for it, so that the logout's
                // clearing of the error comes before the error and does not wipe it out.
                logout(authInfo)
                job?.join()
                val newVersion = authInfo.appVersionNumber
                val appUrl = authInfo.appDownloadUrl
                logModel("Detect the new App version [newVersion=$newVersion, curVersion=423, apkUrl=$appUrl]")
                mutableError.emit(error)
            } catch (error: Throwable) {
                logNetwork(error)
                logModel("Failed login with [login=$login, password=***, phoneNumber=$phoneNumber, regNumber=$regNumber]")
                mutableError.emit(error)
            }
            // Reached after the success path and after each catch branch, so the busy flag drops
            // back to false.
            mutableInProgress.emit(false)
        }
    }

    /**
     * Closes the session that is currently stored in the data source.
     */
    fun logout() {
        cancelJob()
        logout(authorizationInfo.value)
    }

    /**
     * This overload does not cancel anything itself. Called from login, it replaces the job
     * reference while the login coroutine keeps running, so a later cancelJob stops only the
     * logout job.
     */
    private fun logout(authInfo: AuthInfoEntity?) {
        job = viewModelScope.launch(Dispatchers.IO) {
            // The error is cleared at the start, so the UI only shows errors from the latest
            // operation.
            mutableError.emit(null)
            mutableInProgress.emit(true)
            try {
                logModel("Try logout")
                // With null auth info the API is not called. Both that case and a false result are
                // only logged as failures, without setting an error.
                if (authInfo != null && apiProtocol.logout(authInfo)) {
                    logModel("Success logout")
                } else {
                    logModel("Failed logout")
                }
            } catch (error: Throwable) {
                logModel("Failed logout")
                mutableError.emit(error)
            }
            mutableInProgress.emit(false)
        }
    }

    private fun cancelJob() {
        job?.cancel()
        job = null
    }
}
