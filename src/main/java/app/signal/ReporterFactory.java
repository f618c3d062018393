/*
 * Creates a ReporterImpl for the given context as a logging.Reporter.
 */
package app.signal;

import android.content.Context;

public interface ReporterFactory {
    static logging.Reporter createReporter(Context context) {
        return new ReporterImpl(context);
    }
}
