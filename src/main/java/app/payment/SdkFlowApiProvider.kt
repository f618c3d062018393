/*
 * Dagger factory that builds SdkFlowSPayApi from the Retrofit instance supplied by
 * retrofitProvider.
 */
package app.payment

internal class SdkFlowApiProvider(
    stickyHeadersInterceptor: StickyHeadersInterceptor,
    private val retrofitProvider: RetrofitFactory
) : dagger.internal.Factory<SdkFlowSPayApi> {
    override fun get(): SdkFlowSPayApi {
        // Each get() call runs create again; a null result makes checkNotNullFromProvides throw.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
            retrofitProvider.get()
                .create(SdkFlowSPayApi::class.java)
        )
    }

}
