/*
 * Registers and resolves model mappers in Koin under a string qualifier built from the pair of
 * model classes. MapperModule implementations are registered under their own class so that several
 * can coexist, and each exposes a Koin Module that MapperModuleContext loads.
 */
package ru.sylalio.lanmenix.core.data.mapper

import org.koin.core.definition.Definition
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

interface MapperModule {

    val module: Module

    companion object {

        /**
         * Registers one shared instance, bound as ModelMapper<D, N> rather than M. With
         * createdAtStart true, Koin builds it when the application starts.
         */
        inline fun <reified D : Any, reified N : Any, M : ModelMapper<D, N>> Module.mapper(
            createdAtStart: Boolean = false,
            noinline definition: Definition<M>
        ): KoinDefinition<ModelMapper<D, N>> {
            return this.single<ModelMapper<D, N>>(
                named(MapperStrategy.getClassesConcat(D::class, N::class)),
                createdAtStart,
                definition
            )
        }

        /**
         * Uses the same key as mapper, but Koin runs definition again on every lookup instead of
         * caching the instance.
         */
        inline fun <reified D : Any, reified N : Any, M : ModelMapper<D, N>> Module.mapperFactory(
            noinline definition: Definition<M>
        ): KoinDefinition<ModelMapper<D, N>> {
            return this.factory<ModelMapper<D, N>>(
                named(MapperStrategy.getClassesConcat(D::class, N::class)),
                definition
            )
        }

        inline fun <reified MM : MapperModule> Module.mapperModule(
            noinline definition: Definition<MM>
        ): KoinDefinition<MapperModule> {
            // TypeQualifier keeps each implementation a separate definition even though all of
            // them are bound as MapperModule.
            return this.single<MapperModule>(TypeQualifier(MM::class), definition = definition)
        }

        @Suppress("UNCHECKED_CAST")
        inline fun <reified D : Any, reified N : Any, M : ModelMapper<D, N>> Scope.getMapper(): M {
            // Builds the qualifier the same way as the registration helpers, so D and N must be
            // given in the same order as at registration. The cast to M is unchecked and only
            // fails later, when the result is used as the wrong type.
            return this.get<ModelMapper<D, N>>(named(MapperStrategy.getClassesConcat(D::class, N::class))) as M
        }

        @Suppress("UNCHECKED_CAST")
        inline fun <reified MM : MapperModule> Scope.getModuleMapper(): MM {
            return this.get<MapperModule>(TypeQualifier(MM::class)) as MM
        }

        inline fun Scope.getAllMapperModules(): List<MapperModule> {
            return this.getAll<MapperModule>()
        }
    }
}
