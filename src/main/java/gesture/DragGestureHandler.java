/*
 * Builds a pointer-input modifier that drives a DragController, with both handlers built here
 * passed to CellFilter.detectDrag. The DragListener works from relative movement: it records the
 * buttons at start, then adds each move delta to a running total and passes the resulting position
 * to the controller. The PointerDragHandler works from absolute pointer positions for drag, hover,
 * move and scroll. Both resolve layout coordinates through coordinatesProvider on every call and
 * act only while those coordinates are non-null and attached. Both consult DragChecks.isActive
 * with dragId, either before acting or to form their return value, and each keeps its own
 * lastOffset.
 */
package gesture;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.layout.LayoutCoordinates;

import dragging.CellFilter;
import dragging.DragChecks;
import dragging.DragController;
import dragging.PointerButtons;
import dragging.PointerDragHandler;

import dragging.Offset;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.ui.Modifier;

import textfield.DragListener;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import androidx.compose.ui.input.pointer.SuspendingPointerInputFilterKt;
import androidx.compose.ui.input.pointer.PointerInputScope;

public abstract class DragGestureHandler {
    /**
     * coordinatesProvider is invoked on every event rather than once, so current coordinates are
     * always used. It may return null, and every handler tolerates that.
     */
    public static final Modifier dragGesture(final DragController dragController, final long dragId, final Function0 coordinatesProvider) {
        final DragListener dragListener = new DragListener() {
            // lastOffset is the last position the controller accepted. accumulated holds deltas
            // not yet accepted. buttons holds what onStart received and stays none until then.
            private long lastOffset = Offset.companion.zeroPacked();
            private long accumulated = Offset.companion.zeroPacked();
            private PointerButtons buttons = PointerButtons.companion.none();

            @Override
            public void onCancel() {
                // The controller is cancelled only while this dragId is active. onStop applies the
                // same check.
                if (DragChecks.isActive(dragController, dragId)) {
                    dragController.cancel();
                }
            }

            @Override
            public void onDown(long position) {
            }

            @Override
            public void onEnd() {
            }

            @Override
            public void onMove(long delta) {
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates) coordinatesProvider.invoke();
                if (layoutCoordinates != null) {
                    if (layoutCoordinates.isAttached() && DragChecks.isActive(dragController, dragId)) {
                        // Deltas pile up until the controller accepts the new position
                        this.accumulated = Offset.plus(this.accumulated, delta);
                        // Worked example: lastOffset is (10, 10) and a delta of (3, 0) was
                        // rejected; then a delta of (2, 0) arrives. accumulated becomes (5, 0) and
                        // the target becomes (15, 10). On acceptance lastOffset becomes (15, 10)
                        // and accumulated returns to zero. On rejection both keep their values.
                        long plus = Offset.plus(this.lastOffset, this.accumulated);
                        // This path passes true as the last argument, while every
                        // PointerDragHandler call passes false.
                        if (dragController.drag(layoutCoordinates, plus, this.lastOffset, false, this.buttons, true)) {
                            this.lastOffset = plus;
                            this.accumulated = Offset.companion.zeroPacked();
                        }
                    }
                }
            }

            @Override
            public void onStart(long position, PointerButtons pointerButtons) {
                // Buttons are stored before the attachment check, so even a detached start changes
                // the buttons that later moves report.
                this.buttons = pointerButtons;
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates) coordinatesProvider.invoke();
                if (layoutCoordinates != null) {
                    if (!layoutCoordinates.isAttached()) {
                        return;
                    }
                    dragController.startDrag(layoutCoordinates, position, this.buttons, true);
                    this.lastOffset = position;
                }
                // Leftover deltas are cleared only if this dragId is active. With null coordinates
                // startDrag is skipped, yet this check still runs.
                if (DragChecks.isActive(dragController, dragId)) {
                    this.accumulated = Offset.companion.zeroPacked();
                }
            }

            @Override
            public void onStop() {
                if (DragChecks.isActive(dragController, dragId)) {
                    dragController.cancel();
                }
            }
        };
        final PointerDragHandler pointerDragHandler = new PointerDragHandler() {
            private long lastOffset = Offset.companion.zeroPacked();

            @Override
            public void onCancel() {
                // Unlike the listener's onCancel, this cancels without checking isActive.
                dragController.cancel();
            }

            @Override
            public boolean onDrag(long pointerPos, PointerButtons buttons, int pointerId) {
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates) coordinatesProvider.invoke();
                if (layoutCoordinates != null) {
                    if (!layoutCoordinates.isAttached()) {
                        return false;
                    }
                    // The drag starts at the absolute position. The result is whether this dragId
                    // is active afterwards, and it is false for null or detached coordinates.
                    dragController.startDrag(layoutCoordinates, pointerPos, buttons, false);
                    this.lastOffset = pointerPos;
                    return DragChecks.isActive(dragController, dragId);
                }
                return false;
            }

            @Override
            public boolean onHover(long pointerPos) {
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates) coordinatesProvider.invoke();
                if (layoutCoordinates != null) {
                    if (!layoutCoordinates.isAttached()) {
                        return false;
                    }
                    // Hover forwards the position with no buttons and without checking isActive
                    // first. lastOffset moves only if the controller accepts the position.
                    if (dragController.drag(layoutCoordinates, pointerPos, this.lastOffset, false, PointerButtons.companion.none(), false)) {
                        this.lastOffset = pointerPos;
                    }
                    return DragChecks.isActive(dragController, dragId);
                }
                return false;
            }

            @Override
            public boolean onMove(long pointerPos, PointerButtons buttons) {
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates) coordinatesProvider.invoke();
                if (layoutCoordinates != null) {
                    if (!layoutCoordinates.isAttached()) {
                        return false;
                    }
                    // An inactive drag returns false before drag is called. Null coordinates fall
                    // through to true with nothing forwarded.
                    if (!DragChecks.isActive(dragController, dragId)) {
                        return false;
                    }
                    if (dragController.drag(layoutCoordinates, pointerPos, this.lastOffset, false, buttons, false)) {
                        this.lastOffset = pointerPos;
                    }
                }
                return true;
            }

            @Override
            public boolean onScroll(long pointerPos) {
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates) coordinatesProvider.invoke();
                if (layoutCoordinates != null) {
                    if (!layoutCoordinates.isAttached()) {
                        return false;
                    }
                    if (!DragChecks.isActive(dragController, dragId)) {
                        return false;
                    }
                    // This matches onMove except that it always reports no buttons.
                    if (dragController.drag(layoutCoordinates, pointerPos, this.lastOffset, false, PointerButtons.companion.none(), false)) {
                        this.lastOffset = pointerPos;
                    }
                }
                return true;
            }
        };
        // Both handler objects serve as pointerInput keys and are also used in the block. They are
        // new objects on each dragGesture call, so the keys differ from call to call.
        return SuspendingPointerInputFilterKt.pointerInput(Modifier.Companion, pointerDragHandler, dragListener, new Function2<PointerInputScope, Continuation, Object>() {
            @Override
            public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
                Object detectDrag = CellFilter.detectDrag(pointerInputScope, pointerDragHandler, dragListener, continuation);
                // When detectDrag suspends, the suspension marker is passed back unchanged.
                // Otherwise the result is Unit.
                return detectDrag == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? detectDrag : Unit.INSTANCE;
            }
        });
    }
}
