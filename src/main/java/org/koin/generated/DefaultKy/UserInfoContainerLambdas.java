/*
 * Wraps UserInfoContainerContent.INSTANCE once, at class load, with composableLambdaInstance, so
 * every use shares one lambda object.
 */
package org.koin.generated.DefaultKy;

public abstract class UserInfoContainerLambdas {

    public static final androidx.compose.runtime.internal.ComposableLambda composableLambda = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-932358122, false, UserInfoContainerContent.INSTANCE);
}
