package org.koin.generated.DefaultKy

import android.util.Log

/**
 * Логгер для сетевых запросов SDK.
 *
 * Если основной логгер бросает исключение, сообщение выводится в Android logs.
 */
internal object NetworkLogger : StringCallback {

	private const val NETWORK_TAG = "SID_NETWORK_LOGGER"

	/**
	 * Never throws out of onValue. Any Exception from DiLogger falls back to Log.e under the same
	 * tag.
	 */
	override fun onValue(message: String) {
		try {
			DiLogger2.log(NETWORK_TAG, message)
		} catch (e: Exception) {
			// Основной логгер недоступен - логируем в Android Log
			Log.e(NETWORK_TAG, message)
		}
	}
}
