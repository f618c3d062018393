package ru.sylalio.lanmenix.monitor.network

import rj.HttpRequest
import rj.HttpResponse

/**
 * Fields are set only inside this class; reading either before it is assigned throws.
 */
public class MonitorHttpException : Exception() {
    public lateinit var request: HttpRequest
        private set
    public lateinit var response: HttpResponse
        private set
}
