/*
 * Runs SdkConfigurator against a stubbed network config inside a started Koin and an initialised
 * SDK. It then reads the partner property held by the SDK's UI storage to check the partner's
 * name, profile link and merged colour preferences.
 */
package app.sid

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.partner.SidSettingEntity
import app.partner.SidUiTuneEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.generated.DefaultKy.DependencyResolver17
import org.koin.generated.DefaultKy.UiRamStorage
import org.koin.generated.DefaultKy.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sylalio.lanmenix.utils.network.config.NetworkConfigManager
import ru.sylalio.lanmenix.utils.network.config.ServerConfig
import sid.sdk.global.models.SIDColor
import sid.sdk.global.models.SIDErrorTypes
import sid.sdk.global.models.SIDPreferences
import sid.sdk.global.models.StandName
import sid.sdk.init.SID
import sid.sdk.ui.models.root.UIColorMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SdkConfiguratorSidTest {
    /**
     * Koin and the generated resolver's registry both outlive a test, so both are emptied here or
     * the next test would get this one's SDK instances.
     */
    @After
    fun tearDown() {
        stopKoin()
        DependencyResolver17.registry.instances.clear()
        DependencyResolver17.registry.factories.clear()
    }

    @Test
    fun thePartnersNameLogoAndMergedColoursReachTheSdksUiStorage() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        startKoin { androidContext(app) }
        SID.Initializer.initialize(app)
        // The profile link is built from this stub's base URL; the single config set and empty
        // headers only satisfy the abstract members.
        val network = object : NetworkConfigManager() {
            override val defaultConfig = ServerConfig("api", 443, false)
            override val defaultConfigSet = setOf(defaultConfig)
            override var configSet: Set<ServerConfig> = defaultConfigSet
            override val dynamicHeaders = emptyMap<String, String>()
            override fun getBaseUrl(config: ServerConfig) = "https://api.invalid/"
            override fun onConfigChanged(config: ServerConfig) {}
        }
        // Only the light variant is set, so the check reads back just that one field.
        val theme = SIDColor(light = 0x112233)
        val ui = SidUiTuneEntity(UIColorMode.LIGHT, SIDPreferences(themeColor = theme))

        SdkConfigurator(network).configure(SidSettingEntity("partner", ui), StandName.TEST, "client")

        val property = get<UiRamStorage>().partnerPropertyFlow.value
        assertEquals("partner", property.partnerName)
        // The profile link is the stub's base URL with a fixed path appended.
        assertEquals("https://api.invalid/user/sberid/elk", property.partnerProfileUrl)
        // The partner's colour and the later error type both merge into the SDK's defaults.
        assertEquals(theme.light, property.preferences.themeColor?.light)
        assertEquals(SIDErrorTypes.TYPE_1, property.preferences.elkErrorType)
    }
}
