// Stand-in for the sign-in SDK's missing core: the repository of the SDK's profile widgets (ELK), written nowhere in the tree; PartnerApiClient implements it.
package org.koin.generated.DefaultKy

interface ElkRepository {
    /** The widget data of [partnerId] (or of the page [pageType]) for [deviceType]. */
    suspend fun fetchGet(partnerId: String, pageType: String?, deviceType: String): Any?

    /** Reports a widget event with the partner's token. */
    suspend fun postElkEventWithToken(token: String?, userId: String?, authToken: String?, isAuthorized: String): Any?

    /** Sends the feedback on an offer. */
    suspend fun postFeedback(id: String, experimentType: String)
}
