/*
 * Shows an offer's pictures with a caption and an optional promo label in one Box. An empty list
 * shows a shimmer placeholder, one picture shows a single clickable image, and two or more show a
 * swipeable pager with dot indicators. Every image is drawn by PictureWithShimmer, which keeps a
 * shimmer visible until the image loader's success callback hides it. Taps report the zero-based
 * index of the tapped picture through onClick.
 */
package app.offer.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cart.delivery.OfferKind
import app.catalog.state.PromoLabelStatus
import app.image.ImageLoader2
import app.resources2.StringRes
import app.ui.compose.noRippleClick
import app.ui.compose.showIf
import app.ui.compose.withTestId
import app.chat.pharmacist.Typography
import app.chat.pharmacist.colorSuccess
import coil.compose.AsyncImage
import ui.offer.LanmenixPromoLabel
import ui.shimmer.ShimmerProvider

@Composable
fun OfferImage(
    pictures: List<String>,
    imageLoaderCompose: ImageLoader2,
    labelStatus: PromoLabelStatus,
    onClick: (position: Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Bottom padding in dp for the promo label. It is 64 when there are two or more pictures and
    // 46 otherwise, including for an empty list, so with three pictures the label sits 64dp above
    // the Box's bottom edge.
    val labelHeightState = remember { mutableIntStateOf(if (pictures.size > 1) 64 else 46) }
    Box(modifier = modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        when {
            pictures.isEmpty() -> {
                // An empty list gives no picture to load, so only a placeholder capped at 307dp is
                // drawn and nothing is clickable.
                ShimmerProvider(modifier = Modifier.heightIn(max = 307.dp)) {
                    Box(modifier = Modifier.fillMaxSize())
                }
            }

            pictures.size == 1 -> {
                Column {
                    // The only picture is always index 0, so the click reports position 0.
                    PictureWithShimmer(
                        imageLoaderCompose,
                        pictures.first(),
                        Modifier.noRippleClick(
                            onClick = {
                                onClick.invoke(0)
                            },
                        )
                    )
                    // This caption overrides the font size to 11sp, while the pager branch keeps
                    // the style's own size.
                    Text(
                        text = stringResource(StringRes.offer_image_caption),
                        modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                        style = Typography.overlineStrong.copy(
                            color = colorSuccess,
                            fontSize = 11.sp,
                        ),
                        textAlign = TextAlign.Center,
                    )
                }
            }

            else -> {
                // The page count is read through a lambda, so the pager's page count follows the
                // current size of pictures.
                val pagerState: PagerState = rememberPagerState(pageCount = { pictures.size })
                Column {
                    Box(modifier = Modifier.fillMaxWidth().heightIn(max = 307.dp)) {
                        HorizontalPager(
                            state = pagerState,
                            modifier = Modifier.fillMaxWidth().heightIn(max = 307.dp),
                        ) { page ->
                            val url: String = pictures[page]
                            // Each page reports its own page index on click, which matches the
                            // picture's index in pictures.
                            PictureWithShimmer(
                                imageLoaderCompose,
                                url,
                                Modifier.noRippleClick(
                                    onClick = {
                                        onClick.invoke(page)
                                    },
                                )
                            )
                        }
                    }
                    if (pictures.size > 1) {
                        Spacer(modifier = Modifier.height(8.dp))
                        // The dots use the same pagerState as the pager, so they follow the page
                        // currently shown.
                        dotIndicators(
                            pageCount = pictures.size,
                            pagerState = pagerState,
                            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
                        )
                    }
                    Text(
                        text = stringResource(StringRes.offer_image_caption),
                        modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                        style = Typography.overlineStrong.copy(
                            color = colorSuccess,
                        ),
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }

        // The label is hidden only for Idle. For any other status, OfferKind.valueOf needs a
        // constant with exactly the same name and throws IllegalArgumentException if there is
        // none.
        showIf(labelStatus != PromoLabelStatus.Idle) {
            // Aligned to the bottom end of the outer Box, then lifted by labelHeightState and kept
            // 16dp from the end edge.
            LanmenixPromoLabel(
                state = OfferKind.valueOf(labelStatus.name),
                modifier = Modifier
                    .padding(bottom = labelHeightState.intValue.dp)
                    .padding(end = 16.dp)
                    .align(Alignment.BottomEnd)
                    .withTestId("label_view")
            )
        }
    }
}

@Composable
private fun PictureWithShimmer(
    imageLoaderCompose: ImageLoader2,
    url: String,
    modifier: Modifier
) {
    // Starts true so the placeholder shows before loading finishes. Only the onSuccess block below
    // clears it, so the shimmer stays visible while a load has not succeeded.
    val shimmerVisible = remember { mutableStateOf(true) }

    showIf(shimmerVisible.value) {
        // Uses the same modifier as the image, so the caller's click handler also works on the
        // placeholder.
        ShimmerProvider(modifier = modifier.fillMaxWidth().heightIn(max = 307.dp)) {
            Box(modifier = Modifier.fillMaxSize())
        }
    }

    // The image is capped at 343dp, while the shimmer is capped at 307dp.
    AsyncImage(
        model = imageLoaderCompose.load(url) {
            onSuccess {
                shimmerVisible.value = false
            }
        },
        contentDescription = null,
        modifier = modifier.fillMaxWidth().heightIn(max = 343.dp),
    )
}
