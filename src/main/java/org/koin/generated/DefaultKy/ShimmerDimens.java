package org.koin.generated.DefaultKy;

/**
 * Dimension and text-size constants shared by the shimmer placeholders, each converted once at
 * class load.
 */
public abstract class ShimmerDimens {
    /**
     * Fractional values such as 0.1 and 0.5 are widened through double, then narrowed to float
     * before conversion.
     */
    public static final float dimen1 = z3.i_2.l((float) 0.1d);
    public static final float dimen2 = z3.i_2.l((float) 56);
    public static final float dimen3 = z3.i_2.l((float) 64);
    public static final float dimen4 = z3.i_2.l((float) 56);
    public static final float dimen5 = z3.i_2.l((float) 8);
    public static final float dimen6 = z3.i_2.l((float) 8);
    public static final float dimen7 = z3.i_2.l((float) 24);
    public static final float dimen8 = z3.i_2.l((float) 24);
    public static final float dimen9 = z3.i_2.l((float) 32);
    public static final float dimen10 = z3.i_2.l((float) 40);
    public static final float dimen11 = z3.i_2.l((float) 14);
    public static final float dimen12 = z3.i_2.l((float) 90);
    public static final float dimen13 = z3.i_2.l((float) 40);
    public static final float dimen14 = z3.i_2.l((float) 32);
    public static final float dimen15 = z3.i_2.l((float) 14);
    public static final float dimen16 = z3.i_2.l((float) 28);
    public static final float dimen17 = z3.i_2.l((float) 160);
    public static final float dimen18 = z3.i_2.l((float) 28);
    public static final float dimen19 = z3.i_2.l((float) 138);
    public static final float dimen20 = z3.i_2.l((float) 24);
    public static final float dimen21 = z3.i_2.l((float) 20);
    public static final float dimen22 = z3.i_2.l((float) 20);
    public static final float dimen23 = z3.i_2.l((float) 18);
    public static final float dimen24 = z3.i_2.l((float) 164);
    public static final float dimen25 = z3.i_2.l((float) 18);
    public static final float dimen26 = z3.i_2.l((float) 114);
    public static final float dimen27 = z3.i_2.l((float) 22);
    public static final float dimen28 = z3.i_2.l((float) 145);
    public static final float dimen29 = z3.i_2.l((float) 78);

    // Results of these standalone initializer calls are intentionally unused.
    static {
        z3.i_2.l((float) 164);
    }

    public static final float dimen30 = z3.i_2.l((float) 48);

    static {
        z3.i_2.l((float) 128);
    }

    public static final float dimen31 = z3.i_2.l((float) 24);
    public static final float dimen32 = z3.i_2.l((float) 24);
    public static final float dimen33 = z3.i_2.l((float) 120);
    public static final float dimen34 = z3.i_2.l((float) 300);

    static {
        z3.i_2.l((float) 56);
    }

    public static final float dimen35 = z3.i_2.l((float) 24);
    public static final float dimen36 = z3.i_2.l((float) 146);
    public static final float dimen37 = z3.i_2.l((float) 24);
    public static final float dimen38 = z3.i_2.l((float) 91);
    public static final float dimen39 = z3.i_2.l((float) 24);
    public static final float dimen40 = z3.i_2.l((float) 116);
    public static final float dimen41 = z3.i_2.l((float) 24);
    public static final float dimen42 = z3.i_2.l((float) 92);
    public static final float dimen43 = z3.i_2.l((float) 24);
    public static final float dimen44 = z3.i_2.l((float) 156);
    public static final float dimen45 = z3.i_2.l((float) 56);
    public static final float dimen46 = z3.i_2.l((float) 20);
    public static final float dimen47 = z3.i_2.l((float) 18);
    public static final float dimen48 = z3.i_2.l((float) 191);

    static {
        z3.i_2.l((float) 26);
    }

    public static final float dimen49 = z3.i_2.l((float) 8);
    public static final float dimen50 = z3.i_2.l((float) 2);
    public static final float dimen51 = z3.i_2.l((float) 28);
    public static final float dimen52 = z3.i_2.l((float) 14);
    public static final float dimen53 = z3.i_2.l((float) 18);
    public static final float dimen54 = z3.i_2.l((float) 192);
    public static final float dimen55 = z3.i_2.l((float) 4);
    public static final float dimen56 = z3.i_2.l((float) 44);
    public static final float dimen57 = z3.i_2.l((float) 252);
    public static final float dimen58 = z3.i_2.l((float) 260);
    public static final float dimen59 = z3.i_2.l((float) 60);
    public static final float dimen60 = z3.i_2.l((float) 40);
    public static final float dimen61 = z3.i_2.l((float) 16);
    public static final float dimen62 = z3.i_2.l((float) 8);
    public static final float dimen63 = z3.i_2.l((float) 44);
    public static final float dimen64 = z3.i_2.l((float) 16);

    static {
        z3.i_2.l((float) 16);
        z3.i_2.l((float) 28);
        z3.i_2.l((float) 22);
    }

    public static final float dimen65 = z3.i_2.l((float) 56);
    public static final float dimen66 = z3.i_2.l((float) 0.5d);
    public static final float dimen67 = z3.i_2.l((float) 36);
    public static final float dimen68 = z3.i_2.l((float) 22);
    public static final float dimen69 = z3.i_2.l((float) 44);
    public static final float dimen70 = z3.i_2.l((float) 22);
    public static final float dimen71 = z3.i_2.l((float) 132);
    public static final float dimen72 = z3.i_2.l((float) 20);

    static {
        z3.i_2.l((float) 187);
    }

    public static final float dimen73 = z3.i_2.l((float) 196);
    public static final float dimen74 = z3.i_2.l((float) 40);
    public static final float dimen75 = z3.i_2.l((float) 32);
    public static final float dimen76 = z3.i_2.l((float) 0.1d);
    public static final float dimen77 = z3.i_2.l((float) 0.1d);

    static {
        z3.i_2.l((float) 10);
    }

    public static final float dimen78 = z3.i_2.l((float) 16);
    public static final float dimen79 = z3.i_2.l((float) 248);
    public static final float dimen80 = z3.i_2.l((float) 16);
    public static final float dimen81 = z3.i_2.l((float) 24);
    public static final float dimen82 = z3.i_2.l((float) 98);

    static {
        z3.i_2.l((float) 42);
    }

    public static final float dimen83 = z3.i_2.l((float) 6);
    public static final float dimen84 = z3.i_2.l((float) 90);
    public static final float dimen85 = z3.i_2.l((float) 100);
    public static final float dimen86 = z3.i_2.l((float) 48);
    public static final float dimen87 = z3.i_2.l((float) 16);
    /**
     * Derived from dimen87, which must already be set above; with 16 for both the sum is 32 before
     * the outer conversion.
     */
    public static final float dimen88 = z3.i_2.l(z3.i_2.l((float) 16) + dimen87);
    public static final float dimen89 = z3.i_2.l((float) 116);
    public static final float dimen90 = z3.i_2.l((float) 56);
    public static final float dimen91 = z3.i_2.l((float) 16);
    public static final float dimen92 = z3.i_2.l((float) 0);
    public static final float dimen93 = z3.i_2.l((float) 2);
    public static final float dimen94 = z3.i_2.l((float) 4);
    public static final float dimen95 = z3.i_2.l((float) 5);
    public static final float dimen96 = z3.i_2.l((float) 6);
    public static final float dimen97 = z3.i_2.l((float) 8);
    public static final float dimen98 = z3.i_2.l((float) 10);
    public static final float dimen99 = z3.i_2.l((float) 12);
    public static final float dimen100 = z3.i_2.l((float) 16);

    static {
        z3.i_2.l((float) 20);
    }

    public static final float dimen101 = z3.i_2.l((float) 24);
    public static final float dimen102 = z3.i_2.l((float) 32);
    public static final float dimen103 = z3.i_2.l((float) 48);
    public static final float dimen104 = z3.i_2.l((float) 64);
    public static final float dimen105 = z3.i_2.l((float) 78);
    public static final float dimen106 = z3.i_2.l((float) 0);
    public static final float dimen107 = z3.i_2.l((float) 6);
    public static final float dimen108 = z3.i_2.l((float) 8);
    public static final float dimen109 = z3.i_2.l((float) 12);

    static {
        z3.i_2.l((float) 14);
    }

    public static final float dimen110 = z3.i_2.l((float) 16);

    static {
        z3.i_2.l((float) 20);
    }

    public static final float dimen111 = z3.i_2.l((float) 24);
    public static final float dimen112 = z3.i_2.l((float) 32);
    public static final float dimen113 = z3.i_2.l((float) 40);
    public static final float dimen114 = z3.i_2.l((float) 100);
    public static final float dimen115 = z3.i_2.l((float) 0);
    public static final float dimen116 = z3.i_2.l((float) 1);

    static {
        z3.i_2.l((float) 2);
    }

    public static final float dimen117 = z3.i_2.l((float) 4);
    public static final float dimen118 = z3.i_2.l((float) 6);
    public static final float dimen119 = z3.i_2.l((float) 8);
    public static final float dimen120 = z3.i_2.l((float) 12);
    public static final float dimen121 = z3.i_2.l((float) 16);
    public static final float dimen122 = z3.i_2.l((float) 24);

    static {
        z3.i_2.l((float) 32);
    }

    public static final float dimen123 = z3.i_2.l((float) 36);

    static {
        z3.i_2.l((float) 48);
        z3.i_2.l((float) 56);
    }

    public static final float dimen124 = z3.i_2.l((float) 64);
    public static final float dimen125 = z3.i_2.l((float) 0);

    static {
        z3.i_2.l((float) 1);
    }

    /**
     * Text sizes go through a separate converter and are stored as long, not float.
     */
    public static final long textSize1 = z3.x_2.i(8);
    public static final long textSize2 = z3.x_2.i(9);

    static {
        z3.x_2.i(11);
    }

    public static final long textSize3 = z3.x_2.i(12);
    public static final long textSize4 = z3.x_2.i(14);
    public static final long textSize5 = z3.x_2.i(13);
    public static final long textSize6 = z3.x_2.i(15);
    public static final long textSize7 = z3.x_2.i(16);
    public static final long textSize8 = z3.x_2.i(17);
    public static final long textSize9 = z3.x_2.i(20);
    public static final long textSize10 = z3.x_2.i(24);
    public static final long textSize11 = z3.x_2.i(36);

    static {
        z3.x_2.i(6);
    }

    public static final long textSize12 = z3.x_2.i(7);
    public static final long textSize13 = z3.x_2.i(9);
    public static final long textSize14 = z3.x_2.i(16);
    public static final long textSize15 = z3.x_2.i(18);
    public static final long textSize16 = z3.x_2.i(20);
    public static final long textSize17 = z3.x_2.i(22);
    public static final long textSize18 = z3.x_2.i(24);
    public static final long textSize19 = z3.x_2.i(46);
    /**
     * About 0.7071; computed in double, then narrowed to float.
     */
    public static final float invSqrt2 = 1.0f / ((float) Math.sqrt((double) 2.0f));

    public static final float getDimen1() {
        return dimen1;
    }

    public static final float getInvSqrt2() {
        return invSqrt2;
    }

    public static final float getDimen58() {
        return dimen58;
    }

    public static final float getDimen100() {
        return dimen100;
    }
}
