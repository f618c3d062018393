package app.ui.orderdetail

import androidx.compose.runtime.Composable

/** The order detail screen's loading placeholder (drawn by [ShimmerComposables]). */
@Composable
fun OrderDetailScreenShimmer() = ShimmerComposables.OrderDetailShimmer()
