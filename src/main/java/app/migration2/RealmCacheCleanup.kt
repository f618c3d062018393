/*
 * Starts the deletion as a coroutine on the ApiClientImpl scope taken from Koin, so migrate
 * returns before any file is removed.
 */
package app.migration2

import android.content.Context
import app.coroutine.ApiClientImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.migration.Migration
import org.koin.core.context.GlobalContext

/**
 * Удаляем оставшиеся файлы Realm из каталога файлов приложения
 */
internal class RealmCacheCleanup : Migration {
    override val version = 4

    override fun migrate() {
        val context = GlobalContext.get().get<Context>()
        val appScope = GlobalContext.get().get<ApiClientImpl>()

        appScope
            .launch {
                withContext(Dispatchers.IO) {
                    // Only direct children of filesDir are checked. A null listing skips the loop,
                    // and a failed delete is not reported.
                    context.filesDir
                        ?.listFiles()
                        ?.forEach { file ->
                            if (file.name.endsWith(".realm")) {
                                file.delete()
                            }
                        }
                }
            }
    }
}
