package org.koin.generated.DefaultKy

object ImageCacheFactory : Function0<Any> {
    override fun invoke(): Any {
        val builder = h9.a_2.a_3()
        val directory = an.f_2.s(AsyncImageLoader.contextLazy.value.getCacheDir(), "sid_image_cache")
        // 10485760 bytes is 10 × 1024 × 1024, a 10 MiB cache limit on the sid_image_cache
        // directory.
        return builder.b(directory).d(10485760L).a()
    }
}
