/*
 * Tracks the audio mode through an audio focus listener whose callbacks trigger mode reads;
 * subclasses supply the actual focus request and release calls. Listening begins through stop()
 * when a listener is added, and it ends when the last listener leaves or on release. A refused
 * focus request is retried every 10 seconds. Each focus change rearms a timer that keeps
 * rechecking the mode and drops and re-requests focus once updateMode returns true.
 */
package app.device;

import android.media.AudioManager;
import android.os.Handler;

import app.signal.RepeatingTimer;

import java.util.concurrent.TimeUnit;

abstract class AudioFocusMonitor extends AudioStateMonitor implements AudioManager.OnAudioFocusChangeListener {
   private Handler handler;
   private boolean registered;
   private int retryCount;
   private final RepeatingTimer timer;

   AudioFocusMonitor(AudioManager audioManager, RepeatingTimer timer) {
      super(audioManager);
      this.timer = timer;
   }

   private void onFocusFailed() {
      this.onModeChanged(-1);
   }

   private void scheduleCheck() {
      this.timer.schedule(() -> this.checkMode(), TimeUnit.SECONDS.toMillis(1L), TimeUnit.MINUTES.toMillis(1L), () -> this.restart());
   }

   private void scheduleRetry() {
      // The counter is raised before the test, so after the first refusal five more attempts
      // follow. The sixth refusal reports mode -1 instead of retrying.
      if (++this.retryCount < 6) {
         if (this.handler == null) {
            this.handler = this.createHandler();
         }

         this.handler.postDelayed(() -> this.startListening(), TimeUnit.SECONDS.toMillis(10L));
      } else {
         this.onFocusFailed();
      }
   }

   private void stopListening() {
      if (this.registered) {
         this.abandonFocus(this);
         this.registered = false;
      }
   }

   private void stopTimer() {
      this.timer.cancel();
   }

   private void startListening() {
      synchronized(this) {
         if (!this.registered) {
            // A result of 0 is treated as a refusal; any other result counts as registered.
            if (this.requestFocus(this) != 0) {
               this.registered = true;
            } else {
               this.scheduleRetry();
            }
         }

      }
   }

   private void checkMode() {
      synchronized(this) {
         // When updateMode returns true, the timer is stopped and the focus request is dropped and
         // made again.
         if (this.updateMode(this.getAudioManager().getMode())) {
            this.stopTimer();
            this.restart();
         }

      }
   }

   abstract void abandonFocus(AudioManager.OnAudioFocusChangeListener listener);

   @Override
   public void addListener(AudioModeSource.CallStateListener listener) {
      super.addListener(listener);
      this.stop();
   }

   @Override
   public void onAudioFocusChange(int focusChange) {
      this.updateMode(this.getAudioManager().getMode());
      this.stopTimer();
      this.scheduleCheck();
   }

   @Override
   public void removeListener(AudioModeSource.CallStateListener listener) {
      super.removeListener(listener);
      if (this.hasNoListeners()) {
         this.stopListening();
      }

   }

   @Override
   protected void release() {
      super.release();
      this.stopTimer();
      this.stopListening();
   }

   abstract int requestFocus(AudioManager.OnAudioFocusChangeListener listener);

   void restart() {
      this.stopListening();
      this.startListening();
   }

   @Override
   public void stop() {
      if (!this.hasNoListeners()) {
         // Resetting the counter gives every start a fresh set of retries.
         this.retryCount = 0;
         this.startListening();
      }
   }
}
