/*
 * Coroutine exception handler that logs the exception's localized message through DiLogger2 and
 * prints its stack trace. It then returns, so the failure is not rethrown.
 */
package org.koin.generated.DefaultKy;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class LoggingExceptionHandler extends AbstractCoroutineContextElement implements kotlinx.coroutines.CoroutineExceptionHandler {
   public LoggingExceptionHandler(kotlinx.coroutines.CoroutineExceptionHandler.Key key) {
      super(key);
   }

   @Override
   public final void handleException(CoroutineContext context, Throwable exception) {
      // A null localized message is concatenated as the text null.
      DiLogger2.INSTANCE.log("", "Caused an exception - \n" + exception.getLocalizedMessage(), null, 0);
      exception.printStackTrace();
   }
}
