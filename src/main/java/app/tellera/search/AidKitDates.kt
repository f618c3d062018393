package app.tellera.search

import app.format.DateFormatUtils
import java.time.LocalDate
import java.time.format.DateTimeFormatter

private val aidKitDateFormat = DateTimeFormatter.ofPattern("dd.MM.yyyy")

/** A purchase date of the aid kit as the screens show it (day.month.year). */
internal fun DateFormatUtils.formatDate(date: LocalDate): String = aidKitDateFormat.format(date)
