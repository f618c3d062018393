package app.contacts

import app.config.RemoteConfig
import app.contact.actions.ContactEffect
import app.contact.actions.ContactEvent
import logging.Logger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import regions.data.RegionRepository
import ru.sylalio.lanmenix.core.data.model.region.Region

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ContactsViewModelTest {
    private inline fun <reified T> stub(crossinline answer: (String) -> Any? = { null }): T =
        java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ ->
            answer(m.name) ?: if (m.returnType == Boolean::class.javaPrimitiveType) false else null
        } as T

    private fun dialledFor(region: Region?): Any {
        val vm = ContactsViewModel(stub<RegionRepository> { if (it == "getCurrentRegion") region else null }, stub<Logger>(), stub<RemoteConfig>())
        vm.dispatch(ContactEvent.ShowPhoneClick.INSTANCE)
        return vm.eventsFlow.replayCache.last().peekContent()
    }

    @Test
    fun theRegionsPhoneIsDialledElseTheDefault() {
        assertEquals(ContactEffect.DialPhone("84950000000"), dialledFor(Region(1, "Moscow", "77", phone = "84950000000")))
        assertEquals(ContactEffect.DialPhone("80000000000"), dialledFor(Region(1, "Moscow", "77")))
        assertEquals(ContactEffect.DialPhone("80000000000"), dialledFor(null))
    }
}
