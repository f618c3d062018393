/*
 * Maps the subtype string of an ELKDataResponse to a shimmer state and to a strategy, with a
 * helper that classifies states.
 */
package org.koin.generated.DefaultKy

abstract class TypeMappings {
    companion object {
        // Маппинг для типов состояний
        @JvmStatic
        fun resolveType(response: ELKDataResponse?, fallback: ShimmerState?): ShimmerState {
            // A null response or an unmatched subtype gives the fallback, or TypeUnknown if the
            // fallback is null; for example "type_3" gives ContentEmptyState.
            return when (response?.subtype) {
                "type_1" -> InfoCardLongType1.INSTANCE
                "type_2" -> FactoryType
                "type_3" -> ContentEmptyState
                "type_4" -> ErrorState
                else -> fallback ?: TypeUnknown.INSTANCE
            }
        }

        // Маппинг для стратегий
        @JvmStatic
        fun resolveStrategy(response: ELKDataResponse?, fallback: Strategy?): Strategy {
            // Only "type_1" and "type_2" map to a strategy, so "type_3" and "type_4" use the
            // fallback.
            return when (response?.subtype) {
                "type_1" -> SingleStrategy.INSTANCE
                "type_2" -> FactoryStrategy.INSTANCE
                else -> fallback ?: NoStrategy.INSTANCE
            }
        }

        // Вспомогательные методы
        @JvmStatic
        fun isOtherType(state: ShimmerState): Boolean {
            // Returns false for the three kinds that resolveType produces for type_1, type_2 and
            // unknown subtypes.
            return state !is TypeUnknown && state !is InfoCardLongType1 && state !is FactoryType
        }
    }
}
