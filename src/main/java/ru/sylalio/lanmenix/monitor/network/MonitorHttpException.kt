package ru.sylalio.lanmenix.monitor.network

import okhttp3.Request as HttpRequest
import okhttp3.Response as HttpResponse

/**
 * Fields are set only inside this class; reading either before it is assigned throws.
 */
public class MonitorHttpException : Exception() {
    public lateinit var request: HttpRequest
        private set
    public lateinit var response: HttpResponse
        private set
}
