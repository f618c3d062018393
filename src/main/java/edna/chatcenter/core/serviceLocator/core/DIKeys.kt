package edna.chatcenter.core.serviceLocator.core

/** Keys of the plain values the chat SDK keeps in [ServiceLocator.serviceByKey]. */
enum class DIKeys {
    PROVIDER_UID,
    APP_MARKER,
    PREFILL_MESSAGE,
}
