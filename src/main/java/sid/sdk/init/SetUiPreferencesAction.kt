package sid.sdk.init

import org.koin.generated.DefaultKy.UiRamStorage
import org.koin.generated.DefaultKy.get
import sid.sdk.global.models.SIDPreferences

/** Класс для записи в хранилище настроек интерфейса партнера */
internal class SetUiPreferencesAction(
    private val uiPreferences: SIDPreferences
) : () -> Unit {

    /** Запись оперативных данных по параметрам интерфейса, которые выбрал партнер */
    override fun invoke() {
        /** обработка полученных настроек интерфейса */
        with(get<UiRamStorage>()) {
            /** добавление в хранилище пользовательских настроек уи */
            modify {
                /** если в хранилище еще нет данных партнера и цветов темы */
                if (partnerProfileUrl == null
                    && partnerName == null
                    && preferences.themeColor?.light == null
                    && preferences.themeColor?.dark == null
                ) copy(preferences = uiPreferences)
                else copy(/** дополняем сохраненные данные пришедшими */
                    preferences = preferences.merge(uiPreferences)
                )
            }
        }
    }
}
