package app.checkout.installment

import app.ui.LinkTextBuilder
import installment.InstallmentTab
import logging.Logger
import ru.sylalio.lanmenix.designsystem.installment.LanmenixInstallmentProgressGroupView
import events.ScreenEvent

// The installment sheet's names: its view model and state, and the members it calls under other names.

/** The sheet's model: the installment terms and the cart's payment plans ([InstallmentCheckoutViewModel]). */
typealias CartProductInfoLoader = InstallmentCheckoutViewModel

typealias CellInfoBase = CheckoutInstallmentState

val CheckoutInstallmentState.info get() = installmentInfo
val CheckoutInstallmentState.tabs get() = tabsMonth

fun Logger.logScreen(event: ScreenEvent) = log(event)

/** A link [text] that runs [onClick]. */
fun LinkTextBuilder.appendText(text: String, onClick: () -> Unit) = appendText(text, null, false, onClick)

/** Shows [tabs]; choosing one calls [onSelectTab]. */
fun LanmenixInstallmentProgressGroupView.refreshTabs(tabs: List<InstallmentTab>, onSelectTab: (InstallmentTab?) -> Unit) =
    setTabs(tabs = tabs, selectListener = onSelectTab)
