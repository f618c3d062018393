/*
 * Runs ContactViewModel over a real checkout model and a user repository fake that returns a user
 * without an email and records every edit it is asked to save. After each change the main looper
 * is drained. The test then checks the brief state, the form's field errors, the saved edits and
 * the checkout's delivery parameters.
 */
package ru.sylalio.lanmenix.checkout.view.contact

import analytics4.AnalyticsManager
import analytics4.ExclusiveLauncher
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.checkout4.CheckoutViewModel
import app.core.App
import app.coroutine.ApiClientImpl
import app.pelsara.UserRepository
import app.prefs.PreferencesClientImpl
import app.user.model.User
import app.validation.EmailError
import checkoutstate.CustomerState
import contactform.ComposableType
import installreferrer.InstallReferrerClient
import kotlinx.coroutines.Job
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.sylalio.lanmenix.core.network.user.dto.UserEditApi
import ru.sylalio.lanmenix.di.fake
import usecase.DeliveryERecipeUseCase
import usecase.ERecipeEnabledUseCase
import usecase.ForceCartUpdateUseCase

/** The checkout's contact block: it hands the signed-in user's contacts to the order, and saves an edit only when the form is valid. */
@RunWith(RobolectricTestRunner::class)
class ContactFormRulesTest {
    @Test
    fun anInvalidEmailIsShownAndNotSavedAValidOneIsSaved() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val prefs = app.getSharedPreferences("contacts", Context.MODE_PRIVATE)
        // A Job cancelled at creation, so coroutines started on this client are cancelled before
        // they run.
        val stopped = object : ApiClientImpl { override val coroutineContext = Job().apply { cancel() } }
        val analytics = AnalyticsManager(emptySet(), ExclusiveLauncher(stopped), fake(), stopped,
            PreferencesClientImpl(prefs, prefs, prefs, Json), InstallReferrerClient(app), fake())
        val checkout = CheckoutViewModel(
            object : App { override fun getApplicationContext() = app }, fake(), fake(), fake(), fake(), fake(), fake(),
            ERecipeEnabledUseCase(fake()), DeliveryERecipeUseCase(fake()), ForceCartUpdateUseCase(fake()),
            analytics, fake(), fake(), fake(),
        )
        val saved = mutableListOf<UserEditApi>()
        val anna = User(firstName = "Anna", phone = "79000000000")
        // Compares the name only up to its first hyphen, because a function taking or returning an
        // inline class such as Result is compiled under a name with a hyphenated suffix.
        val repoUser = fake<UserRepository> { m, args ->
            when (m.name.substringBefore('-')) {
                // A suspend function hands its Result back unboxed: the User itself stands for success.
                "fetchUser" -> anna
                "editUser" -> (args[0] as UserEditApi).let { saved += it; anna.copy(email = it.email) }
                else -> null
            }
        }
        val model = ContactViewModel(repoUser, fake(), checkout, analytics, fake())
        val main = shadowOf(Looper.getMainLooper())
        main.idle()
        // Anna has no email, so the brief reads as missing the email.
        assertEquals(ContactState.ContactDataState.MissingEmailState, model.briefFlow.value)
        // Her name and phone have already reached the checkout, with the email still unset.
        assertEquals(CustomerState(firstName = "Anna", phone = "79000000000"), checkout.getDeliveryParamsState().value)

        model.updateField(ComposableType.EMAIL, "anna@")
        main.idle()
        model.submit()
        main.idle()
        // "anna@" fails validation as INCORRECT, and the submit saves nothing.
        assertEquals(EmailError.INCORRECT, model.fullState.fields[ComposableType.EMAIL]?.validationError)
        assertEquals(emptyList<UserEditApi>(), saved)

        model.updateField(ComposableType.EMAIL, "anna@example.org")
        main.idle()
        model.submit()
        main.idle()
        // Exactly one edit is saved, carrying the typed email; the repository's answer then feeds
        // both the brief and the checkout.
        assertEquals("anna@example.org", saved.single().email)
        assertEquals(ContactState.ContactDataState.FullData("anna@example.org", "79000000000"), model.briefFlow.value)
        assertEquals("anna@example.org", checkout.getDeliveryParamsState().value.email)
    }
}
