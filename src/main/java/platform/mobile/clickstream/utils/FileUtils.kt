package platform.mobile.clickstream.utils

import android.content.Context
import android.os.Build

import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException

import platform.mobile.clickstream.utils.log.ClkstrLogger

/**
 * Интерфейс для работы с файлами, содержащими стек краша.
 */
internal object FileUtils {

    /** Название папки для сохранения логов */
    private const val CLICKSTREAM_DIR_NAME = "clickstream"
    /** Путь до папки, в которой храняться файлы нативных крашей */
    private const val CLICKSTREAM_NATIVE_CRASH_DIR_NAME = "$CLICKSTREAM_DIR_NAME/native_crash"
    /**
     * Lives in the same clickstream directory that clearDir empties, so clearDir deletes it along
     * with crash files.
     */
    private const val CLICKSTREAM_LOCK_FILE_NAME = "lock_file.lock"
    /** Имя библиотеки обработчика Crashpad */
    private const val CRASHPAD_HANDLER_LIB_NAME = "libcrashpad_handler.so"
    /**
     * Создание результирующего имени файла с crashpad-handler lib.
     */
    fun createCrashpadExtractedLibName(suffix: String): String = "$CRASHPAD_HANDLER_LIB_NAME-$suffix"

    /**
     * Возвращает список всех файлов крашей
     * @param context Текущий контекст
     * @return Список имен файлов, либо пустой список, если ошибка.
     */
    fun getAllCrashesFiles(context: Context): List<String> {
        val logDirectory = File(context.cacheDir, CLICKSTREAM_DIR_NAME)
        if (!logDirectory.exists()) return listOf()

        // listFiles returns null on an I/O error; that case and a missing directory both give an
        // empty list. Subdirectories such as native_crash and the lock file are not listed.
        return logDirectory.listFiles()
            ?.filter { it.isFile && it.name != CLICKSTREAM_LOCK_FILE_NAME }
            ?.map { it.name } ?: listOf()
    }

    /**
     * Очистка папки с crushFile
     * @param context Текущий контекст
     */
    fun clearDir(context: Context) {
        val logDirectory = File(context.cacheDir, CLICKSTREAM_DIR_NAME)
        try {
            if (logDirectory.exists()) {
                logDirectory.listFiles()?.forEach {
                    if (it.isFile) {
                        // Only plain files are removed; the native_crash subdirectory and its
                        // contents are left in place.
                        it.delete()
                    }
                }
            }
        } catch (ex: Exception) {
        }
    }

    /**
     * Чтение файла по имени и удаление файла с диска
     * @param context Текущий контекст
     * @param fileName Имя файла
     * @return строковое содержимое файла либо null
     */
    fun readFileByName(context: Context, fileName: String): String? {
        val logDirectory = File(context.cacheDir, CLICKSTREAM_DIR_NAME)
        // Если папки нет, то и чтения файла тоже нет
        if (!logDirectory.exists()) return null

        val crushFile = File(logDirectory, fileName)
        if (!crushFile.exists()) return null

        return try {
            val text = FileReader(crushFile).use { it.readText() }
            // The file is deleted only after a successful read, so each crash file is returned at
            // most once; a read failure leaves it on disk and returns null.
            crushFile.delete()
            text
        } catch (ex: Exception) {
            null
        }
    }

    /**
     * Создание файла с переданным содержимым [data].
     * @param context Контекст приложения
     * @param data Содержимое для крашлога
     * @return В случае ошибки при сохранении вернуть `false`
     */
    fun createAndWriteFile(context: Context, fileName: String, data: String): Boolean {
        val logDirectory = File(context.cacheDir, CLICKSTREAM_DIR_NAME)
        if (!logDirectory.exists()) {
            // mkdirs result is ignored; if it fails, the FileWriter throws and the method returns
            // false.
            logDirectory.mkdirs()
        }
        return try {
            val crushFile = File(logDirectory, fileName)
            FileWriter(crushFile).use {
                it.append(data)
                it.flush()
            }
            true
        } catch (ex: Exception) {
            false
        }
    }

    /**
     * Получить путь нативных крешей
     * @return String путь до папки хранения нативных крешей
     */
    fun getNativeCrashFileStorage(context: Context): String {
        // Directory is created on demand; an empty path is returned when it still does not exist
        // afterwards.
        val nativeStorage = File(context.cacheDir, CLICKSTREAM_NATIVE_CRASH_DIR_NAME)
            .apply { if (!this.exists()) mkdirs() }
            .takeIf { it.exists() }

        return nativeStorage?.absolutePath.orEmpty()
    }

    @Throws(IOException::class)
    fun getLockFile(context: Context): File {
        val logDirectory = File(context.cacheDir, CLICKSTREAM_DIR_NAME)
        if (!logDirectory.exists()) {
            logDirectory.mkdirs()
        }
        val file = File(logDirectory, CLICKSTREAM_LOCK_FILE_NAME)
        if (!file.exists()) {
            // createNewFile may throw IOException, which propagates to the caller as declared.
            file.createNewFile()
        }
        return file
    }

    /**
     * Получение абсолютного пути для crashpad_handler lib.
     *
     * @param context Контекст приложения
     * @return В случае успеха возвращается путь до lib, иначе пустая строка.
     */
    fun getCrashpadHandlerLibPath(context: Context): String {
        val libPaths = File(context.applicationInfo.nativeLibraryDir, CRASHPAD_HANDLER_LIB_NAME)
            .takeIf { it.exists() }

        // Empty string, not null, signals that the handler library is absent from
        // nativeLibraryDir.
        return libPaths?.absolutePath.orEmpty()
    }

    /**
     * Получение пути до библиотеки в apk.
     *
     * @return Путь до библиотеки, иначе null.
     */
    fun getCrashpadLibPathInApk(): String? {
        val currentAbi = getAbi() ?: return null
        ClkstrLogger.debug("Crashpad", "ABI is $currentAbi")
        return "lib/$currentAbi/$CRASHPAD_HANDLER_LIB_NAME"
    }

    /**
     * Получение папки для извлечения .so.
     *
     * @param context Контекст приложения
     * @return Путь в виде файла.
     */
    fun getDirForExtractedLib(context: Context): File? {
        val doNotBackupDir = File(context.cacheDir, "clickstream_crashpad_handler_extracted")
        if (!doNotBackupDir.exists()) {
            doNotBackupDir.mkdirs()
            // Execute permission for all users is granted on the cache directory and the new
            // folder only when the folder is first created; an existing folder keeps its current
            // permissions.
            context.cacheDir.setExecutable(true, false)
            doNotBackupDir.setExecutable(true, false)
        }
        return if (doNotBackupDir.exists()) {
            doNotBackupDir
        } else {
            null
        }
    }

    /**
     * Возвращает текущее ABI с учетом специфики библиотеки.
     */
    private fun getAbi(): String? {
        // Only these ABIs are recognised; a device supporting none of them makes
        // getCrashpadLibPathInApk return null.
        val supportedAbis = setOf("armeabi-v7a", "arm64-v8a", "x86", "x86_64")

        val currentAbi64 = Build.SUPPORTED_64_BIT_ABIS.firstOrNull { supportedAbis.contains(it) }

        // 64-bit ABIs are preferred; the 32-bit list is consulted only when no supported 64-bit
        // ABI matches.
        return currentAbi64 ?: Build.SUPPORTED_32_BIT_ABIS.firstOrNull { supportedAbis.contains(it) }
    }

    /**
     * Преобразует файл по пути в массив байт
     * @param absoluteFilePath путь до файла
     * @return массив байт
     */
    fun readFileByteArray(absoluteFilePath: String): ByteArray? {
        val file = File(absoluteFilePath)
        if (!file.exists()) return null

        return try {
            val stream = FileInputStream(file)
            // The stream is closed in every case; a read error is swallowed and null returned.
            val bytes = try {
                stream.readBytes()
            } finally {
                stream.closeSafely()
            }
            bytes
        } catch (ex: Throwable) {
            null
        }
    }

    private fun Closeable.closeSafely() {
        try {
            close()
        } catch (ex: Throwable) {
        }
    }
}
