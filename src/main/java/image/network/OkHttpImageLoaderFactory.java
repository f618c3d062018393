/*
 * Builds l_2.a_2 factories around a supplier lambda that, whenever it runs, creates an h_2 by
 * passing a builder through ha.a_2.c and then ha.a_2.b. The default factory starts from a fresh
 * OkHttpClient each time; createFactory instead uses whatever builder the given Function0 returns.
 */
package image.network;

import ea.h_2;
import ea.l_2;

import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;
import okhttp3.a_2;

public abstract class OkHttpImageLoaderFactory {
    public static final l_2.a_2 createDefaultFactory() {
        return new l_2.a_2(() -> createDefaultLoader(), null, null, 6, null);
    }

    private static final h_2 createDefaultLoader() {
        return buildImageLoader(new OkHttpClient());
    }

    /**
     * builder.invoke() must return an okhttp3 a_2.a_3; any other type fails the cast with
     * ClassCastException.
     */
    private static final h_2 createLoader(Function0 builder) {
        return buildImageLoader((a_2.a_3) builder.invoke());
    }

    public static final h_2 buildImageLoader(a_2.a_3 builder) {
        return ha.a_2.b(ha.a_2.c(builder));
    }

    public static final l_2.a_2 createFactory(Function0 builder) {
        return new l_2.a_2(() -> createLoader(builder), null, null, 6, null);
    }

}
