/*
 * Enum of four web view events; EVENTS holds their Kotlin EnumEntries view in declaration order.
 */
package analytics.events4;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum WebViewEvent {
    WEBVIEW_OPEN,
    WEBVIEW_BACK,
    WEBVIEW_FAIL,
    PAY_SUCCESS,
    ;

    private static final EnumEntries<WebViewEvent> EVENTS = EnumEntriesKt.enumEntries(values());
}
