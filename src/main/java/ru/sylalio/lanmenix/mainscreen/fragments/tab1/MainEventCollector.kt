/*
 * Turns one-shot main-screen commands into navigation and UI actions on the owning MainFragment.
 * Each emitted value is unwrapped once and then matched on its command type. Profile commands
 * switch the bottom navigation to the profile tab, while order evaluation and link commands push
 * screens onto the fragment's router. The discounts command goes through login when the current
 * profile is not authorized. Commands without a branch are ignored.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import design.StringRes

import events.Event

import home.MainContract

import navigation.OrderEvaluationSource

import referral.ReferralTarget

import ru.sylalio.lanmenix.core.model.enums.WebViewURLs
import ru.sylalio.lanmenix.core.model.enums.metabase.auth.LoginReferral
import ru.sylalio.lanmenix.mainscreen.bottom_navigation.BottomNavigationTab

import screens.Screens

class MainEventCollector(
    private val fragment: MainFragment,
) : zi.f_2<Event<MainContract.Command>?> {
    override suspend fun emit(value: Event<MainContract.Command>?) {
        // Events that were already handled yield no content and are skipped.
        val event = value?.getContentIfNotHandled() ?: return
        when (event) {
            MainContract.Command.LaunchForResult -> {
                // Both launching and external opening need a Context. When the fragment is not
                // attached, getContext returns null and the command is dropped without retry.
                val ctx = fragment.getContext() ?: return
                fragment.activityResultLauncher.launch(fragment.intentFactory.create(ctx))
            }
            MainContract.Command.OpenExternalScreen -> {
                val ctx = fragment.getContext() ?: return
                fragment.screenOpener.open(ctx)
            }
            // Of the three profile commands, only the root command passes true as openTab's second
            // argument; home and item pass false.
            MainContract.Command.OpenProfileHome -> fragment.bottomNavigation.openTab(BottomNavigationTab.PROFILE, false, Screens.profileHome())
            is MainContract.Command.OpenProfileItem -> fragment.bottomNavigation.openTab(BottomNavigationTab.PROFILE, false, Screens.profileItem(event.id, true))
            MainContract.Command.OpenProfileRoot -> fragment.bottomNavigation.openTab(BottomNavigationTab.PROFILE, true, Screens.profileRoot())
            is MainContract.Command.EvaluateOrder ->
                fragment.router.navigateTo(
                    fragment.orderEvaluationScreens.orderEvaluationScreen(
                        orderId = event.orderId,
                        externalId = event.externalId,
                        from = OrderEvaluationSource.MAIN,
                        "MainFragment:order_evaluate",
                    ),
                )
            MainContract.Command.ShowServiceDialog -> fragment.showServiceDialog()
            MainContract.Command.ShowServiceScreen -> fragment.showServiceScreen()
            is MainContract.Command.OpenLink ->
                fragment.router.navigateTo(
                    Screens.webView(
                        slug = event.url,
                        fromWebview = WebViewURLs.LINK,
                        title = fragment.getString(StringRes.section_under_development),
                        -2,
                        -3,
                    ),
                )
            // Authorization is read from the current profile when the command arrives, so a login
            // that finishes earlier in the session takes the direct branch.
            MainContract.Command.OpenDiscounts ->
                if (!fragment.profileStore.currentProfile().isAuthorized) {
                    // requireContext throws if the fragment is detached, unlike the null checks in
                    // the branches above.
                    fragment.loginLauncher.openLogin(
                        fragment.requireContext(),
                        LoginReferral.DISCOUNTS_AND_PROMOCODES,
                        referralTarget = ReferralTarget.discountsAndPromocodes(),
                    )
                } else {
                    fragment.openDiscountsAndPromocodes()
                }
            else -> Unit
        }
    }
}
