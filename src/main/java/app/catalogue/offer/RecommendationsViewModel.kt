/*
 * Exposes a list of recommendation data as a read-only StateFlow that starts empty and is backed
 * by a private mutable flow.
 */
package app.catalogue.offer

import app.neon.NeonReporter
import app.recommendation.AltCaller
import app.recommendation.Caller
import app.pelsara.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.specialoffers.state.RecommendationData as RecommendationDataType

internal class RecommendationsViewModel(
    private val user: UserRepository,
    private val recommendationAuthorizedUseCase: Caller,
    private val recommendationNotAuthorizedUseCase: AltCaller,
    private val neonReporter: NeonReporter,
) {
    /**
     * Only this class can write the list, and collectors of state see each value set here.
     */
    private var recommendationsState = MutableStateFlow<List<RecommendationDataType>>(emptyList())
    val state: StateFlow<List<RecommendationDataType>> = recommendationsState.asStateFlow()
}
