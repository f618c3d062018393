/*
 * Feeds LinkModel values to LoadingSsoViewModel and checks two things: the screen state it picks,
 * and that a WebView link is published with its colour on the WebLinkEventBus it was given.
 */
package org.koin.generated.DefaultKy

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoadingSsoViewModelTest {
    @Test
    fun ssoLinkPicksItsScreenAndReachesTheLinkBus() = runBlocking {
        val bus = WebLinkEventBus(CoroutineScopes())
        val viewModel = LoadingSsoViewModel(bus)

        viewModel.handleModel(LinkModel("https://partner.example/sso", partnerColorInt = 7, openIn = OpenInTarget.WebView))
        assertEquals(LoadingSsoState.WebViewType, viewModel.stateFlow.value)
        // first() waits for the link paired with partnerColorInt 7, and the timeout stops a
        // missing emission from hanging runBlocking.
        assertEquals("https://partner.example/sso" to 7, withTimeout(2_000) { bus.linkFlow.first() })

        // With openSsoOption RE_LOGIN and no openIn given, the state is expected to switch to
        // ReLoginType.
        viewModel.handleModel(LinkModel("https://partner.example/sso", openSsoOption = SsoOption.RE_LOGIN))
        assertEquals(LoadingSsoState.ReLoginType, viewModel.stateFlow.value)
    }
}
