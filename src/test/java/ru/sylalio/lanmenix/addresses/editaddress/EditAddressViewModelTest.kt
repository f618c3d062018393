/*
 * Drives the edit-address view model against a real UserRepositoryImpl that stores data in
 * Robolectric SharedPreferences; the remote API and other collaborators are fakes. Addresses are
 * read back through fetchAddresses. idle() runs the work posted to the main looper, both after
 * construction and after confirm, so the checks see finished state. One test checks how the fields
 * are cleaned and mapped; the other checks that a street of only spaces and punctuation stores
 * nothing.
 */
package ru.sylalio.lanmenix.addresses.editaddress

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.obmedor.JsonConfig
import app.pickuppoints.cache.FastDeliveryRepo
import app.prefs.PreferencesClientImpl
import app.user.remote.UserRemoteApi
import branonex.api.BranoNexService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import ru.sylalio.lanmenix.core.data.mapper.MapperStrategy
import ru.sylalio.lanmenix.di.fake
import user.UserRepositoryImpl

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EditAddressViewModelTest {

    private val context get() = ApplicationProvider.getApplicationContext<Context>()
    private val json = JsonConfig.createJson()
    /**
     * Built lazily on first use inside a test, after Robolectric has its application. The view
     * model and the assertions then share this one repository.
     */
    private val users by lazy {
        fun prefs(name: String) = context.getSharedPreferences(name, Context.MODE_PRIVATE)
        UserRepositoryImpl(fake<UserRemoteApi>(), PreferencesClientImpl(prefs("g"), prefs("u"), prefs("r"), json), MapperStrategy(), fake<BranoNexService>(), fake(), fake(), fake())
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun editedAddressIsSavedAndReadBack() {
        val sheet = EditAddressViewModel("", users, fake<FastDeliveryRepo>(), json)
        idle()
        sheet.street.value = "Lenina, 5"
        sheet.house.value = "7"
        // The surrounding spaces are expected to be trimmed, giving "12K", while the comma in
        // "Lenina, 5" is dropped to "Lenina 5".
        sheet.entrance.value = " 12K "
        sheet.confirmAddress()
        idle()
        // single() also fails the test if the confirm stored no address or more than one.
        val saved = runBlocking { users.fetchAddresses() }.single()
        // The sheet's street, house and entrance fields are kept as the address's apartment, entrance and entrance code.
        assertEquals(listOf("Lenina 5", "7", "12K"), listOf(saved.apartment, saved.entrance, saved.entranceCode))
    }

    @Test
    fun blankStreetIsNotSaved() {
        val sheet = EditAddressViewModel("", users, fake<FastDeliveryRepo>(), json)
        idle()
        sheet.street.value = " ,. "
        sheet.confirmAddress()
        idle()
        // After a rejected confirm, loading is still true and nothing has been stored.
        assertTrue(sheet.loading.value)
        assertTrue(runBlocking { users.fetchAddresses() }.isEmpty())
    }
}
