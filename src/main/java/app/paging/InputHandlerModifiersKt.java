/*
 * Builds a PagingInputHandler from a source and optional options, and returns the modifier's O0
 * result for it.
 */
package app.paging;

import d2.o_2;

public abstract class InputHandlerModifiersKt {
    public static final o_2 withInputHandler(
            o_2 modifier,
            PagingSource source,
            InputOptions inputOptions
    ) {
        return modifier.O0(new PagingInputHandler(source, inputOptions));
    }

    public static o_2 withInputHandler$default(
            o_2 modifier,
            PagingSource source,
            InputOptions inputOptions,
            int mask,
            Object unused
    ) {
        // Bit 2 of mask means inputOptions was omitted, so null is passed on.
        if ((mask & 2) != 0) {
            inputOptions = null;
        }
        return withInputHandler(modifier, source, inputOptions);
    }
}
