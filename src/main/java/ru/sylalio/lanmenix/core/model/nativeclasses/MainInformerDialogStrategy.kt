package ru.sylalio.lanmenix.core.model.nativeclasses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode to these defaults, so a partial payload still parses. An explicit JSON null
 * for these non-null fields fails unless the Json instance sets coerceInputValues. Unknown keys
 * fail unless ignoreUnknownKeys is set.
 */
@Serializable
data class MainInformerDialogStrategy(
    //Идентификатор стратегии. Изначальное значение: 1.
    @SerialName("strategy_id")
    val strategyId: Int = 1,
    //Изначальное значение: пустая строка
    //Заголовок диалогового окна.
    @SerialName("dialog_title")
    val dialogTitle: String = "",
    //Изначальное значение: пустая строка.
    //Сообщение в диалоговом окне.
    @SerialName("dialog_message")
    val dialogMessage: String = "",
    //Изначальное значение: пустая строка.
    //Текст кнопки в диалоговом окне.
    @SerialName("dialog_button")
    val dialogButton: String = "",
    //Изначальное значение: пустая строка.
    //Ссылка для открытия ВебВью из диалогового окна.
    @SerialName("dialog_webview_url")
    val dialogWebViewUrl: String = "",
    //Изначальное значение: пустая строка.
    //Ссылка для открытия браузера из диалогового окна.
    @SerialName("dialog_browser_url")
    val dialogBrowserUrl: String = "",
    //Изначальное значение: пустая строка.
    //Диплинк для перехода из диалогового окна.
    @SerialName("dialog_deeplink")
    val dialogDeeplink: String = "",
)
