/*
 * Supplies the reporter built by ReporterFactory, passing it to gk.h_2.c with a non-null message.
 */
package app.signal;

import android.content.Context;

public abstract class ReporterModule implements gk.d_2 {
    public static logging.Reporter provideReporter(Context context) {
        return (logging.Reporter) gk.h_2.c(ReporterFactory.createReporter(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
