/*
 * Process-wide static holders. launcher starts null until something assigns it, and handler starts
 * as ClickHandlers.defaultClick and can be replaced. lazyValue and smsListener are fixed when the
 * class loads.
 */
package org.koin.generated.DefaultKy;

import kotlin.jvm.functions.Function1;

public abstract class GlobalState {
    public static h.b_2 launcher;
    public static final pm.i_2 lazyValue = pm.j_2.a(SmsReceiverFactory.INSTANCE);
    public static Function1 handler = ClickHandlers.defaultClick;
    public static final SmsConsentListener smsListener = SmsConsentListener.INSTANCE;
}
