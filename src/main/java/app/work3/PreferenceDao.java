/*
 * Stores WorkManager Preference records and reads a value back as a boxed Long by string.
 */
package app.work3;

import androidx.work.impl.model.Preference;

public interface PreferenceDao {

    public void insertPreference(Preference preference);

    public Long getLongValue(String str);
}
