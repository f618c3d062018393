/*
 * Holds one static field, created once when the class loads by passing
 * BubbleShimmerContent.INSTANCE to w1.n_2.c.
 */
package org.koin.generated.DefaultKy;

public abstract class BubbleShimmerLambdas {

    public static final w1.f_2 composableLambda = w1.n_2.c(-1379422220, false, BubbleShimmerContent.INSTANCE);
}
