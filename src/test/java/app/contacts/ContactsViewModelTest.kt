/*
 * Checks which number ContactsViewModel asks the screen to dial: the current region's phone, or a
 * fixed default when there is no region or the region has no phone. lastEffect builds the model
 * over fakes that answer by method name, dispatches one event and takes the newest effect from the
 * replayed events.
 */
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
import ru.sylalio.lanmenix.di.fake

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ContactsViewModelTest {
    /**
     * Wraps the shared fake so the answer depends only on the method's name, with the arguments
     * ignored.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        fake<T> { m, _ -> answer(m.name) }

    private fun lastEffect(region: Region?, event: ContactEvent): ContactEffect {
        // Only getCurrentRegion has an answer; every other repository call answers null.
        val regions = fake<RegionRepository> { if (it == "getCurrentRegion") region else null }
        val vm = ContactsViewModel(regions, fake<Logger> { null }, fake<RemoteConfig> { null })
        vm.dispatch(event)
        // last() throws NoSuchElementException if nothing was emitted, so a missing effect fails
        // the test.
        return vm.eventsFlow.replayCache.last().peekContent()
    }

    @Test
    fun callingSupportDialsTheRegionsPhone() {
        val region = Region(id = 77, name = "Moscow", region = "77", phone = "84950000077")
        assertEquals(ContactEffect.DialPhone("84950000077"), lastEffect(region, ContactEvent.ShowPhoneClick.INSTANCE))
    }

    @Test
    fun withoutARegionPhoneTheDefaultNumberIsDialled() {
        assertEquals(ContactEffect.DialPhone("80000000000"), lastEffect(null, ContactEvent.ShowPhoneClick.INSTANCE))
        // A Region built without a phone takes the same default as no region at all.
        assertEquals(ContactEffect.DialPhone("80000000000"), lastEffect(Region(1, "Tver", "69"), ContactEvent.ShowPhoneClick.INSTANCE))
    }
}
