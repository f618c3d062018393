/*
 * Holds one static field, created once when the class loads by passing
 * BubbleContainerShimmerContent.INSTANCE to w1.n_2.c.
 */
package org.koin.generated.DefaultKy;

public abstract class BubbleContainerShimmerLambdas {

    public static final w1.f_2 composableLambda = w1.n_2.c(-1038211258, false, BubbleContainerShimmerContent.INSTANCE);
}
