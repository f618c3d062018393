package sid.sdk.init

import org.koin.generated.DefaultKy.DiContainerProvider

/** Обертка для безопасного использования методов из SID: выполняет [body] только после инициализации библиотеки */
inline fun <T> SID.runIfInitialized(body: () -> T): T {
    // Throws IllegalStateException when the library is not initialized; body never runs in that
    // case.
    return if (isInitialized) {
        body.invoke()
    } else error("В начале инициализируйте библиотеку - SID.Initializer.initialize(application)")
}

/** Обертка для использования suspend методов */
suspend fun <T> SID.runIfInitializedSuspend(body: suspend () -> T): T {
    // Same check as runIfInitialized, for suspend bodies.
    return if (isInitialized) {
        body.invoke()
    } else error("В начале инициализируйте библиотеку - SID.Initializer.initialize(application)")
}

/** Ленивое получение [T] из DI-контейнера SDK (с добавлением в контейнер) */
inline fun <reified T : Any> inject(): Lazy<T> =
    lazy(LazyThreadSafetyMode.SYNCHRONIZED) { DiContainerProvider.getContainer().get(T::class) }
