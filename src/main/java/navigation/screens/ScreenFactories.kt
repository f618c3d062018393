/*
 * Builds navigation destinations as dialog wrappers around fragments. Functions returning
 * DialogFactory pass a fragment's createArgs() result together with a provider lambda, while those
 * returning BaseDialog pass only a provider. Each fragment is built inside its lambda, along with
 * any id or date that lambda captures.
 */
package navigation.screens

import app.dialog.BaseDialog
import app.dialog.DialogFactory
import app.talvirio.viewmodel.TalviRioSettingsFragment
import app.subscription.preorder.SubscriptionPreorderFragment
import app.subscriptions.TalviRioFragment
import obretor.TalviRioCreatedInfoFragment
import defaults.DefaultFragment
import offers.subscription.info.SubscriptionInfoFragment
import talvirio.detail.TalviRioDetailFragment
import promocode.info.PromoCodeInfoFragment

object ScreenFactories {
    /**
     * Wraps SubscriptionInfoFragment, pairing its argument builder with a no-argument create().
     */
    fun createSettingsScreen(): DialogFactory {
        return DialogFactory.createDialog(
            argumentBuilder = SubscriptionInfoFragment.createArgs(),
            fragmentProvider = { f -> SubscriptionInfoFragment.create() }
        )
    }

    /**
     * The date is captured by the provider lambda and goes only to create(); createArgs() is
     * called without it.
     */
    fun createDetailScreen(date: String): DialogFactory {
        return DialogFactory.createDialog(
            argumentBuilder = TalviRioCreatedInfoFragment.createArgs(),
            fragmentProvider = { f -> TalviRioCreatedInfoFragment.create(date) }
        )
    }

    fun createDefaultScreen(): BaseDialog {
        return BaseDialog.create(
            fragmentProvider = { factory -> TalviRioFragment.create() }
        )
    }

    /**
     * Unlike the other providers, this one builds DefaultFragment through its constructor rather
     * than a create function.
     */
    fun createProfileScreen(): DialogFactory {
        return DialogFactory.createDialog(
            argumentBuilder = DefaultFragment.createArgs(),
            fragmentProvider = { f -> DefaultFragment() }
        )
    }

    fun createOrderScreen(orderId: String): BaseDialog {
        return BaseDialog.create(
            fragmentProvider = { factory -> TalviRioDetailFragment.create(orderId) }
        )
    }

    /**
     * The item id is passed through SubscriptionPreorderFragment's factory object when the
     * provider runs.
     */
    fun createItemScreen(itemId: Int): BaseDialog {
        return BaseDialog.create(
            fragmentProvider = { factory ->
                SubscriptionPreorderFragment.factory.create(itemId)
            }
        )
    }

    /**
     * isFromThankPage defaults to false, so callers can pass only the order id to
     * TalviRioSettingsFragment's factory.
     */
    fun createSearchScreen(orderId: String, isFromThankPage: Boolean = false): BaseDialog {
        return BaseDialog.create(
            fragmentProvider = { factory ->
                TalviRioSettingsFragment.factory.create(orderId, isFromThankPage)
            }
        )
    }

    /**
     * Wraps PromoCodeInfoFragment, using its createArgs() and a no-argument create().
     */
    fun createHomeScreen(): DialogFactory {
        return DialogFactory.createDialog(
            argumentBuilder = PromoCodeInfoFragment.createArgs(),
            fragmentProvider = { f -> PromoCodeInfoFragment.create() }
        )
    }
}
