/*
 * Renames members of a shared form binding, the product arguments, the selectable chip adapter,
 * the router and the analytics manager for the add-product sheet. Most entries forward to exactly
 * one member; the two var properties write through as well as read, and the selection listener
 * adapts its callback. The view names bear no relation to the generic ids, so a layout change has
 * to be checked against this table rather than by id.
 */
package app.tellera.search

import analytics3.ParamPair
import analytics4.AnalyticsManager
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding2.CheckoutFormBinding
import app.offers.navigation.Screens
import app.prinetia.PrinetiaProduct
import catalogue.offers.ui.SelectableAdapter
import ru.sylalio.lanmenix.core.model.nativeclasses.TelleraProductArgs
import ru.sylalio.lanmenix.designsystem.edittext.LanmenixTextInputEditText
import ru.sylalio.lanmenix.designsystem.edittext.LanmenixTextInputLayout

// The add-product sheet's (AddProductBottomSheet's) names for the views of its form layout (the binding
// keeps the layout's generic ids), for the product arguments, the chip list and the router.

internal val CheckoutFormBinding.buttonProductAction: Button get() = saveButton
internal val CheckoutFormBinding.editTextProductName: LanmenixTextInputEditText get() = firstNameInput
internal val CheckoutFormBinding.inputLayoutProductName: LanmenixTextInputLayout get() = firstNameLayout
internal val CheckoutFormBinding.editTextProductTitle: LanmenixTextInputEditText get() = lastNameInput
internal val CheckoutFormBinding.inputLayoutProductTitle: LanmenixTextInputLayout get() = lastNameLayout
/**
 * The product count is typed into the layout's comment field, while its layout alias keeps the
 * Comment name.
 */
internal val CheckoutFormBinding.editTextProductCount: LanmenixTextInputEditText get() = commentInput
internal val CheckoutFormBinding.inputLayoutProductComment: LanmenixTextInputLayout get() = commentLayout
/**
 * Both product dates reuse unrelated text fields: the purchase date sits in emailInput and the
 * expiration date in addressInput.
 */
internal val CheckoutFormBinding.editTextBuyProductDate: LanmenixTextInputEditText get() = emailInput
internal val CheckoutFormBinding.inputLayoutBuyProductDate: LanmenixTextInputLayout get() = emailLayout
internal val CheckoutFormBinding.editTextExpirationProductDate: LanmenixTextInputEditText get() = addressInput
internal val CheckoutFormBinding.inputLayoutExpirationProductDate: LanmenixTextInputLayout get() = addressLayout
internal val CheckoutFormBinding.textViewProductTitle: TextView get() = titleText
internal val CheckoutFormBinding.textViewProductReadMore: TextView get() = labelOne
internal val CheckoutFormBinding.textViewAddMore: TextView get() = labelThree
internal val CheckoutFormBinding.imageViewBackButton: ImageView get() = leftIcon
internal val CheckoutFormBinding.iconViewAddMore: AppCompatImageView get() = leftActionIcon
internal val CheckoutFormBinding.imageViewProductDelete: ImageView get() = rightIcon
internal val CheckoutFormBinding.imageViewProductAction: AppCompatImageView get() = rightActionIcon
internal val CheckoutFormBinding.imageViewProductLogo: ImageView get() = hintIcon
internal val CheckoutFormBinding.linearLayoutProductAddLayout: LinearLayout get() = rowOne
internal val CheckoutFormBinding.linearLayoutProductCreateGroupBox: LinearLayout get() = rowTwo
internal val CheckoutFormBinding.linearLayoutProductCreateType: LinearLayout get() = rowThree
internal val CheckoutFormBinding.linearLayoutProductDatePicker: LinearLayout get() = rowFour
internal val CheckoutFormBinding.moveToArchiveD: LinearLayout get() = rowFive
internal val CheckoutFormBinding.numberPickerProductDay: NumberPicker get() = dayPicker
internal val CheckoutFormBinding.numberPickerProductMonth: NumberPicker get() = monthPicker
internal val CheckoutFormBinding.numberPickerProductYear: NumberPicker get() = yearPicker
internal val CheckoutFormBinding.recyclerViewTags: RecyclerView get() = itemsList

/**
 * Reading and writing go straight to amount, so setting quantity changes amount on the same
 * TelleraProductArgs object.
 */
internal var TelleraProductArgs.quantity: Int
    get() = amount
    set(value) {
        amount = value
    }
/**
 * The type is taken from expireDate, and assignment writes that field directly.
 */
internal var TelleraProductArgs.date
    get() = expireDate
    set(value) {
        expireDate = value
    }
internal val TelleraProductArgs.catalogueId: Int get() = catalogueProductId
internal val TelleraProductArgs.description: String? get() = image
internal val TelleraProductArgs.groupIds: List<Int> get() = categoryIndexes

internal val PrinetiaProduct.id: Int get() = productId

/**
 * Hands the pairs to setItems unchanged.
 */
internal fun SelectableAdapter.setSelected(visible: List<Pair<Int, String>>) = setItems(visible)
internal fun SelectableAdapter.setItemCount(count: Int) {
    totalCount = count
}
/**
 * The header text goes to expandedLabel and the footer text to collapsedLabel.
 */
internal fun SelectableAdapter.setHeaderText(text: String) {
    expandedLabel = text
}
internal fun SelectableAdapter.setFooterText(text: String) {
    collapsedLabel = text
}
internal fun SelectableAdapter.toggleItem(index: Int) = setSelectedIndex(index)
internal fun SelectableAdapter.getSelectedIndexes(): List<Int> = selectedIndexes
/**
 * Wraps the listener so that on each selection change it gets itemCount - 1 as the position, null
 * as the second argument and a mutable copy of selectedIndexes. With 5 items, the reported
 * position is 4 whichever chip changed.
 */
internal fun SelectableAdapter.setOnItemSelectedListener(listener: SelectableAdapter.OnItemSelectedListener) =
    setSelectionListener { listener.onItemSelected(itemCount - 1, null, selectedIndexes.toMutableList()) }

/** The aid kit itself, where a saved product shows. */
internal fun Screens.telleraScreen() = profileScreen()

/**
 * Copies the varargs into a new array for the manager's array-taking trackCategoryEvent. With no
 * pairs, an empty array is passed.
 */
internal fun AnalyticsManager.trackCategoryEvent(category: String, vararg params: ParamPair) =
    trackCategoryEvent(category, arrayOf(*params))
