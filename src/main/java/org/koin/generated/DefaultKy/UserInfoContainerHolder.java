package org.koin.generated.DefaultKy;

/**
 * Composable content for the user info container, created once.
 */
public abstract class UserInfoContainerHolder {
   public static final w1.ComposableLambda content = w1.ComposableLambdaKt.composableLambdaInstance(-82300778, false, UserInfoContainerLambda.INSTANCE);

   static {
      // These instances are created but not stored.
      w1.ComposableLambdaKt.composableLambdaInstance(1056628234, false, UserInfoContainerLambda3.instance);
      w1.ComposableLambdaKt.composableLambdaInstance(-987827055, false, UserInfoContainerLambda2.INSTANCE);
   }
}
