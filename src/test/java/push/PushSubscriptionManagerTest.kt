/*
 * Loads the notification startup module by reflection into a fresh Koin beside a fake
 * NotificationApi. It then turns push subscription on and checks the request the manager sends.
 * The fake records the setSubscriptionInfo argument and releases a latch, because the call may
 * arrive after setSubscribed returns.
 */
package push

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import notification.NotificationApi
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import ru.sylalio.lanmenix.core.network.notification.dto.request.NotificationSubscriptionSetInfoRequest
import ru.sylalio.lanmenix.di.StartupModule
import ru.sylalio.lanmenix.di.fake

@RunWith(RobolectricTestRunner::class)
class PushSubscriptionManagerTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun deepLinkEnableSendsThePushWayOnToTheServer() {
        val sent = CountDownLatch(1)
        var request: NotificationSubscriptionSetInfoRequest? = null
        // The fake answers every method with null and records only setSubscriptionInfo.
        val api = fake<NotificationApi> { method, args ->
            if (method.name == "setSubscriptionInfo") {
                request = args[0] as NotificationSubscriptionSetInfoRequest
                sent.countDown()
            }
            null
        }
        // The start loads NotificationStartup by its manifest name, as here.
        val startup = Class.forName("ru.sylalio.lanmenix.notification.initializer.NotificationStartup")
            .getDeclaredConstructor().apply { isAccessible = true }.newInstance() as StartupModule
        // The fake api gets its own module beside the startup's, so definitions there that need
        // NotificationApi receive the fake.
        val koin = startKoin { modules(module { single { api } }, startup.module.value) }.koin

        koin.get<PushSubscriptionManager>().setSubscribed(true)

        // Waits up to five seconds for the request, and false here means the api was never called.
        assertTrue(sent.await(5, TimeUnit.SECONDS))
        // single() throws unless there is exactly one receiving way. It is expected to be
        // Mobilepush and active, with no topics sent.
        val way = request!!.receivingWays.single()
        assertEquals("Mobilepush" to true, way.code to way.active)
        assertTrue(request!!.topics.isEmpty())
    }
}
