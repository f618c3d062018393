package app.banks.select

import android.app.Activity
import app.bank.Bank
import app.decor.ChipsAdapter
import listevents.BindListener
import ui.popup.MessagePopup

/** The bank sheet's name for a bank (its app link schema, name and logo). */
typealias BankSchema = Bank

// The bank sheet's names for its list adapter's and popup's members.
fun ChipsAdapter.setIsShimmering(shimmering: Boolean) = setShowLoader(shimmering)
fun ChipsAdapter.addBinders(vararg binders: BindListener) = addEventListeners(*binders)
fun ChipsAdapter.events() = events
fun MessagePopup.dismiss2() = dismiss()

/** A row without a schema has no bank app to open. */
fun QrPaymentViewModel.isBankAppInstalled(schema: String?, activity: Activity?) = isBankAppInstalled(schema.orEmpty(), activity)
