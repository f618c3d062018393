/*
 * Shows an alert dialog in two composable layers. showAlertDialog resolves its defaults, folds the
 * dismiss and confirm buttons into one content lambda and calls showAlertDialogContent. That
 * method resolves its own defaults and hands a body lambda to the platform Dialog. Both layers
 * keep each parameter's change state in a three-bit slot of a dirty int: slot i sits at bits 3i+1
 * to 3i+3, bit 0 is a force flag, and bit i of defaults selects the default for parameter i. Each
 * layer skips its body when every slot reads unchanged and no force is set, and registers a
 * restart lambda that calls it again with the resolved values.
 */
package app.ui.components;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import androidx.compose.ui.window.DialogProperties;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import w1.f_2;

/**
 * Alert dialog composables.
 * <p>
 * Each parameter owns a group of bits in the dirty flags; a set bit in {@code defaults}
 * marks a parameter that is replaced by its default value.
 *
 * @param onDismissRequest       Executes when the dialog requests to be dismissed.
 * @param confirmButton          A button which is meant to confirm a proposed action.
 * @param dismissButton          A button which is meant to dismiss a proposed action.
 * @param title                  The title of the dialog.
 * @param text                   The optional text of the dialog.
 * @param shape                  Defines the dialog's shape.
 * @param containerColor         The color used for the background of this dialog.
 * @param contentColor           The preferred color for content inside this dialog.
 * @param properties             Properties to further configure the dialog.
 */
public abstract class AlertDialogKt {
    /**
     * Parameters are indexed 0 to 9 in declaration order, from onDismissRequest to properties.
     * That index picks both the dirty slot and the defaults bit.
     */
    public static final void showAlertDialog(
            Function0 onDismissRequest,
            Function2 confirmButton,
            d2.o_2 modifier,
            Function2 dismissButton,
            Function2 title,
            Function2 text,
            k2.q3_2 shape,
            long containerColor,
            long contentColor,
            DialogProperties properties,
            Composer composer,
            int changed,
            int defaults
    ) {
        int dirty = changed;
        Composer restartComposer = composer.startRestartGroup(1967984963);
        // When the caller gave no state for slot 0, the instance is compared now: 4 marks it
        // changed and 2 marks it unchanged. For example, changed = 0 with an unchanged callback
        // gives dirty = 2.
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changedInstance(onDismissRequest) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.changedInstance(confirmButton) ? 32 : 16;
        }
        int defaultModifier = defaults & 4;
        if (defaultModifier != 0) {
            // A defaulted parameter gets both slot bits set without any comparison. Its low bit
            // then reads as unchanged in the skip test.
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= restartComposer.changed(modifier) ? 256 : 128;
        }
        int defaultDismissButton = defaults & 8;
        if (defaultDismissButton != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= restartComposer.changedInstance(dismissButton) ? 2048 : 1024;
        }
        int defaultTitle = defaults & 0x10;
        if (defaultTitle != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= restartComposer.changedInstance(title) ? 16384 : 8192;
        }
        int defaultText = defaults & 0x20;
        if (defaultText != 0) {
            dirty |= 0x30000;
        } else if ((0x30000 & changed) == 0) {
            dirty |= restartComposer.changedInstance(text) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            // For shape and the two colours, a default request always records unchanged here. The
            // slot is cleared later, once the real value is known.
            dirty |= (defaults & 0x40) == 0 && restartComposer.changed(shape) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirty |= (defaults & 0x80) == 0 && restartComposer.changed(containerColor) ? 8388608 : 4194304;
        }
        if ((changed & 0x6000000) == 0) {
            dirty |= (defaults & 0x100) == 0 && restartComposer.changed(contentColor) ? 67108864 : 33554432;
        }
        int defaultProperties = defaults & 0x200;
        if (defaultProperties != 0) {
            dirty |= 0x30000000;
        } else if ((changed & 0x30000000) == 0) {
            dirty |= restartComposer.changed(properties) ? 536870912 : 268435456;
        }
        DialogProperties properties1;
        // The mask keeps bit 0 and the low bit of each of the ten slots. 306783378 is that mask
        // with bit 0 off, so the body is skipped only when every slot reads unchanged and no force
        // is set.
        if (restartComposer.shouldExecute((dirty & 0x12492493) != 306783378, dirty & 1)) {
            restartComposer.startDefaults();
            // On a forced restart with defaults still valid, the defaults group is skipped and the
            // passed-in values are kept. Those are the already resolved values captured by the
            // restart lambda below.
            if ((changed & 1) != 0 && !restartComposer.getDefaultsInvalid()) {
                restartComposer.skipToGroupEnd();
                if ((defaults & 0x40) != 0) {
                    // On both paths the slots of a defaulted shape or colour are zeroed, so
                    // whatever receives these flags compares the value itself instead of trusting
                    // the unchanged mark set earlier.
                    dirty &= ~0x380000;
                }
                if ((defaults & 0x80) != 0) {
                    dirty &= 0xfe3fffff;
                }
                properties1 = properties;
                if ((defaults & 0x100) != 0) {
                    dirty &= 0xf1ffffff;
                }
            } else {
                if (defaultModifier != 0) {
                    modifier = d2.o_2.l0_3;
                }
                if (defaultDismissButton != 0) {
                    dismissButton = null;
                }
                if (defaultTitle != 0) {
                    title = null;
                }
                if (defaultText != 0) {
                    text = null;
                }
                if ((defaults & 0x40) != 0) {
                    shape = AppTheme.INSTANCE.getShapes(restartComposer, 6).getMedium();
                    dirty &= ~0x380000;
                }
                if ((defaults & 0x80) != 0) {
                    containerColor = AppTheme.INSTANCE.getColors(restartComposer, 6).getSurface();
                    dirty &= 0xfe3fffff;
                }
                if ((defaults & 0x100) != 0) {
                    // dirty >> 21 & 0xe moves the containerColor slot (bits 22-24) into slot 0, so
                    // contentColorFor is told whether its colour argument changed.
                    contentColor = ColorAlphas.contentColorFor(containerColor, restartComposer, dirty >> 21 & 0xe);
                    dirty &= 0xf1ffffff;
                }
                if (defaultProperties != 0) {
                    // The mask argument 7 marks all three boolean arguments as defaulted, so the
                    // false values passed here are not used.
                    properties1 = new DialogProperties(false, false, false, 7, null);
                } else {
                    properties1 = properties;
                }
            }
            restartComposer.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1967984963, dirty, -1, "androidx.compose.material.AlertDialog (AndroidAlertDialog.android.kt:41)");
            }
            // Bit 0 and bit 31 are dropped. Shifting right by 3 moves every slot down one place,
            // which lines up slots 4 to 9 with the callee's slots 3 to 8, since the callee has no
            // dismissButton parameter.
            int masked = 0x7ffffffe & dirty;
            // The dismiss and confirm buttons travel together into DialogSlotsLambda, and the
            // result becomes the callee's content argument.
            f_2 confirmSlot = w1.n_2.e(-309297447, true, new DialogSlotsLambda(dismissButton, confirmButton), restartComposer, 54);
            int shifted = masked >> 3;
            // Slots 0 and 2 keep their positions, and slot 1 is filled with 0x30 for the new
            // content lambda. For example, title's slot at bits 13-15 shifts to bits 10-12
            // (0x1c00), which is the callee's title slot.
            showAlertDialogContent(onDismissRequest, confirmSlot, modifier, title, text, shape, containerColor, contentColor, properties1, restartComposer,
                    dirty & 0x380 | (dirty & 0xe | 0x30) | shifted & 0x1c00 | 0xe000 & shifted | 0x70000 & shifted | 0x380000 & shifted
                    | 0x1c00000 & shifted | shifted & 0xe000000, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
            // Skipped runs still set properties1, so the restart lambda below has a value to
            // capture.
            properties1 = properties;
        }
        ScopeUpdateScope endRestartGroup = restartComposer.endRestartGroup();
        if (endRestartGroup != null) {
            // The parameters reassigned above are not effectively final, so Java needs these
            // copies before the lambda can capture them.
            d2.o_2 finalModifier = modifier;
            Function2 finalDismissButton = dismissButton;
            Function2 finalTitle = title;
            Function2 finalText = text;
            k2.q3_2 finalShape = shape;
            long finalContainerColor = containerColor;
            long finalContentColor = contentColor;
            DialogProperties finalProperties = properties1;
            // The lambda passes the caller's original changed and defaults. restartAlertDialog
            // adds the force bit before calling again.
            endRestartGroup.updateScope((nextComposer, force) -> restartAlertDialog(onDismissRequest, confirmButton, finalModifier,
                    finalDismissButton, finalTitle, finalText, finalShape, finalContainerColor, finalContentColor, finalProperties,
                    changed, defaults, nextComposer, (int) force));
        }
    }

    /**
     * Parameters are indexed 0 to 8: onDismissRequest, content, modifier, title, text, shape,
     * containerColor, contentColor, properties. The slots and defaults bits follow that order, so
     * the bit values differ from showAlertDialog.
     */
    public static final void showAlertDialogContent(
            Function0 onDismissRequest,
            Function2 content,
            d2.o_2 modifier,
            Function2 title,
            Function2 text,
            k2.q3_2 shape,
            long containerColor,
            long contentColor,
            DialogProperties properties,
            Composer composer,
            int changed,
            int defaults
    ) {
        int dirty = changed;
        Composer restartComposer = composer.startRestartGroup(1409209698);
        if ((changed & 6) == 0) {
            dirty = (restartComposer.changedInstance(onDismissRequest) ? 4 : 2) | changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= restartComposer.changedInstance(content) ? 32 : 16;
        }
        int defaultModifier = defaults & 4;
        if (defaultModifier != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= restartComposer.changed(modifier) ? 256 : 128;
        }
        int defaultTitle = defaults & 8;
        if (defaultTitle != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= restartComposer.changedInstance(title) ? 2048 : 1024;
        }
        int defaultText = defaults & 0x10;
        if (defaultText != 0) {
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= restartComposer.changedInstance(text) ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= (defaults & 0x20) == 0 && restartComposer.changed(shape) ? 131072 : 65536;
        }
        if ((0x180000 & changed) == 0) {
            dirty |= (defaults & 0x40) == 0 && restartComposer.changed(containerColor) ? 1048576 : 524288;
        }
        if ((changed & 0xc00000) == 0) {
            dirty |= (defaults & 0x80) == 0 && restartComposer.changed(contentColor) ? 8388608 : 4194304;
        }
        int defaultProperties = defaults & 0x100;
        if (defaultProperties != 0) {
            dirty |= 0x6000000;
        } else if ((changed & 0x6000000) == 0) {
            dirty |= restartComposer.changed(properties) ? 67108864 : 33554432;
        }
        DialogProperties properties1;
        // This is the same skip test over nine slots. 38347922 is the mask with bit 0 off.
        if (restartComposer.shouldExecute((dirty & 0x2492493) != 38347922, dirty & 1)) {
            restartComposer.startDefaults();
            if ((changed & 1) != 0 && !restartComposer.getDefaultsInvalid()) {
                restartComposer.skipToGroupEnd();
                if ((defaults & 0x20) != 0) {
                    dirty &= ~0x70000;
                }
                if ((defaults & 0x40) != 0) {
                    dirty &= ~0x380000;
                }
                if ((defaults & 0x80) != 0) {
                    dirty &= 0xfe3fffff;
                }
                properties1 = properties;
            } else {
                if (defaultModifier != 0) {
                    modifier = d2.o_2.l0_3;
                }
                if (defaultTitle != 0) {
                    title = null;
                }
                if (defaultText != 0) {
                    text = null;
                }
                if ((defaults & 0x20) != 0) {
                    shape = AppTheme.INSTANCE.getShapes(restartComposer, 6).getMedium();
                    dirty &= ~0x70000;
                }
                if ((defaults & 0x40) != 0) {
                    containerColor = AppTheme.INSTANCE.getColors(restartComposer, 6).getSurface();
                    dirty &= ~0x380000;
                }
                if ((defaults & 0x80) != 0) {
                    // The shift is 18 here because containerColor is parameter 6, whose slot sits
                    // at bits 19-21.
                    contentColor = ColorAlphas.contentColorFor(containerColor, restartComposer, dirty >> 18 & 0xe);
                    dirty &= 0xfe3fffff;
                }
                if (defaultProperties != 0) {
                    properties1 = new DialogProperties(false, false, false, 7, null);
                } else {
                    properties1 = properties;
                }
            }
            restartComposer.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1409209698, dirty, -1, "androidx.compose.material.AlertDialog (AndroidAlertDialog.android.kt:66)");
            }
            // 0xffffffe clears bit 0 and the top four bits. masked >> 21 & 0x70 moves the
            // properties slot (bits 25-27) to bits 4-6, which is Dialog's slot 1. 0x180 fills slot
            // 2 for the body lambda, and onDismissRequest keeps slot 0.
            int masked = 0xffffffe & dirty;
            AndroidDialog_androidKt.Dialog(onDismissRequest, properties1,
                    w1.n_2.e(-488319269, true, new DialogBodyLambda(content, modifier, title, text, shape, containerColor, contentColor), restartComposer, 54),
                    restartComposer, dirty & 0xe | 0x180 | masked >> 21 & 0x70, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
            properties1 = properties;
        }
        ScopeUpdateScope endRestartGroup = restartComposer.endRestartGroup();
        if (endRestartGroup != null) {
            d2.o_2 finalModifier = modifier;
            Function2 finalTitle = title;
            Function2 finalText = text;
            k2.q3_2 finalShape = shape;
            long finalContainerColor = containerColor;
            long finalContentColor = contentColor;
            DialogProperties finalProperties = properties1;
            endRestartGroup.updateScope((nextComposer, force) -> restartAlertDialogContent(onDismissRequest, content, finalModifier,
                    finalTitle, finalText, finalShape, finalContainerColor, finalContentColor, finalProperties,
                    changed, defaults, nextComposer, (int) force));
        }
    }

    private static final Unit restartAlertDialog(Function0 onDismissRequest, Function2 confirmButton, d2.o_2 modifier, Function2 dismissButton, Function2 title, Function2 text, k2.q3_2 shape, long containerColor, long contentColor, DialogProperties properties, int changed, int defaults, Composer composer, int force) {
        // changed | 1 sets the force bit. Because the skip test includes bit 0, the restarted call
        // then runs its body even when every slot reads unchanged.
        showAlertDialog(onDismissRequest, confirmButton, modifier, dismissButton, title, text, shape, containerColor, contentColor, properties, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }

    private static final Unit restartAlertDialogContent(Function0 onDismissRequest, Function2 content, d2.o_2 modifier, Function2 title, Function2 text, k2.q3_2 shape, long containerColor, long contentColor, DialogProperties properties, int changed, int defaults, Composer composer, int force) {
        showAlertDialogContent(onDismissRequest, content, modifier, title, text, shape, containerColor, contentColor, properties, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
