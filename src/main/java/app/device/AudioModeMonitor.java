/*
 * Tracks the audio mode through the AudioManager mode-change callback, feeding each reported mode
 * into updateMode. The callback is registered when stop() is called with at least one listener. It
 * is removed when the last listener leaves or on release, and the registered flag keeps either
 * step from running twice.
 */
package app.device;

import android.media.AudioManager;

final class AudioModeMonitor extends AudioStateMonitor {
   private final AudioManager.OnModeChangedListener modeListener;
   private boolean registered;

   AudioModeMonitor(AudioManager audioManager) {
      super(audioManager);
      this.modeListener = mode -> this.updateMode(mode);
   }

   private synchronized void addListener() {
      if (!this.registered) {
         // Callbacks are delivered by posting to a handler from createHandler, so updateMode runs
         // on that handler's thread.
         this.getAudioManager().addOnModeChangedListener(this.createHandler()::post, this.modeListener);
         this.registered = true;
      }
   }

   private synchronized void removeListener() {
      if (this.registered) {
         this.getAudioManager().removeOnModeChangedListener(this.modeListener);
         this.registered = false;
      }
   }

   @Override
   public void addListener(AudioModeSource.CallStateListener listener) {
      super.addListener(listener);
      this.stop();
   }

   @Override
   protected void release() {
      super.release();
      this.removeListener();
   }

   @Override
   public void removeListener(AudioModeSource.CallStateListener listener) {
      super.removeListener(listener);
      if (this.hasNoListeners()) {
         this.removeListener();
      }

   }

   @Override
   public void stop() {
      if (!this.hasNoListeners()) {
         this.addListener();
      }

   }
}
