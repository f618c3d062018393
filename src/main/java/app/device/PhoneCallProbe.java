/*
 * Reports a call state code by combining the audio mode with call events from a
 * PhoneStateReceiver. The receiver callbacks update callState and lastCallTime. compute reads the
 * audio mode first; when that shows no call, it falls back to the last callback state until the
 * state is 15 minutes old. stop() registers the receiver, start() unregisters it, and finalize
 * calls start() so that a registered receiver is released.
 */
package app.device;

import android.content.Context;
import android.media.AudioManager;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.core.SignalKey;
import app.signal.Lifecycle2;
import app.signal.Permission;
import app.signal.PermissionUtils;

class PhoneCallProbe extends BaseProbe implements Lifecycle2, PhoneStateReceiver.Listener {
    private static final long callTimeoutMillis = TimeUnit.MINUTES.toMillis(15);
    private final Context context;
    private Date lastCallTime;
    private PhoneStateReceiver phoneStateReceiver;
    /**
     * The callbacks set this to 1 for ringing and changed calls, 2 for started and off-hook calls,
     * and 0 for idle and ended calls.
     */
    private int callState;

    PhoneCallProbe(Context context) {
        super(SignalKey.PhoneCallDirection);
        this.callState = 0;
        this.context = context;
    }

    /**
     * True only when a call time exists and is more than 15 minutes old; with no recorded time,
     * nothing is ever stale.
     */
    private boolean isCallStale() {
        return lastCallTime != null && lastCallTime.getTime() + callTimeoutMillis < System.currentTimeMillis();
    }

    private int readCallState() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int mode = 0;
        if (audioManager != null) {
            // Call-type audio modes use callState when READ_PHONE_STATE is granted and callState
            // is nonzero, and 1 otherwise. The ringtone mode gives 1, and normal or any other mode
            // gives 0, as does a missing AudioManager.
            switch (audioManager.getMode()) {
                case AudioManager.MODE_IN_CALL:
                case AudioManager.MODE_IN_COMMUNICATION:
                case AudioManager.MODE_CALL_SCREENING:
                case AudioManager.MODE_CALL_REDIRECT:
                case AudioManager.MODE_COMMUNICATION_REDIRECT:
                    if (!PermissionUtils.hasPermission(context, Permission.READ_PHONE_STATE.getPermissionName()) || callState == 0) {
                        mode = 1;
                    } else {
                        mode = callState;
                    }
                    break;
                case AudioManager.MODE_RINGTONE:
                    mode = 1;
                    break;
                case AudioManager.MODE_NORMAL:
                    mode = 0;
                    break;
            }
        }
        return mode;
    }

    @Override
    protected Integer compute() {
        int state = readCallState();
        // A nonzero audio reading refreshes lastCallTime. A zero reading returns the last callback
        // state unless that state is stale. For example, a normal audio mode with an off-hook
        // event 5 minutes ago gives 2, and the same event 20 minutes ago gives 0.
        if (state != 0) {
            lastCallTime = new Date();
        } else if (isCallStale()) {
            state = 0;
        } else {
            state = callState;
        }
        // Only nonzero results are kept, so a zero reading never clears callState; only the idle
        // and ended callbacks do that.
        if (state != 0) {
            this.callState = state;
        }
        return state;
    }

    @Override
    public void onCallStarted(Date time) {
        this.lastCallTime = time;
        this.callState = 2;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            start();
        } finally {
            super.finalize();
        }
    }

    @Override
    public void onCallRinging(Date time) {
        this.lastCallTime = time;
        this.callState = 1;
    }

    @Override
    public void start() {
        // Unregisters only a receiver this probe registered, then drops the reference so a second
        // call does nothing.
        if (phoneStateReceiver != null) {
            context.unregisterReceiver(phoneStateReceiver);
        }
        phoneStateReceiver = null;
    }

    @Override
    public void onCallIdle(Date time) {
        this.lastCallTime = time;
        this.callState = 0;
    }

    @Override
    public void onCallEnded(Date time) {
        this.lastCallTime = time;
        this.callState = 0;
    }

    @Override
    public void stop() {
        // Without READ_PHONE_STATE no receiver is registered, and compute relies on the audio mode
        // alone. An existing receiver is unregistered first, so only one stays registered.
        if (PermissionUtils.hasPermission(context, Permission.READ_PHONE_STATE.getPermissionName())) {
            if (phoneStateReceiver != null) {
                start();
            }
            phoneStateReceiver = new PhoneStateReceiver(this);
            context.registerReceiver(phoneStateReceiver, PhoneStateReceiver.getIntentFilter());
        }
    }

    @Override
    public void onCallChanged(Date previousTime, Date time) {
        this.lastCallTime = time;
        this.callState = 1;
    }

    @Override
    public void onCallOffhook(Date previousTime, Date time) {
        this.lastCallTime = time;
        this.callState = 2;
    }
}
