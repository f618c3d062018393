package org.koin.generated.DefaultKy;

/**
 * Composable content shared by shimmer surfaces, created once.
 */
public abstract class ShimmerContentHolder {
   public static final w1.ComposableLambda content = w1.ComposableLambdaKt.composableLambdaInstance(-414989238, false, ShimmerBubbleContentLambda2.instance);
}
