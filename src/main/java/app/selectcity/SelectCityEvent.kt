package app.selectcity

sealed interface SelectCityEvent {
    /**
     * Carries visibility so one event both shows and hides the loader.
     */
    data class ShowLoader(val isVisible: Boolean) : SelectCityEvent {
        override fun toString(): String = "ShowLoader(isVisible=$isVisible)"
    }

    data object NavigateBack : SelectCityEvent {
        override fun toString(): String = "NavigateBack"
    }

    /* Навигация */
    data object ShowAddressSelectCityScreenEvent : SelectCityEvent {
        override fun toString(): String = "ShowAddressSelectCityScreenEvent"
    }

    data object ShowMainSelectCityScreen : SelectCityEvent {
        override fun toString(): String = "ShowMainSelectCityScreen"
    }

    data object ShowMainSelectCityScreenWithSavedAddresses : SelectCityEvent {
        override fun toString(): String = "ShowMainSelectCityScreenWithSavedAddresses"
    }

    data object FinishSelectCityScreen : SelectCityEvent {
        override fun toString(): String = "FinishSelectCityScreen"
    }

    /* Диалоги */
    data class ShowErrorPopup(val errorState: ErrorType) : SelectCityEvent {
        override fun toString(): String = "ShowErrorPopup(errorState=$errorState)"
    }

    /**
     * cause is a plain string, so the exception type is lost here.
     */
    data class MigrationFail(val cause: String) : SelectCityEvent {
        override fun toString(): String = "MigrationFail(cause=$cause)"
    }

    /* Сервисы */
    data class StartSyncService(val isFirstUserChoice: Boolean) : SelectCityEvent {
        override fun toString(): String = "StartSyncService(isFirstUserChoice=$isFirstUserChoice)"
    }
}
