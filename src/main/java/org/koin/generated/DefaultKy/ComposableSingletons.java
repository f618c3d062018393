/*
 * Builds three composable content lambdas once, when the class is initialized, and keeps them in
 * static final fields so that every caller reuses the same three instances.
 */
package org.koin.generated.DefaultKy;

public abstract class ComposableSingletons {
    public static final w1.f_2 lambda1 = w1.n_2.c(1401845000, false, Lambda1Content.INSTANCE);
    public static final w1.f_2 lambda2 = w1.n_2.c(-1991452367, false, ShimmerBubbleContent.INSTANCE);
    public static final w1.f_2 lambda3 = w1.n_2.c(-694591628, false, BubbleContainerShimmerContent.INSTANCE);
}
