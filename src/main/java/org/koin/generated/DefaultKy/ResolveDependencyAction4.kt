package org.koin.generated.DefaultKy

/**
 * Создаёт [AuthSessionHolder], разрешая зависимость [AuthSession] через контейнер.
 */
class ResolveDependencyAction4(private val container: DependencyResolver17) : Function0<AuthSessionHolder> {

    override fun invoke(): AuthSessionHolder {
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${AuthSession::class}")
        // Any exception from the current container, not only a missing binding, falls through to
        // the parent. If the parent also fails, that exception is thrown to the caller.
        val session = runCatching { container.get(AuthSession::class) }
            .getOrElse { RegistryFactory.create(container, container).getOrCreate(AuthSession::class) }
        return AuthSessionHolder(session)
    }

}
