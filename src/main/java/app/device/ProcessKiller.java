/*
 * Destroys a process only while it is still running, detected by exitValue throwing
 * IllegalThreadStateException; null input and errors from destroy are ignored.
 */
package app.device;

/**
 * Destroys a process if it is still running
 */
abstract class ProcessKiller {
    static void destroyProcess(Process process) {
        if (process != null) {
            try {
                process.exitValue();
            } catch (IllegalThreadStateException e) {
                try {
                    process.destroy();
                } catch (Throwable unused) {
                }
            }
        }
    }
}
