/*
 * Follows an SSO link that a lite widget left waiting for sign-in. A successful callback carrying
 * an app token publishes the link on the WebLinkEventBus. After that, the app token checks as
 * valid and a renewal reports a server error. A callback with a wrong state publishes the link
 * again as a login failure. setUp wires the SDK, stores the waiting link and starts a login with
 * state s1, so the test begins mid-login. The bus is watched for both links and token statuses
 * throughout.
 */
package org.koin.generated.DefaultKy

import android.app.Activity
import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sid.sdk.global.models.LinkInformation
import sid.sdk.global.models.OIDCParams
import sid.sdk.global.models.StandName
import sid.sdk.init.SID

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SsoLinkHandlerTest {
    /**
     * Both are assigned in setUp, once Koin and the SDK exist.
     */
    private lateinit var manager: SIDLoginManager
    private lateinit var bus: WebLinkEventBus

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        startKoin { androidContext(app) }
        SID.Initializer.initialize(app)
        // SsoLinkOpener keeps the token use cases it resolved first (a process has one container); this container holds their bus.
        DependencyResolver17.registry.instances.add(0, SsoLinkOpener.appToken.ramStorage)
        get<ServiceOne>().clear()
        // The RamStorage lookup is expected to be the WebLinkEventBus, and the cast fails at once
        // if it is not.
        bus = get<RamStorage>() as WebLinkEventBus
        // A lite widget's SSO link waits in the UI storage for the sign-in it asked for.
        runBlocking { LinkEmitCoroutine(get<UiRamStorage>() as ElkCustomElementRegistry, LinkInformation("https://partner.invalid/sso")).invoke(this) }
        manager = SIDLoginManager(StandName.PROM, null, AuthInitializer())
        // Starts a login with state s1 and nonce n1, which the first callback in the test answers.
        manager.startLogin(Robolectric.buildActivity(Activity::class.java).setup().get(), Uri.parse("https://partner.test/login?state=s1&nonce=n1"))
    }

    @After
    fun tearDown() {
        stopKoin()
        DependencyResolver17.registry.instances.clear()
        // This also drops the storage added at index 0 in setUp.
        DependencyResolver17.registry.factories.clear()
    }

    @Test
    fun aSignInOpensTheWaitingSsoLinkAndItsAppTokenChecksValidThenFailsToRenew() {
        // The matching state s1 plus app_token t1 completes the sign-in.
        manager.handleAuthCallback(Uri.parse("partner://sid?state=s1&code=c1&app_token=t1"))

        val link = runBlocking { withTimeout(5_000) { bus.webLinks.first() } }
        // After a successful sign-in the waiting link is expected to come out with the DEFAULT
        // option.
        assertEquals("https://partner.invalid/sso" to SsoOption.DEFAULT, link.webLink to link.openSsoOption)
        SID.AppToken.checkAppTokenForValid()
        // The token check reports through the bus's status flow, so the test waits there instead
        // of reading a return value.
        awaitStatus(TokenStatus.Valid)
        // A renewal asks the SDK's token service, which is unreachable here.
        SID.AppToken.updateAppToken(OIDCParams("openid", "client", "s2", "n2", "partner://sid", null, null))
        awaitStatus(ServerStatus.ERROR)

        // A failed sign-in opens the link as a login failure.
        manager.startLogin(Robolectric.buildActivity(Activity::class.java).setup().get(), Uri.parse("https://partner.test/login?state=s3&nonce=n3"))
        // The forged state does not match s3, so this sign-in fails.
        manager.handleAuthCallback(Uri.parse("partner://sid?state=forged&code=c3"))
        // first with a predicate passes over earlier links on the bus and waits for the
        // LOGIN_FAILURE one.
        runBlocking { withTimeout(5_000) { bus.webLinks.first { it.openSsoOption == SsoOption.LOGIN_FAILURE } } }
    }

    /**
     * Suspends until the bus's status flow emits exactly this status, and fails after five seconds
     * instead of hanging.
     */
    private fun awaitStatus(status: AppTokenStatus) = runBlocking { withTimeout(5_000) { bus.status.first { it == status } } }
}
