/*
 * Payment banks keyed by a code string; only SBER sets spasiboEnabled, and fromCode maps a code
 * back to its bank.
 */
package ru.sylalio.lanmenix.core.data.model

enum class PaymentBank(val code: String, val spasiboEnabled: Boolean = false) {
	SBER("Sberbank", true),
	RAIF("raiffeisen"),
	ALPHA("Alfa-Bank"),
	TINK("Tinkoff Bank"),
	VTB("VTB Bank"),
	POCHTA("Pochtabank"),
	UNKNOWN("");

	companion object {
		/**
		 * The match is exact and case-sensitive, so "sberbank" yields UNKNOWN.
		 */
		fun fromCode(code: String): PaymentBank {
			return when (code) {
				SBER.code -> SBER
				RAIF.code -> RAIF
				ALPHA.code -> ALPHA
				TINK.code -> TINK
				VTB.code -> VTB
				POCHTA.code -> POCHTA
				else -> UNKNOWN
			}
		}
	}
}
