/*
 * Single-method contract that builds SharedPreferences from a context, an int mode and a Function0
 * passed as decryptor.
 */
package org.koin.generated.DefaultKy;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.functions.Function0;

public interface PreferencesFactory {
    SharedPreferences createPreferences(Context context, int mode, Function0 decryptor);
}
