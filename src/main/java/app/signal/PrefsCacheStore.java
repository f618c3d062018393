/*
 * Persists cache entries in SharedPreferences: one preference per task key holds the value, and a
 * second key with the suffix "_time" holds the save time in milliseconds. Only String, Integer,
 * Long, Boolean and Float value types are handled, chosen by the task's declared value type.
 */
package app.signal;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;
import java.util.Objects;

import app.api.Task;
import zone.bi.mobile.fingerprint.api.FingerprintGeneralException;

class PrefsCacheStore extends CacheStore
{
    private final SharedPreferences prefs;

    PrefsCacheStore(Context context, String prefsName)
    {
        // Mode 0 is MODE_PRIVATE.
        prefs = context.getSharedPreferences(prefsName, 0);
    }

    @Override
    protected CacheEntry loadEntry(Task task)
    {
        Class type = task.getValueType();
        // A missing value key means there is no entry, so the type defaults below are never
        // returned for absent keys.
        if (!prefs.contains(task.getKey()))
        {
            return null;
        }
        Object value;
        if (type == String.class)
        {
            value = prefs.getString(task.getKey(), null);
        } else
        if (type == Integer.class)
        {
            value = Integer.valueOf(prefs.getInt(task.getKey(), -1));
        } else
        if (type == Long.class)
        {
            value = Long.valueOf(prefs.getLong(task.getKey(), -1L));
        } else
        if (type == Boolean.class)
        {
            value = Boolean.valueOf(prefs.getBoolean(task.getKey(), false));
        } else
        if (type == Float.class)
        {
            value = Float.valueOf(prefs.getFloat(task.getKey(), -1F));
        } else
        {
            // Loading a task with any other value type throws instead of returning a value.
            throw new FingerprintGeneralException((new StringBuilder()).append("unknown value class for SharedPreferencesCacheStore: ").append(type.getCanonicalName()).toString());
        }
        // For key x the time is read from x_time; if that key is missing, the save time is 0.
        long lastTime = prefs.getLong((new StringBuilder()).append(task.getKey()).append("_time").toString(), 0L);
        return new CacheEntry((Serializable)Objects.requireNonNull((Serializable)value), lastTime);
    }

    @Override
    protected void saveEntry(Task task, CacheEntry entry)
    {
        // Only the value key is removed; any x_time key remains.
        if (entry == null)
        {
            prefs.edit().remove(task.getKey()).apply();
            return;
        }
        // A value whose class does not match the task type throws ClassCastException. An
        // unsupported type writes no value but still writes the time.
        Class s = task.getValueType();
        if (s == String.class)
        {
            prefs.edit().putString(task.getKey(), (String)entry.getValue()).apply();
        } else
        if (s == Integer.class)
        {
            prefs.edit().putInt(task.getKey(), (Integer)entry.getValue()).apply();
        } else
        if (s == Long.class)
        {
            prefs.edit().putLong(task.getKey(), (Long)entry.getValue()).apply();
        } else
        if (s == Boolean.class)
        {
            prefs.edit().putBoolean(task.getKey(), (Boolean)entry.getValue()).apply();
        } else
        if (s == Float.class)
        {
            prefs.edit().putFloat(task.getKey(), (Float)entry.getValue()).apply();
        }
        // Each write is a separate apply, so the value and its time are committed asynchronously
        // and independently.
        prefs.edit().putLong((new StringBuilder()).append(task.getKey()).append("_time").toString(), entry.getSavedAt()).apply();
    }
}
