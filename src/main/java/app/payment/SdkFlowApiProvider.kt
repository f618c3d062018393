package app.payment

internal class SdkFlowApiProvider(
    stickyHeadersInterceptor: StickyHeadersInterceptor,
    private val retrofitProvider: RetrofitFactory
) : gk.d_2<SdkFlowSPayApi> {
    /**
     * Every call asks the factory again and creates a fresh service proxy, so callers should not
     * expect a shared instance.
     */
    override fun get(): SdkFlowSPayApi {
        return gk.h_2.e(
            retrofitProvider.get()
                .create(SdkFlowSPayApi::class.java)
        )
    }

}
