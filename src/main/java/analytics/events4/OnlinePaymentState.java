/*
 * Enum of five online payment states; STATES holds the Kotlin EnumEntries view of values() in
 * declaration order.
 */
package analytics.events4;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OnlinePaymentState {
	PAID_ONLINE,
	UNPAID_ONLINE,
	PAYMENT_CHANGE,
	CANCEL_PAYMENT,
	CANCEL_UNPAID_ORDER,
	;
	
	private static final EnumEntries<OnlinePaymentState> STATES = EnumEntriesKt.enumEntries(values());
}
