/*
 * Supplies an AuthSession by asking the container first.
 */
package org.koin.generated.DefaultKy

/**
 * Отдаёт [AuthSession], разрешая её через контейнер.
 */
class ResolveDependencyAction4(private val container: DependencyResolver17) : Function0<AuthSession> {

    override fun invoke(): AuthSession {
        DiLogger2.log("DI CONTAINER", "Запрошена зависимость с добавлением в контейнер - ${AuthSession::class}")
        // If the container lookup throws, a registry built over the same container gets or creates
        // the session instead.
        return runCatching { container.get(AuthSession::class) }
            .getOrElse { RegistryFactory.create(container, container).getOrCreate(AuthSession::class) }
    }

}
