/*
 * Both load overloads build through request(), which sets the data and runs the caller's options.
 * The view overload targets the view and enqueues on the held Coil loader. The other overload only
 * returns the built request, leaving execution to its caller.
 */
package app.image

import android.content.Context
import android.widget.ImageView
import coil.ImageLoader
import coil.request.ImageRequest

/** ImageLoader2 over Coil: one Coil loader (memory and disk cache) for the whole app. */
class CoilImageLoader(
    private val context: Context,
    private val loader: ImageLoader = ImageLoader(context),
) : ImageLoader2 {

    override fun load(url: Any?, view: ImageView, builder: ImageRequestBuilder.() -> Unit) {
        loader.enqueue(request(url, view.context, builder).target(view).build())
    }

    override fun load(url: Any?, builder: ImageRequestBuilder.() -> Unit): ImageRequest =
        request(url, context, builder).build()

    /**
     * also returns the Coil builder itself, after ImageRequestBuilder has applied the options; its
     * init installs the success and error listener.
     */
    private fun request(url: Any?, context: Context, builder: ImageRequestBuilder.() -> Unit) =
        ImageRequest.Builder(context).data(url).also { ImageRequestBuilder(it).builder() }
}
