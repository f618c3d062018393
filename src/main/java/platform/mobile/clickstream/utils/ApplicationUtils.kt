package platform.mobile.clickstream.utils

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context
import android.os.Process

import appstate.AppStateInfo

/**
 * Утилиты для определения состояния приложения и имени текущего процесса
 * */
internal object ApplicationUtils {

    /**
     * Matched with contains rather than endsWith, so any process name holding this text counts as
     * the clickstream process.
     */
    private const val CLICKSTREAM_PROCESS_SUFFIX = ":clickstream.appserver"

    /**
     * Проверяет состояние приложения
     *
     * @return Состояние приложения
     * */
    private fun innerGetAppState(): AppStateInfo.AppState {
        val appProcessInfo = RunningAppProcessInfo()
        // getMyMemoryState fills the passed object with this process's importance; only FOREGROUND
        // and VISIBLE map to FOREGROUND, every other level is treated as background.
        ActivityManager.getMyMemoryState(appProcessInfo)
        return when (appProcessInfo.importance) {
            RunningAppProcessInfo.IMPORTANCE_FOREGROUND,
            RunningAppProcessInfo.IMPORTANCE_VISIBLE -> AppStateInfo.AppState.FOREGROUND
            else -> AppStateInfo.AppState.BACKGROUND
        }
    }

    /** Проверяет находится ли приложение в фоновом состоянии */
    val isAppInBackground: Boolean
        get() = appState == AppStateInfo.AppState.BACKGROUND

    /** Проверяет находится ли приложение на переднем плане */
    val isAppInForeground: Boolean
        get() = appState == AppStateInfo.AppState.FOREGROUND

    /**
     * Получение информации о процессах, запущенных в данный момент
     *
     * @param context Контекст
     * @return Информация о запущенных процессах
     * */
    private fun getRunningAppProcesses(context: Context): List<RunningAppProcessInfo> {
        // A missing ActivityManager or a null process list both yield an empty list, so callers
        // never see null.
        return (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?)?.runningAppProcesses
            ?: listOf()
    }

    /**
     * Получение имени текущего процесса.
     *
     * @param context Контекст приложения
     */
    private fun getCurrentProcessName(context: Context): String {
        val pid = Process.myPid()
        // If the current pid is not among the running processes, the name is empty; getProcessName
        // then retries on the next call because empty means "not cached".
        return getRunningAppProcesses(context).find { it.pid == pid }?.processName ?: ""
    }

    /** Состояние приложения */
    val appState: AppStateInfo.AppState
        get() = try {
            innerGetAppState()
        } catch (ex: Exception) {
            // Any failure while reading the memory state is reported as BACKGROUND, so both
            // isAppInBackground and isAppInForeground stay defined.
            AppStateInfo.AppState.BACKGROUND
        }

    /**
     * Empty string doubles as "not yet resolved"; a resolved empty name is never cached and is
     * looked up again each time.
     */
    private var currentProcessName = ""

    private val processNameLock = Any()

    /** Возвращает имя данного процесса */
    fun getProcessName(context: Context): String {
        if (currentProcessName.isEmpty()) {
            // Double-checked lookup: the second isEmpty check under the lock keeps concurrent
            // first callers from querying the process list twice.
            synchronized(processNameLock) {
                if (currentProcessName.isEmpty()) {
                    currentProcessName = getCurrentProcessName(context)
                }
            }
        }
        return currentProcessName
    }

    /**
     * Проверяет, является ли данный процеес Clickstream
     *
     * @param context Контекст приложения
     * @return Является ли данный процесс Clickstream
     */
    fun thisProcessIsClickstream(context: Context): Boolean {
        return getProcessName(context).contains(CLICKSTREAM_PROCESS_SUFFIX)
    }
}
