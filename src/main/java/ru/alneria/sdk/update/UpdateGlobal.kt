@file:JvmName("UpdateGlobal")

package ru.alneria.sdk.update

import ru.alneria.sdk.Context

/**
 * Возвращает экземпляр [PackageManager].
 *
 * @param context экземпляр [Context].
 */
external fun getPackageManager(context: Context): PackageManager
