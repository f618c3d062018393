/*
 * Creates the shared content composable lambda around UserInfoContainerLambda.INSTANCE at class
 * load. The static block runs after that field initializer and also builds lambdas from
 * UserInfoContainerLambda3 and UserInfoContainerLambda2.
 */
package org.koin.generated.DefaultKy;

public abstract class UserInfoContainerHolder {
   public static final androidx.compose.runtime.internal.ComposableLambda content = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-82300778, false, UserInfoContainerLambda.INSTANCE);

   static {
      androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1056628234, false, UserInfoContainerLambda3.instance);
      androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-987827055, false, UserInfoContainerLambda2.INSTANCE);
   }
}
