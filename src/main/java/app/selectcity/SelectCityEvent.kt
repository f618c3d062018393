/*
 * Lists the one-off events the city selection screen emits: loader visibility, navigation, links,
 * error and message dialogs, location prompts, migration failure and starting the sync service.
 */
package app.selectcity

/**
 * Because the interface is sealed, a when over these events can cover every case without an else
 * branch.
 */
sealed interface SelectCityEvent {
    data class ShowLoader(val isVisible: Boolean) : SelectCityEvent {
        override fun toString(): String = "ShowLoader(isVisible=$isVisible)"
    }

    /**
     * The override gives the same text that a data object's default toString already prints.
     */
    data object NavigateBack : SelectCityEvent {
        override fun toString(): String = "NavigateBack"
    }

    /* Навигация */
    data object OpenAddressMap : SelectCityEvent {
        override fun toString(): String = "OpenAddressMap"
    }

    data object OpenMainScreen : SelectCityEvent {
        override fun toString(): String = "OpenMainScreen"
    }

    data object ShowMainSelectCityScreenWithSavedAddresses : SelectCityEvent {
        override fun toString(): String = "ShowMainSelectCityScreenWithSavedAddresses"
    }

    /** The city is chosen: leave the screen. */
    data object Proceed : SelectCityEvent {
        override fun toString(): String = "Proceed"
    }

    /**
     * This event has no toString override, so the data class default prints the link.
     */
    data class OpenLink(val link: String) : SelectCityEvent

    /* Диалоги */
    data class ShowError(val error: SelectCityError) : SelectCityEvent {
        override fun toString(): String = "ShowError(error=$error)"
    }

    data class ShowMessage(val message: String) : SelectCityEvent

    /* Местоположение */
    /** The location permission is missing: ask for it. */
    data object RequestLocation : SelectCityEvent

    /** The location could not be read: ask again. */
    data object RetryLocationRequest : SelectCityEvent

    /**
     * Carries the failure cause as text rather than as a Throwable.
     */
    data class MigrationFail(val cause: String) : SelectCityEvent {
        override fun toString(): String = "MigrationFail(cause=$cause)"
    }

    /* Сервисы */
    data class StartSyncService(val isFirstUserChoice: Boolean) : SelectCityEvent {
        override fun toString(): String = "StartSyncService(isFirstUserChoice=$isFirstUserChoice)"
    }
}
