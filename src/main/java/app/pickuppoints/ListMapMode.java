/*
 * Enum choosing between the MAP and LIST modes, cached in ENTRIES.
 */
package app.pickuppoints;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ListMapMode {
	MAP,
	LIST;

	private static final EnumEntries<ListMapMode> ENTRIES = EnumEntriesKt.enumEntries(values());
}
