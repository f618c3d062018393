/*
 * Supplies the private SharedPreferences file named after the holder's context package name plus
 * "config_store", looked up from that context on every invocation.
 */
package org.koin.generated.DefaultKy

import android.content.Context

/** Поставщик Android SharedPreferences конфигурации (имя = packageName + "config_store"). */
internal class ConfigPreferencesProvider(private val holder: ConfigStorage) :
    (() -> android.content.SharedPreferences) {
    override fun invoke(): android.content.SharedPreferences =
        holder.context.getSharedPreferences(holder.context.packageName + "config_store", Context.MODE_PRIVATE)
}
