/*
 * Provider that builds a client through NetworkModule.createClient, using a Context and an
 * OkHttpClient that each get call pulls from two upstream providers.
 */
package app.payment;

import android.content.Context;

import okhttp3.OkHttpClient;

import gk.d_2;
import gk.h_2;
import mm.a_2;

public final class CheckoutClientFactory implements d_2 {
    public final d_2 upstream;
    public final a_2 okHttpClient;

    /**
     * The NetworkModule argument is not stored; createClient is called statically.
     */
    public CheckoutClientFactory(NetworkModule networkModule, d_2 ctx, a_2 client) {
        this.upstream = ctx;
        this.okHttpClient = client;
    }

    @Override
    public Object get() {
        Object result = upstream.get();
        Object client = okHttpClient.get();
        f31.c_2 instance = NetworkModule.createClient((Context) result,
                (OkHttpClient) client);
        // The built client is passed through h_2.e, and its result is what get returns.
        return h_2.e(instance);
    }
}
