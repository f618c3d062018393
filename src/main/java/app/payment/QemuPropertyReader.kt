/*
 * Returns the ro.kernel.qemu value. It first tries SystemProperties.get through reflection, then
 * falls back to a getprop command, and returns "" when both fail. After one reflection failure,
 * later calls skip straight to the command.
 */
package app.payment

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.Method
import logging.ErrorLogger

/**
 * Reads the ro.kernel.qemu system property, falling back to the getprop command
 */
internal class QemuPropertyReader {

    /**
     * Cached on first lookup, so forName and getMethod run only once per instance.
     */
    private var getPropertyMethod: Method? = null

    /**
     * Set on failure and never cleared, so reflection is not retried by this instance.
     */
    private var reflectionFailed = false

    fun readQemuProperty(): String {
        if (!reflectionFailed) {
            try {
                if (getPropertyMethod == null) {
                    val clazz = Class.forName("android.os.SystemProperties")
                    getPropertyMethod = clazz.getMethod("get", String::class.java, String::class.java)
                }
                // get is static, hence the null receiver; a null result also becomes "".
                return (getPropertyMethod!!.invoke(null, "ro.kernel.qemu", "") ?: "") as String
            } catch (e: Exception) {
                ErrorLogger.tag("GET PROPERTIES EXCEPTION").log(e.toString())
                getPropertyMethod = null
                reflectionFailed = true
            }
        }

        // Declared outside the try so the finally block can destroy the process.
        var getPropCommandProcess: Process? = null
        try {
            getPropCommandProcess = Runtime.getRuntime()
                .exec("getprop \"ro.kernel.qemu\" \"\"")
            val bufferedReader = BufferedReader(InputStreamReader(getPropCommandProcess.inputStream))
            // Only the first line of the command's output is returned.
            return bufferedReader.readLine()!!
        } catch (e: IOException) {
            ErrorLogger.tag("GET PROPERTIES EXCEPTION").log(e.toString())
        } finally {
            getPropCommandProcess?.destroy()
        }
        return ""
    }

}
