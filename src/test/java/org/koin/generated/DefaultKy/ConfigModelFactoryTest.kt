/*
 * Checks how ConfigResponse2.createConfigModel builds one partner's model from general values plus
 * per-partner maps. Both tests read the same response and differ only in the partner name they
 * pass. The assertions show how a partner entry takes the place of a general value, and which
 * values are used when no entry applies or the entry does not parse.
 */
package org.koin.generated.DefaultKy

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sid.sdk.global.models.StandName

@RunWith(RobolectricTestRunner::class)
class ConfigModelFactoryTest {
    /**
     * The partner keys are spelled "SHOP", "Shop" and "shop" in different maps, and the "other"
     * entries hold a value that is not a number and one that is not a URL.
     */
    private val base = ConfigResponse2(
        updateTimeAppToken = 3,
        toggles = FeatureToggles(sidWebViewEnabled = false),
        app2appDialogList = setOf("Shop"),
        updateTimeAppTokenMap = mapOf("SHOP" to "7", "other" to "x"),
        sidWebViewEnabledMap = mapOf("Shop" to true),
        oidcUrlMap = mapOf("shop" to "https://id.example.org/auth", "other" to "not a url"),
    )

    @Test
    fun partnerEntriesWinOverGeneralValues() {
        // "shop" is expected to match every spelling: the map's "7" replaces the general 3, the
        // map's true replaces the false toggle, and membership in app2appDialogList allows
        // app-to-app.
        val model = base.createConfigModel("shop", StandName.PROM)
        assertEquals(7, model.updateTimeAppToken)
        assertTrue(model.toggles.sidWebViewEnabled)
        assertTrue(model.toggles.app2appAllowed)
        assertEquals("https://id.example.org/auth", model.oidcWebUrl)
    }

    @Test
    fun otherPartnerFallsBackToGeneralValuesAndStandUrl() {
        val model = base.createConfigModel("Other", StandName.PROM)
        // The "other" entry "x" is not a number, so the general 3 is expected to stay.
        assertEquals(3, model.updateTimeAppToken)
        assertFalse(model.toggles.sidWebViewEnabled)
        // "Other" is absent from app2appDialogList, so app-to-app stays off.
        assertFalse(model.toggles.app2appAllowed)
        // The unparseable "not a url" gives way to the URL a fresh ConfigModel holds.
        assertEquals(ConfigModel().oidcWebUrl, model.oidcWebUrl)
        assertEquals("browser", model.defaults.ssoOpenIn)
    }
}
