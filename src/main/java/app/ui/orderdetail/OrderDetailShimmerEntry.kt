package app.ui.orderdetail

import androidx.compose.runtime.Composable

/** The order detail screen's loading placeholder ([ShimmerComposables]; its decompiled Java twin stays out). */
@Composable
fun OrderDetailScreenShimmer() = ShimmerComposables.OrderDetailShimmer()
