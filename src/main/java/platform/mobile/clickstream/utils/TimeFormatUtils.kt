package platform.mobile.clickstream.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Объект для формирования строки времени в ISO формате.
 */
internal object TimeFormatUtils {

    /** Текущее время */
    val systemMillisTime: Long
        get() = System.currentTimeMillis()

    /** Системное точное время в наносекундах */
    val systemNanoTime: Long
        get() = System.nanoTime()

    /**
     * A fixed locale keeps digits and format stable regardless of device settings.
     */
    private val RU_LOCALE = Locale("RU")

    /**
     * Формат времени для преобразования даты в строку
     *
     * "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
     */
    private const val TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ"

    /** Смещение пары цифр в конце строки времени */
    private const val OFFSET = 2

    /**
     * Построение даты
     *
     * @param dateInLong Дата в локальном формате UNIX
     */
    fun convertLongToDateFormat(dateInLong: Long): String = formatDate(Date(dateInLong))

    /**
     * Построение даты
     *
     * @param date Дата в локальном формате
     */
    fun formatDate(date: Date): String {
        // A new formatter is built per call because SimpleDateFormat is not thread-safe.
        val formatter =
            SimpleDateFormat(TIME_FORMAT, RU_LOCALE)
        // Zone "Z" prints as +0300; inserting a colon two characters from the end turns it into
        // +03:00, as ISO 8601 expects.
        val dateString = StringBuilder(formatter.format(date))
        // вставка двоеточия для поля времени "ЧЧ:ММ"
        dateString.insert(dateString.length - OFFSET, ":")
        return dateString.toString()
    }

    /** Текущая дата в виде отформатированной строки */
    val currentFormatDate: String
        get() = formatDate(Calendar.getInstance().time)
}
