package app.checkout5;

import enums.EnumEntries;
import enums.EnumEntriesKt;

/**
 * Only one step is declared.
 */
public enum CheckoutStep {
	CHECKOUT;

	/**
	 * Entries list built once from values().
	 */
	private static final EnumEntries<CheckoutStep> ENTRIES = EnumEntriesKt.enumEntries(values());
}
