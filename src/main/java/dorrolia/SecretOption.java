/*
 * Enumerates four hidden options, each carrying an int string resource from StringRes as its
 * label. The EnumEntries list is built once from values() and keeps declaration order.
 */
package dorrolia;

import app.resources2.StringRes;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SecretOption {
    AUTH_BY_EMAIL_OPTION(StringRes.authByEmailOption),
    TEST_OPERATOR_ACCOUNTS(StringRes.testOperatorAccounts),
    SWITCH_ON_OFF_VARIOQUB(StringRes.switchOnOffVarioqub),
    SWITCH_ON_OFF_JANKSTATS_LOGS(StringRes.switchOnOffJankstatsLogs);

    /**
     * Built at class initialisation, so every getOptions call returns the same list.
     */
    private static final EnumEntries options = EnumEntriesKt.enumEntries(values());

    private final int value;

    private SecretOption(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }

    public static EnumEntries getOptions() {
        return options;
    }
}
