/*
 * Binds the AppSetIdScopeDeveloper signal key to the shared context-based probe, which does all
 * the work.
 */
package app.device;

import android.content.Context;

import app.core.SignalKey;
import app.signal.ContextHolder2;

class AppSetIdInfo extends ContextProbe {
   AppSetIdInfo(Context context, ContextHolder2 source) {
      super(SignalKey.AppSetIdScopeDeveloper, context, source);
   }
}
