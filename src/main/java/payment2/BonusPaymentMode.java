/*
 * Two bonus payment modes, each carrying a fixed text label that getLabel returns; ENTRIES holds
 * the constants as Kotlin EnumEntries.
 */
package payment2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BonusPaymentMode {
    BY_ONLINE_PAYMENT("\u0414\u043e\u0441\u0442\u0443\u043f\u043d\u043e \u043f\u0440\u0438 \u043e\u043d\u043b\u0430\u0439\u043d-\u043e\u043f\u043b\u0430\u0442\u0435"),
    BY_INSTALLMENT_PAYMENT("\u041d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u043d\u043e \u043f\u0440\u0438 \u043e\u043f\u043b\u0430\u0442\u0435 \u0447\u0430\u0441\u0442\u044f\u043c\u0438");

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Set once per constant from the escaped string in its declaration and never changed after
     * that.
     */
    private final String label;

    BonusPaymentMode(String label) {
        this.label = label;
    }

    public final String getLabel() {
        return this.label;
    }
}
