/*
 * Reports the phone call state as 0, 1, 2 or 3, combining the current audio mode with call events
 * delivered to a PhoneStateReceiver. Here stop() registers the receiver, only when
 * READ_PHONE_STATE is granted, and start() unregisters it. The listener callbacks update callState
 * and callDate, which getValue also reads and writes. A call seen within the last 15 minutes can
 * make the probe answer 3 when there is no current state it can rely on.
 */
package app.device;

import android.content.Context;
import android.media.AudioManager;

import app.core.SignalKey;
import app.signal.Lifecycle2;
import app.signal.Permission;
import app.signal.PermissionUtils;

import java.util.Date;
import java.util.concurrent.TimeUnit;

class PhoneCallState extends BaseProbe implements Lifecycle2, PhoneStateReceiver.Listener {
   private static final long CALL_TIMEOUT;
   private Date callDate;
   private int callState;
   private final Context context;
   private PhoneStateReceiver receiver;

   static {
      CALL_TIMEOUT = TimeUnit.MINUTES.toMillis(15L);
   }

   PhoneCallState(Context context) {
      super(SignalKey.PhoneCallState);
      this.context = context;
   }

   private int getAudioCallState() {
      AudioManager audioManager = (AudioManager)this.context.getSystemService("audio");
      if (audioManager != null) {
         // Mode 1 maps to 1, and modes 2 through 6 all map to 2; any other mode, or a missing
         // service, gives 0.
         switch(audioManager.getMode()) {
         case 1:
            return 1;
         case 2:
         case 3:
         case 4:
         case 5:
         case 6:
            return 2;
         default:
            return 0;
         }
      } else {
         return 0;
      }
   }

   private boolean isRecentCall() {
      boolean recent;
      // A call counts as recent for 15 minutes after callDate; with no recorded call, it is never
      // recent.
      if (this.callDate != null && System.currentTimeMillis() < this.callDate.getTime() + CALL_TIMEOUT) {
         recent = true;
      } else {
         recent = false;
      }

      return recent;
   }

   @Override
   protected void finalize() throws Throwable {
      // Unregisters any receiver when the object is finalized, so the receiver is not left
      // registered with the context.
      try {
         this.start();
      } finally {
         super.finalize();
      }

   }

   @Override
   protected Integer getValue() {
      int state = this.getAudioCallState();
      if (state != 0) {
         this.callDate = new Date();
      } else if (this.callState != 0 || !this.isRecentCall()) {
         if (PermissionUtils.hasPermission(this.context, Permission.READ_PHONE_STATE.getName())) {
            state = this.callState;
         } else if (!this.isRecentCall()) {
            state = 0;
         } else {
            state = 3;
         }
      } else {
         state = 3;
      }

      // The value 3 is never stored, so callState keeps the last definite answer for the next
      // call.
      if (state != 3) {
         this.callState = state;
      }

      return state;
   }

   @Override
   public void onCallEnded(Date startDate, Date endDate) {
      this.callState = 0;
      this.callDate = endDate;
   }

   @Override
   public void onCallIdle(Date date) {
      this.callState = 0;
      this.callDate = date;
   }

   @Override
   public void onCallOffhook(Date date) {
      this.callState = 2;
      this.callDate = date;
   }

   @Override
   public void onCallRinging(Date date) {
      this.callState = 1;
      this.callDate = date;
   }

   @Override
   public void onCallStarted(Date date) {
      this.callState = 2;
      this.callDate = date;
   }

   @Override
   public void onCallTransition(Date startDate, Date endDate) {
      this.callState = 0;
      this.callDate = endDate;
   }

   @Override
   public void start() {
      PhoneStateReceiver current = this.receiver;
      if (current != null) {
         this.context.unregisterReceiver(current);
      }

      this.receiver = null;
   }

   @Override
   public void stop() {
      if (PermissionUtils.hasPermission(this.context, Permission.READ_PHONE_STATE.getName())) {
         if (this.receiver != null) {
            // Any existing receiver is unregistered first, so only one stays registered.
            this.start();
         }

         PhoneStateReceiver newReceiver = new PhoneStateReceiver(this);
         this.receiver = newReceiver;
         this.context.registerReceiver(newReceiver, PhoneStateReceiver.createIntentFilter());
      }
   }
}
