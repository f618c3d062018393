/*
 * Supplies signal info by building a new Brg on every create call; the context is not used.
 */
package app.signal;

import android.content.Context;

import zone.bi.mobile.fingerprint.impl.ntl.Brg;

final class BrgProvider implements SignalInfoProvider {
    BrgProvider() {
    }

    @Override // app.signal.SignalInfoProvider
    public SignalInfo create(Context context) {
        return new Brg();
    }
}
