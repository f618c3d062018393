/*
 * A saved payment card; cardLabel joins the payment system with the last four characters of the
 * masked number.
 */
package app.user.model

import ru.sylalio.lanmenix.core.data.model.PaymentBank
import ru.sylalio.lanmenix.core.data.model.RepoModel

data class SavedCardRepo(
	val bindingId: String,
	val maskedPan: String,
	val paymentBank: PaymentBank,
	val paymentSystem: String,
	val isSbolPaymentWay: Boolean,
	val isSelected: Boolean = false,
) : RepoModel {

	/**
	 * A shorter maskedPan is used whole.
	 */
	val cardLabel: String
		get() = "$paymentSystem ·${maskedPan.takeLast(4)}"

	private companion object
}
