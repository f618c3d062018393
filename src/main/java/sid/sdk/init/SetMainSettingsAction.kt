package sid.sdk.init

import org.koin.generated.DefaultKy.SIDInitializer
import org.koin.generated.DefaultKy.partnerSettings
import sid.sdk.global.models.StandName

/** Класс для записи в хранилище данных партнера */
internal class SetMainSettingsAction(
    private val partnerId: String?,
    private val name: StandName?,
    private val userId: String?,
    private val partnerName: String?,
    private val partnerLogoUrl: String?
) : () -> Unit {

    /** Применение основных настроек партнера */
    override fun invoke() {
        // Null arguments leave the matching setting untouched, while the name and logo below are
        // always written, so null clears them.
        partnerId?.let {
            /** сохранение идентификатора партнера */
            SID.Settings.generalRamStorage.setPartnerId(it)
        }
        /** создание менеджера логина для выбранного стенда */
        name?.let { SID.Login.createLoginManager(it) }
        /** установка идентификатора пользователя */
        userId?.let { SID.Login.setUserID(it) }
        /**
         * Запись имени и ссылки на логотип партнера в хранилище интерфейса
         */
        val name = partnerName
        // Copied to locals because inside the copy lambda the storage's own partnerName would
        // shadow the constructor property.
        val logoUrl = partnerLogoUrl
        /** добавление имени и ссылки на логотип партнера в оперативное хранилище библиотеки */
        with(partnerSettings.uiManager) {
            /** записываем лого и имя партнера */
            uiRamStorage.modify {
                // Both fields are overwritten together in one modify call.
                copy(partnerProfileUrl = logoUrl, partnerName = name)
            }
        }
        /** запуск инициализации конфигурации стенда, если она еще не запускалась */
        SIDInitializer.callBackStandInit()
    }
}
