/*
 * Bundles seventeen sign-in and SDK collaborators into one object, so a caller can take a single
 * dependency instead of each piece. Each constructor argument is stored unchanged in a read-only
 * public property named without the do prefix. The class adds no behaviour, state or required call
 * order of its own.
 */
package auth.sso

import app.sid.AuthApiClient
import app.sid.AuthConfigProvider
import app.sid.AuthResultExtractor
import app.sid.AuthSessionManager
import app.sid.AuthTokenStorage
import app.sid.SdkConfigurator
import app.sid.SdkInitializer
import app.sid.SdkUserSettings
import app.sid.SeamlessSchemeExtractor
import app.sid.SidLoginFlow
import app.sid.SidLogoutFlow
import app.sid.SidRegistrationFlow
import app.sid.SidSessionRepository
import app.sid.SidTokenRefresher

import app.sid2.AuthParamsFactory
import app.sid2.LoginUriBuilder
import app.sid2.SidHeadersConfigurator

/**
 * Property names do not follow the declared types: login holds an AuthApiClient and logout holds
 * an AuthSessionManager. Pick members by their type when wiring or calling them.
 */
class SsoActions(
    doInit: SdkInitializer,
    doTune: SdkConfigurator,
    doLogin: AuthApiClient,
    doLoginToCustomTabs: AuthTokenStorage,
    doLogout: AuthSessionManager,
    doUriForLogin: LoginUriBuilder,
    doCreatePartnerSession: AuthParamsFactory,
    doCheckAppToken: AuthConfigProvider,
    doUpdateAppToken: SidSessionRepository,
    doTransitionFrom: SidLogoutFlow,
    doTuneElkUi: SidRegistrationFlow,
    doSubscribeForEvents: SidLoginFlow,
    doSetUserId: SdkUserSettings,
    doGetAuthResult: AuthResultExtractor,
    doGetSsoUriScheme: SeamlessSchemeExtractor,
    doSetElkHeaders: SidHeadersConfigurator,
    doUpdateElkWidget: SidTokenRefresher
) {

    /**
     * Each property is set once at construction and never replaced.
     */
    val init = doInit
    val tune = doTune
    val login = doLogin
    val loginToCustomTabs = doLoginToCustomTabs
    val logout = doLogout
    val uriForLogin = doUriForLogin
    val createPartnerSession = doCreatePartnerSession
    val checkAppToken = doCheckAppToken
    val updateAppToken = doUpdateAppToken
    val transitionFrom = doTransitionFrom
    val tuneElkUi = doTuneElkUi
    val subscribeForEvents = doSubscribeForEvents
    val setUserId = doSetUserId
    val getAuthResult = doGetAuthResult
    val getSsoUriScheme = doGetSsoUriScheme
    val setElkHeaders = doSetElkHeaders
    val updateElkWidget = doUpdateElkWidget
}
