/*
 * Exposes the Android application Context to code holding this interface.
 */
package resources2;

import android.content.Context;

public interface App {

    Context getApplicationContext();
}
