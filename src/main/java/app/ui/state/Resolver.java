/*
 * Declares a single operation that turns a string value and a context into a Resolvable.
 */
package app.ui.state;

import android.content.Context;

public interface Resolver {
   Resolvable resolve(String value, Context context);
}
