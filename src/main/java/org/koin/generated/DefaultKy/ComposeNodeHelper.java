/*
 * Records value as the composer's remembered value, then passes applyValue and block to that same
 * composer's apply, in that order.
 */
package org.koin.generated.DefaultKy;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public abstract class ComposeNodeHelper {
    public static void keyedContent(int value, Composer composer, int applyValue, Function2 block) {
        composer.updateRememberedValue(value);
        composer.apply(applyValue, block);
    }
}
