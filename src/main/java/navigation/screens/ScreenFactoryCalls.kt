/*
 * Adapters through which ScreenFactories builds dialogs and fragment screens. A companion's
 * createArgs yields a bundle that holds only its fragment's tag under DIALOG_TAG.
 * DialogFactory.createDialog reads that tag back as the dialog's tag, or an empty string when the
 * key is absent. It then copies the whole bundle into the built fragment's arguments, keeping
 * arguments already there and overwriting keys that repeat. The create helpers forward to each
 * fragment's newInstance, and the ScreenFactories overloads turn numeric ids into the string ids
 * the other builders take.
 */
package navigation.screens

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.dialog.BaseDialog
import app.dialog.DialogFactory
import app.subscription.preorder.SubscriptionPreorderFragment
import app.talvirio.viewmodel.TalviRioSettingsFragment
import com.github.terrakok.cicerone.androidx.Creator
import obretor.TalviRioCreatedInfoFragment
import offers.subscription.info.SubscriptionInfoFragment
import promocode.info.PromoCodeInfoFragment
import talvirio.detail.TalviRioDetailFragment

// ScreenFactories' names for the dialog and screen builders and for the subscription fragments' factories.

private const val DIALOG_TAG = "ScreenFactories:dialog_tag"

/** A dialog opened under the tag its [argumentBuilder] names; the arguments go to the dialog built. */
internal fun DialogFactory.Companion.createDialog(
    argumentBuilder: Bundle,
    fragmentProvider: (FragmentFactory) -> DialogFragment,
): DialogFactory = create(
    tag = argumentBuilder.getString(DIALOG_TAG).orEmpty(),
    dialogCreator = Creator<FragmentFactory, DialogFragment> { factory ->
        fragmentProvider(factory).apply { arguments = (arguments ?: Bundle()).apply { putAll(argumentBuilder) } }
    },
)

/** A screen whose fragment [fragmentProvider] builds when the navigator shows it. */
internal fun BaseDialog.Companion.create(fragmentProvider: (FragmentFactory) -> Fragment): BaseDialog =
    object : BaseDialog() {
        // fragmentProvider runs on every createFragment call with the navigator's factory, so this
        // object caches no fragment.
        override fun createFragment(factory: FragmentFactory): Fragment = fragmentProvider(factory)
    }

/**
 * The DIALOG_TAG key also ends up in the dialog fragment's arguments, because createDialog copies
 * the whole bundle.
 */
internal fun SubscriptionInfoFragment.Companion.createArgs(): Bundle = bundleOf(DIALOG_TAG to getTag())
internal fun SubscriptionInfoFragment.Companion.create(): SubscriptionInfoFragment = newInstance()

internal fun PromoCodeInfoFragment.Companion.createArgs(): Bundle = bundleOf(DIALOG_TAG to getFragmentTag())
internal fun PromoCodeInfoFragment.Companion.create(): PromoCodeInfoFragment = newInstance()

internal fun TalviRioCreatedInfoFragment.Companion.createArgs(): Bundle = bundleOf(DIALOG_TAG to fragmentTag())
internal fun TalviRioCreatedInfoFragment.Companion.create(date: String): TalviRioCreatedInfoFragment = newInstance(date)

internal fun TalviRioDetailFragment.Companion.create(orderId: String): TalviRioDetailFragment = newInstance(orderId)

/**
 * Returns the receiver itself, so `.factory` yields the same Factory it is called on.
 */
internal val SubscriptionPreorderFragment.Factory.factory: SubscriptionPreorderFragment.Factory get() = this
internal fun SubscriptionPreorderFragment.Factory.create(orderId: Int): SubscriptionPreorderFragment = newInstance(orderId)

internal val TalviRioSettingsFragment.Factory.factory: TalviRioSettingsFragment.Factory get() = this
internal fun TalviRioSettingsFragment.Factory.create(orderId: String, isFromThankPage: Boolean): TalviRioSettingsFragment =
    newInstance(orderId, isFromThankPage)

/** The subscriptions' list opens a subscription by its numeric id. */
fun ScreenFactories.createOrderScreen(orderId: Int): BaseDialog = createOrderScreen(orderId.toString())

/**
 * The id becomes its decimal string before delegating, e.g. 42 becomes "42".
 */
fun ScreenFactories.createSearchScreen(orderId: Int): BaseDialog = createSearchScreen(orderId.toString())

/** The detail's edit icon opens the subscription's settings. */
fun ScreenFactories.createSubscriptionDetailScreen(orderId: String): BaseDialog = createSearchScreen(orderId)
