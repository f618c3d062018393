/*
 * Holds one composable lambda, built once at class load, wrapping
 * ShimmerBubbleContentLambda.instance.
 */
package org.koin.generated.DefaultKy;

public abstract class BubbleContentHolder {
   public static final w1.ComposableLambda content = w1.ComposableLambdaKt.composableLambdaInstance(1420883400, false, ShimmerBubbleContentLambda.instance);
}
