/*
 * Builds an AuthController by resolving twenty-one dependencies one after another and passing them
 * to its constructor in the same order they were resolved. ContainerResolveAction wraps a
 * DependencyResolver17 container as a no-argument function. Each invoke resolves every dependency
 * through InstanceRegistry. It looks first in the registry that DependencyResolver17.getRegistry
 * returns and, on any failure, in one obtained from RegistryFactory.create. Within a registry a
 * stored instance is reused; otherwise the factory keyed by the class runs, and its product is
 * appended to the instance list so later requests get that same object. The first dependency that
 * fails in both registries ends the call with the second stage's exception.
 */
package org.koin.generated.DefaultKy

/**
 * Keeps only the container it was built with. It passes that container to
 * DependencyResolver17.getRegistry and, as both arguments, to RegistryFactory.create. It holds no
 * other state, so every call depends solely on what those registries contain at that moment. As a
 * () -> AuthController it can be used wherever a zero-argument provider of AuthController is
 * expected.
 */
internal class ContainerResolveAction(val container: DependencyResolver17) : () -> AuthController {
    /**
     * Constructs a new AuthController on every call, but its arguments may be objects stored by
     * earlier calls. A dependency is created only when the registry being searched holds no
     * instance of its type. If, for example, the ninth dependency (SidStateHolder) fails in both
     * stages, the call throws after eight dependencies were resolved. Any of those eight that were
     * created during this call stay in their registries' instance lists.
     */
    override fun invoke(): AuthController {
// Logs, under the tag DI CONTAINER, the class about to be requested, before either stage runs. The
// message is written once per dependency whether or not the fallback stage is needed. The log
// alone therefore does not show which registry supplied the instance, or whether resolution
// failed.
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${AuthEventHolder::class}")
        // Every block follows the same two-stage pattern. The first stage uses the registry
        // returned by `DependencyResolver17.getRegistry`. `runCatching` catches any Throwable from
        // that stage, including a missing factory, a failed cast, a factory that throws, or
        // `getRegistry` itself throwing. After any of these, the block retries against the
        // registry from `RegistryFactory.create(container, container)`. The first stage's
        // exception is dropped, so only a failure in the second stage reaches the caller.
        val authEventHolder:AuthEventHolder = runCatching {
            // getRegistry is called again in each of the twenty-one blocks rather than once per
            // invoke. Each dependency is therefore searched in whatever registry that call returns
            // at that moment.
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.getInstances(chosenRegistry).find { it is AuthEventHolder } ?:
            InstanceRegistry.getFactories(chosenRegistry)[AuthEventHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(chosenRegistry).add(instance)
                // The factory's product is appended to the instance list before it is returned.
                // The next request for AuthEventHolder against this registry is then answered by
                // the find step, so as long as the product is an AuthEventHolder the factory does
                // not run again for this registry. If the factory returns null, ?.let is skipped
                // and the chain falls through to the DependencyNotFoundException.
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AuthEventHolder::class.simpleName))) as? AuthEventHolder
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AuthEventHolder::class.simpleName))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.create(container, container)

            (InstanceRegistry.getInstances(registry).find { it is AuthEventHolder } ?:
            InstanceRegistry.getFactories(registry)[AuthEventHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(registry).add(instance)
                // Same lookup against the fallback registry. Here the failure message comes from
                // ClassKeys.describeClass with the Java class, not
                // InstanceRegistry.notFoundMessage with the simple name. Because the first stage's
                // failure is swallowed, a caller that catches DependencyNotFoundException only
                // ever sees this second form of the message.
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthEventHolder::class.java))) as? AuthEventHolder
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthEventHolder::class.java))

        }
// AuthDependencies3 is resolved second and becomes the constructor's second argument. Reordering
// blocks changes when each factory runs and which dependency fails first. The argument list in the
// return statement must still follow the constructor's parameter order, whatever order the blocks
// run in.
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${AuthDependencies3::class}")
        // The as? cast after the elvis chain matters only for a factory product. Anything returned
        // by find has already passed the is AuthDependencies3 test, but a factory's result is
        // checked only here. If a factory returns an object of another type, as? yields null and
        // the block throws.
        val authDependencies3:AuthDependencies3 = runCatching {
            // find returns the first element that passes the is test. If the list holds more than
            // one AuthDependencies3, or an instance of a subtype, whichever was added earliest
            // wins.
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.getInstances(chosenRegistry).find { it is AuthDependencies3 } ?:
            InstanceRegistry.getFactories(chosenRegistry)[AuthDependencies3::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(chosenRegistry).add(instance)
                // Storing the product is what makes a later invoke reuse this AuthDependencies3
                // instead of creating another. AuthControllers built by successive calls against
                // the same registry therefore share it.
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AuthDependencies3::class.simpleName))) as? AuthDependencies3
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AuthDependencies3::class.simpleName))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.create(container, container)

            (InstanceRegistry.getInstances(registry).find { it is AuthDependencies3 } ?:
            InstanceRegistry.getFactories(registry)[AuthDependencies3::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(registry).add(instance)
                // A DependencyNotFoundException thrown just below is not caught anywhere in
                // invoke. It propagates out of the call, and no later dependency is resolved.
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthDependencies3::class.java))) as? AuthDependencies3
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthDependencies3::class.java))

        }
// Worked case for StorageBundle, resolved third: the registry from getRegistry has neither a
// StorageBundle instance nor a factory keyed by StorageBundle::class, so the first stage throws.
// The fallback registry is then searched, and if it has a factory, the product is stored in the
// fallback registry only. Unless something else fills the first registry, the next invoke fails
// the first stage again and reaches the same stored object through the fallback.
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${StorageBundle::class}")
        val storageBundle:StorageBundle = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.getInstances(chosenRegistry).find { it is StorageBundle } ?:
            InstanceRegistry.getFactories(chosenRegistry)[StorageBundle::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(chosenRegistry).add(instance)
                // The add happens inside runCatching after the factory returns. A factory that
                // throws therefore skips the add, leaves this registry's list unchanged, and hands
                // the request to the fallback registry's factory.
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(StorageBundle::class.simpleName))) as? StorageBundle
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(StorageBundle::class.simpleName))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.create(container, container)

            (InstanceRegistry.getInstances(registry).find { it is StorageBundle } ?:
            InstanceRegistry.getFactories(registry)[StorageBundle::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(registry).add(instance)
                // The getOrElse lambda lies outside runCatching, so an exception thrown here is
                // not wrapped or retried. It leaves invoke exactly as thrown.
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(StorageBundle::class.java))) as? StorageBundle
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(StorageBundle::class.java))

        }
// AuthDependencies, AuthDependencies3 and AuthDependencies2 are requested in separate blocks under
// their own class keys, each with its own find test and factory entry. They fill positions four,
// two and eight of the constructor call.
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${AuthDependencies::class}")
        // The declared non-null type together with as? ensures that only a non-null
        // AuthDependencies reaches the constructor. Every null path in both stages ends in a
        // throw.
        val authDependencies:AuthDependencies = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.getInstances(chosenRegistry).find { it is AuthDependencies } ?:
            InstanceRegistry.getFactories(chosenRegistry)[AuthDependencies::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(chosenRegistry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AuthDependencies::class.simpleName))) as? AuthDependencies
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AuthDependencies::class.simpleName))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.create(container, container)

            (InstanceRegistry.getInstances(registry).find { it is AuthDependencies } ?:
            InstanceRegistry.getFactories(registry)[AuthDependencies::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(registry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthDependencies::class.java))) as? AuthDependencies
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthDependencies::class.java))

        }
// To add a dependency, copy a whole block with both stages and both throw lines, then place the
// value at the matching position in the constructor call. Without its getOrElse, a block would let
// a first-stage exception escape directly instead of trying the fallback registry.
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${SidUriHolder::class}")
        val sidUriHolder:SidUriHolder = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.getInstances(chosenRegistry).find { it is SidUriHolder } ?:
            InstanceRegistry.getFactories(chosenRegistry)[SidUriHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(chosenRegistry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(SidUriHolder::class.simpleName))) as? SidUriHolder
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(SidUriHolder::class.simpleName))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.create(container, container)

            (InstanceRegistry.getInstances(registry).find { it is SidUriHolder } ?:
            InstanceRegistry.getFactories(registry)[SidUriHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(registry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(SidUriHolder::class.java))) as? SidUriHolder
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(SidUriHolder::class.java))

        }
// Blocks run strictly in textual order. The factory for AuthRedirectValidator therefore runs only
// after the five earlier dependencies resolved in this call, and never runs if any of them failed.
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${AuthRedirectValidator::class}")
        val authRedirectValidator:AuthRedirectValidator = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.getInstances(chosenRegistry).find { it is AuthRedirectValidator } ?:
            InstanceRegistry.getFactories(chosenRegistry)[AuthRedirectValidator::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(chosenRegistry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AuthRedirectValidator::class.simpleName))) as? AuthRedirectValidator
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AuthRedirectValidator::class.simpleName))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.create(container, container)

            (InstanceRegistry.getInstances(registry).find { it is AuthRedirectValidator } ?:
            InstanceRegistry.getFactories(registry)[AuthRedirectValidator::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(registry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthRedirectValidator::class.java))) as? AuthRedirectValidator
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthRedirectValidator::class.java))

        }
// Every block calls getRegistry once, and calls RegistryFactory.create only when its first stage
// fails. One complete invoke thus makes twenty-one getRegistry calls and between zero and
// twenty-one create calls.
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${RamStorageHolder3::class}")
        val ramStorageHolder3:RamStorageHolder3 = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.getInstances(chosenRegistry).find { it is RamStorageHolder3 } ?:
            InstanceRegistry.getFactories(chosenRegistry)[RamStorageHolder3::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(chosenRegistry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(RamStorageHolder3::class.simpleName))) as? RamStorageHolder3
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(RamStorageHolder3::class.simpleName))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.create(container, container)

            (InstanceRegistry.getInstances(registry).find { it is RamStorageHolder3 } ?:
            InstanceRegistry.getFactories(registry)[RamStorageHolder3::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(registry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(RamStorageHolder3::class.java))) as? RamStorageHolder3
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(RamStorageHolder3::class.java))

        }
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${AuthDependencies2::class}")
        val authDependencies2:AuthDependencies2 = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.getInstances(chosenRegistry).find { it is AuthDependencies2 } ?:
            InstanceRegistry.getFactories(chosenRegistry)[AuthDependencies2::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(chosenRegistry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AuthDependencies2::class.simpleName))) as? AuthDependencies2
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AuthDependencies2::class.simpleName))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.create(container, container)

            (InstanceRegistry.getInstances(registry).find { it is AuthDependencies2 } ?:
            InstanceRegistry.getFactories(registry)[AuthDependencies2::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(registry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthDependencies2::class.java))) as? AuthDependencies2
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthDependencies2::class.java))

        }
// On a miss, find scans the whole instance list, so a lookup's cost grows with the number of
// instances stored in that registry. A hit stops at the first match.
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${SidStateHolder::class}")
        val sidStateHolder:SidStateHolder = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.getInstances(chosenRegistry).find { it is SidStateHolder } ?:
            InstanceRegistry.getFactories(chosenRegistry)[SidStateHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(chosenRegistry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(SidStateHolder::class.simpleName))) as? SidStateHolder
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(SidStateHolder::class.simpleName))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.create(container, container)

            (InstanceRegistry.getInstances(registry).find { it is SidStateHolder } ?:
            InstanceRegistry.getFactories(registry)[SidStateHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(registry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(SidStateHolder::class.java))) as? SidStateHolder
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(SidStateHolder::class.java))

        }
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${SidAuthHolder::class}")
        val sidAuthHolder:SidAuthHolder = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.getInstances(chosenRegistry).find { it is SidAuthHolder } ?:
            InstanceRegistry.getFactories(chosenRegistry)[SidAuthHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(chosenRegistry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(SidAuthHolder::class.simpleName))) as? SidAuthHolder
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(SidAuthHolder::class.simpleName))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.create(container, container)

            (InstanceRegistry.getInstances(registry).find { it is SidAuthHolder } ?:
            InstanceRegistry.getFactories(registry)[SidAuthHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(registry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(SidAuthHolder::class.java))) as? SidAuthHolder
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(SidAuthHolder::class.java))

        }
// Resolving AuthFeaturesHolder uses no value resolved earlier in invoke. The blocks share only the
// registries, and the only thing one block can leave for another is an instance appended to an
// instance list.
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${AuthFeaturesHolder::class}")
        val authFeaturesHolder:AuthFeaturesHolder = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.getInstances(chosenRegistry).find { it is AuthFeaturesHolder } ?:
            InstanceRegistry.getFactories(chosenRegistry)[AuthFeaturesHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(chosenRegistry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AuthFeaturesHolder::class.simpleName))) as? AuthFeaturesHolder
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AuthFeaturesHolder::class.simpleName))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.create(container, container)

            (InstanceRegistry.getInstances(registry).find { it is AuthFeaturesHolder } ?:
            InstanceRegistry.getFactories(registry)[AuthFeaturesHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(registry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthFeaturesHolder::class.java))) as? AuthFeaturesHolder
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthFeaturesHolder::class.java))

        }
// SidAuthFeaturesHolder2 here and SidAuthFeaturesHolder further down are distinct keys resolved in
// separate blocks. They run twelfth and seventeenth and become the twelfth and seventeenth
// constructor arguments.
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${SidAuthFeaturesHolder2::class}")
        val sidAuthFeaturesHolder2:SidAuthFeaturesHolder2 = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.getInstances(chosenRegistry).find { it is SidAuthFeaturesHolder2 } ?:
            InstanceRegistry.getFactories(chosenRegistry)[SidAuthFeaturesHolder2::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(chosenRegistry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(SidAuthFeaturesHolder2::class.simpleName))) as? SidAuthFeaturesHolder2
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(SidAuthFeaturesHolder2::class.simpleName))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.create(container, container)

            (InstanceRegistry.getInstances(registry).find { it is SidAuthFeaturesHolder2 } ?:
            InstanceRegistry.getFactories(registry)[SidAuthFeaturesHolder2::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(registry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(SidAuthFeaturesHolder2::class.java))) as? SidAuthFeaturesHolder2
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(SidAuthFeaturesHolder2::class.java))

        }
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${SidLoginUriHandler::class}")
        val sidLoginUriHandler:SidLoginUriHandler = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.getInstances(chosenRegistry).find { it is SidLoginUriHandler } ?:
            InstanceRegistry.getFactories(chosenRegistry)[SidLoginUriHandler::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(chosenRegistry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(SidLoginUriHandler::class.simpleName))) as? SidLoginUriHandler
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(SidLoginUriHandler::class.simpleName))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.create(container, container)

            (InstanceRegistry.getInstances(registry).find { it is SidLoginUriHandler } ?:
            InstanceRegistry.getFactories(registry)[SidLoginUriHandler::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(registry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(SidLoginUriHandler::class.java))) as? SidLoginUriHandler
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(SidLoginUriHandler::class.java))

        }
// RegistryFactory.create is reached only inside getOrElse, with container passed for both
// arguments. It is never called for a dependency whose first stage succeeds.
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${SidAuthCheckerHolder::class}")
        val sidAuthCheckerHolder:SidAuthCheckerHolder = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.getInstances(chosenRegistry).find { it is SidAuthCheckerHolder } ?:
            InstanceRegistry.getFactories(chosenRegistry)[SidAuthCheckerHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(chosenRegistry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(SidAuthCheckerHolder::class.simpleName))) as? SidAuthCheckerHolder
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(SidAuthCheckerHolder::class.simpleName))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.create(container, container)

            (InstanceRegistry.getInstances(registry).find { it is SidAuthCheckerHolder } ?:
            InstanceRegistry.getFactories(registry)[SidAuthCheckerHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(registry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(SidAuthCheckerHolder::class.java))) as? SidAuthCheckerHolder
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(SidAuthCheckerHolder::class.java))

        }
// SessionHolder is the fifteenth dependency; a failure here leaves the fourteen already resolved
// objects unused by this call. Those created during the call remain stored for later invokes.
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${SessionHolder::class}")
        val sessionHolder:SessionHolder = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.getInstances(chosenRegistry).find { it is SessionHolder } ?:
            InstanceRegistry.getFactories(chosenRegistry)[SessionHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(chosenRegistry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(SessionHolder::class.simpleName))) as? SessionHolder
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(SessionHolder::class.simpleName))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.create(container, container)

            (InstanceRegistry.getInstances(registry).find { it is SessionHolder } ?:
            InstanceRegistry.getFactories(registry)[SessionHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(registry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(SessionHolder::class.java))) as? SessionHolder
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(SessionHolder::class.java))

        }
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${ConfigHolder::class}")
        val configHolder:ConfigHolder = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.getInstances(chosenRegistry).find { it is ConfigHolder } ?:
            InstanceRegistry.getFactories(chosenRegistry)[ConfigHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(chosenRegistry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ConfigHolder::class.simpleName))) as? ConfigHolder
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(ConfigHolder::class.simpleName))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.create(container, container)

            (InstanceRegistry.getInstances(registry).find { it is ConfigHolder } ?:
            InstanceRegistry.getFactories(registry)[ConfigHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(registry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(ConfigHolder::class.java))) as? ConfigHolder
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(ConfigHolder::class.java))

        }
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${SidAuthFeaturesHolder::class}")
        val sidAuthFeaturesHolder:SidAuthFeaturesHolder = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.getInstances(chosenRegistry).find { it is SidAuthFeaturesHolder } ?:
            InstanceRegistry.getFactories(chosenRegistry)[SidAuthFeaturesHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(chosenRegistry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(SidAuthFeaturesHolder::class.simpleName))) as? SidAuthFeaturesHolder
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(SidAuthFeaturesHolder::class.simpleName))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.create(container, container)

            (InstanceRegistry.getInstances(registry).find { it is SidAuthFeaturesHolder } ?:
            InstanceRegistry.getFactories(registry)[SidAuthFeaturesHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(registry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(SidAuthFeaturesHolder::class.java))) as? SidAuthFeaturesHolder
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(SidAuthFeaturesHolder::class.java))

        }
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${StorageScopeHolder::class}")
        val storageScopeHolder:StorageScopeHolder = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.getInstances(chosenRegistry).find { it is StorageScopeHolder } ?:
            InstanceRegistry.getFactories(chosenRegistry)[StorageScopeHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(chosenRegistry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(StorageScopeHolder::class.simpleName))) as? StorageScopeHolder
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(StorageScopeHolder::class.simpleName))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.create(container, container)

            (InstanceRegistry.getInstances(registry).find { it is StorageScopeHolder } ?:
            InstanceRegistry.getFactories(registry)[StorageScopeHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(registry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(StorageScopeHolder::class.java))) as? StorageScopeHolder
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(StorageScopeHolder::class.java))

        }
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${StorageTokenHolder::class}")
        val storageTokenHolder:StorageTokenHolder = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.getInstances(chosenRegistry).find { it is StorageTokenHolder } ?:
            InstanceRegistry.getFactories(chosenRegistry)[StorageTokenHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(chosenRegistry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(StorageTokenHolder::class.simpleName))) as? StorageTokenHolder
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(StorageTokenHolder::class.simpleName))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.create(container, container)

            (InstanceRegistry.getInstances(registry).find { it is StorageTokenHolder } ?:
            InstanceRegistry.getFactories(registry)[StorageTokenHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(registry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(StorageTokenHolder::class.java))) as? StorageTokenHolder
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(StorageTokenHolder::class.java))

        }
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${AuthSessionDependencies::class}")
        val authSessionDependencies:AuthSessionDependencies = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.getInstances(chosenRegistry).find { it is AuthSessionDependencies } ?:
            InstanceRegistry.getFactories(chosenRegistry)[AuthSessionDependencies::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(chosenRegistry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AuthSessionDependencies::class.simpleName))) as? AuthSessionDependencies
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(AuthSessionDependencies::class.simpleName))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.create(container, container)

            (InstanceRegistry.getInstances(registry).find { it is AuthSessionDependencies } ?:
            InstanceRegistry.getFactories(registry)[AuthSessionDependencies::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(registry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthSessionDependencies::class.java))) as? AuthSessionDependencies
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(AuthSessionDependencies::class.java))

        }
// StorageHolder is the last dependency. Once it resolves, the only step left that can throw is the
// AuthController constructor itself.
DiLogger2.log("DI CONTAINER","Запрошена зависимость с добавлением в контейнер - ${StorageHolder::class}")
        val storageHolder:StorageHolder = runCatching {
            val chosenRegistry = DependencyResolver17.getRegistry(container)

            (InstanceRegistry.getInstances(chosenRegistry).find { it is StorageHolder } ?:
            InstanceRegistry.getFactories(chosenRegistry)[StorageHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(chosenRegistry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(StorageHolder::class.simpleName))) as? StorageHolder
                ?: throw DependencyNotFoundException(InstanceRegistry.notFoundMessage(StorageHolder::class.simpleName))


        }
        .getOrElse { exception ->
            val registry = RegistryFactory.create(container, container)

            (InstanceRegistry.getInstances(registry).find { it is StorageHolder } ?:
            InstanceRegistry.getFactories(registry)[StorageHolder::class]?.invoke()?.let { instance ->
                InstanceRegistry.getInstances(registry).add(instance)
                instance
            } ?: throw DependencyNotFoundException(ClassKeys.describeClass(StorageHolder::class.java))) as? StorageHolder
                ?: throw DependencyNotFoundException(ClassKeys.describeClass(StorageHolder::class.java))

        }

        // Values are passed positionally in the order their blocks ran, twenty-one in all. Each
        // came either from a registry's instance list or was just stored there, so the new
        // AuthController may share any of them with AuthControllers built by earlier calls.
        return AuthController(
            authEventHolder,
            authDependencies3,
            storageBundle,
            authDependencies,
            sidUriHolder,
            authRedirectValidator,
            ramStorageHolder3,
            authDependencies2,
            sidStateHolder,
            sidAuthHolder,
            authFeaturesHolder,
            sidAuthFeaturesHolder2,
            sidLoginUriHandler,
            sidAuthCheckerHolder,
            sessionHolder,
            configHolder,
            sidAuthFeaturesHolder,
            storageScopeHolder,
            storageTokenHolder,
            authSessionDependencies,
            storageHolder,
        )
    }
}
