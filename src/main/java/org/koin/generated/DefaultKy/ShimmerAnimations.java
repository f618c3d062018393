/*
 * Builds both animation spec fields once, in the static block at class load, using the ValueMapper
 * converter. The fields are final, so every reader shares the same two objects.
 */
package org.koin.generated.DefaultKy;

public abstract class ShimmerAnimations {
   public static final x.v_2 animationSpec;
   public static final x.x_2 infiniteSpec;

   static {
      y.p1_2 animatable = y.l_2.l(0.0F, 200.0F, null, 5, null);
      ValueMapper converter = ValueMapper.INSTANCE;
      x.t_2.o(animatable, 0.0F, 2, null).c(x.t_2.s(animatable, 0.0F, 0L, 6, null));
      animationSpec = x.t_2.o(null, 0.0F, 3, null).c(x.t_2.C(null, converter, 1, null));
      infiniteSpec = x.t_2.H(null, converter, 1, null);
   }
}
