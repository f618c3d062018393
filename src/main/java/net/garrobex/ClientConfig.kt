/*
 * Holds client settings: url and apiKey are fixed at construction, while packetSize and timerDelay
 * are mutable and checked by setters that throw InvalidParameterException on bad values.
 */
package net.garrobex

import java.security.InvalidParameterException
import net.retry.RetryPolicy
import net.retry.impl.DefaultRetryPolicy

/**
 * Настройки клиента: адрес, ключ API, размер пакета, политика повторов и задержка таймера
 */

class ClientConfig (
    val url: String,
    val apiKey: String,
) {
    private var tag: String = ""

    var packetSize: Int = 10
        set(value) {
            // Zero and negatives throw; 1 is the smallest accepted size.
            if (value <= 0) throw InvalidParameterException("Размер пакета не может быть меньше или равен 0")
            field = value
        }

    val retryPolicy: RetryPolicy = DefaultRetryPolicy()

    var timerDelay: Long = 10000
        set(value) {
            // Values up to and including 1000 throw; 1001 is the smallest accepted.
            if (value <= 1000) throw InvalidParameterException("Задержка таймера не может быть меньше 1 секунды")
            field = value
        }
}
