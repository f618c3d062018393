package org.koin.generated.DefaultKy;

/**
 * Composable lambda built once at class load and held for reuse.
 */
public abstract class UserInfoContainerLambdas {

    public static final w1.f_2 composableLambda = w1.n_2.c(-932358122, false, UserInfoContainerContent.INSTANCE);
}
