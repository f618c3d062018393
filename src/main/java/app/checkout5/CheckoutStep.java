/*
 * Enum with the single step CHECKOUT, cached in ENTRIES.
 */
package app.checkout5;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CheckoutStep {
	CHECKOUT;

	private static final EnumEntries<CheckoutStep> ENTRIES = EnumEntriesKt.enumEntries(values());
}
