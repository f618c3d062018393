/*
 * Keeps one composable lambda around ShimmerBubbleContentLambda2.instance. It is created at class
 * load and passed to ShimmerSurface by InfoCardLongShimmerType2.
 */
package org.koin.generated.DefaultKy;

public abstract class ShimmerContentHolder {
   public static final androidx.compose.runtime.internal.ComposableLambda content = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-414989238, false, ShimmerBubbleContentLambda2.instance);
}
