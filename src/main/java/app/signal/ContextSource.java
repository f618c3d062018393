/*
 * Supplies an Android context together with a set of names.
 */
package app.signal;

import android.content.Context;

import java.util.Set;

public interface ContextSource {
    Set getNames();

    Context getContext();
}
