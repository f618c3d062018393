package app.catalogue2

import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue

/**
 * Подписка на уведомление о поступлении офера в продажу.
 *
 * Два вызова последовательно: регистрация на бэке + сохранение EAN локально.
 * Результат запроса на бэк не проверяется — EAN сохраняется в любом случае.
 */
class NotifyWhenAvailableSubscriber(private val repoCatalogue: RepoCatalogue) {

    suspend fun subscribeNotifyWhenAvailable(ean: String) {
        // This result is ignored, so the EAN is saved locally even if registration on the backend
        // fails.
        repoCatalogue.sendNotifyWhenOfferWillAvailableToBuy(ean)
        // This runs only after the backend call returns, so the local record is never written
        // before it.
        repoCatalogue.saveEanNotifyWhenOfferWillAvailable(ean)
    }
}
