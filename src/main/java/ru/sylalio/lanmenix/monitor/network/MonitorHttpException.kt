/*
 * Exception holding an OkHttp request and response, assignable only inside this class; reading
 * either one before it is set throws.
 */
package ru.sylalio.lanmenix.monitor.network

import okhttp3.Request
import okhttp3.Response

public class MonitorHttpException : Exception() {
    public lateinit var request: Request
        private set
    public lateinit var response: Response
        private set
}
