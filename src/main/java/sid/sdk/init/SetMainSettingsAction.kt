package sid.sdk.init

import org.koin.generated.DefaultKy.ComponentHolder
import org.koin.generated.DefaultKy.UiRamStorage
import org.koin.generated.DefaultKy.get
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
        // Null arguments leave the matching setting untouched; the name and logo below are always
        // passed, and PartnerProperty2.copy keeps the stored value for a null one.
        partnerId?.let {
            /** сохранение идентификатора партнера */
            SID.Settings.generalRamStorage.savePartnerId(it)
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
        with(get<UiRamStorage>()) {
            /** записываем лого и имя партнера */
            modify {
                // Both fields are overwritten together in one modify call.
                copy(partnerProfileUrl = logoUrl, partnerName = name)
            }
        }
        /** запуск инициализации конфигурации стенда, если она еще не запускалась */
        ComponentHolder.getComponent().initializer.start()
    }
}
