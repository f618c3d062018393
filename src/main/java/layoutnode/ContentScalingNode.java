/*
 * Measures, lays out and draws content supplied by an abstract controller, reshaping incoming
 * constraints around the size the controller reports. Sizes move as longs that pack a width float
 * in the upper 32 bits and a height float in the lower 32. measure and the four intrinsic queries
 * first pass the raw constraints to the optional sizeObserver, then reshape them with
 * adjustConstraints, which relies on resolveContentSize and the alignment field. draw reuses
 * resolveContentSize and offsets the content using the modifier field.
 */
package layoutnode;

import a3.e2_2;
import a3.r1_2;
import a3.s0_2;
import a3.s_2;
import a3.u0_2;
import a3.v0_2;

import renbera.b2_2;
import renbera.e0_2;
import renbera.t_2;

import d2.o_2;

import j2.k_2;

import app.focus.h0_2;
import app.focus.j_2;

import k2.t1_2;

import kotlin.Unit;

public abstract class ContentScalingNode extends o_2.c_2 implements t_2, e0_2, b2_2 {

    public ContentScalingNode(d2.e_2 modifier, a3.i_2 alignment, float alpha, t1_2 colorFilter, boolean clip, String contentDescription, u9.i_2 sizeObserver) {
        this.modifier = modifier;
        this.alignment = alignment;
        this.alpha = alpha;
        this.colorFilter = colorFilter;
        this.clip = clip;
        this.contentDescription = contentDescription;
        this.sizeObserver = sizeObserver;
    }

    /**
     * Returns k_2.b.b() when k_2.k(maximum) holds. Returns maximum when the controller size is
     * unspecified or when alignment.a yields a non-finite side. Otherwise returns e2_2.b of the
     * alignment result and the patched content size.
     */
    private final long resolveContentSize(long maximum) {
        if (k_2.k(maximum)) return k_2.b.b();

        long size = this.getController().k();
        // 9205357640488583168L is the packed value of an unspecified size
        if (size == 9205357640488583168L) return maximum;

        // Non-finite sides are taken from maximum; the negated test also catches NaN, because any
        // comparison with NaN is false. Example: a controller size of (infinity, 50) with maximum
        // (200, 400) becomes (200, 50).
        float width = Float.intBitsToFloat((int)(size >> 32));
        if (!(Math.abs(width) <= Float.MAX_VALUE)) {
            width = Float.intBitsToFloat((int)(maximum >> 32));
        }
        float height = Float.intBitsToFloat((int)(size & 0xFFFFFFFFL));
        if (!(Math.abs(height) <= Float.MAX_VALUE)) {
            height = Float.intBitsToFloat((int)(maximum & 0xFFFFFFFFL));
        }
        size = k_2.d((long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xFFFFFFFFL);
        long scaledSize = this.alignment.a(size, maximum);

        if (!(Math.abs(Float.intBitsToFloat((int)(scaledSize >> 32))) <= Float.MAX_VALUE)) return maximum;
        if (!(Math.abs(Float.intBitsToFloat((int)(scaledSize & 0xFFFFFFFFL))) <= Float.MAX_VALUE)) return maximum;

        return e2_2.b(scaledSize, size);
    }

    /**
     * <p>Adjusts the incoming constraints. The constraints are mapped to a new set of constraints
     * that reflects {@link ContentScalingNode#alignment}. This value is passed to the measurable to get the `placeable`
     * to use to calculate the layout.
     */
    private final long adjustConstraints(long modifierConstraints) {
        boolean widthFixed = z3.c_2.j(modifierConstraints);
        boolean heightFixed = z3.c_2.i(modifierConstraints);
        if (widthFixed && heightFixed) {
            return modifierConstraints;
        }

        o2.c_2 painter = this.getController();
        boolean contentIsBounded =
            z3.c_2.h(modifierConstraints) && z3.c_2.g(modifierConstraints);

        long contentSize = painter.k();

        // For an unspecified content size, the constraints are bounded and either the controller
        // is not a u9.e_2 or its state's a() is non-null: z3.c_2.d rebuilds them from their l()
        // and k() values. Otherwise they pass through unchanged.
        if (contentSize == 9205357640488583168L) {
            return contentIsBounded && (!(painter instanceof u9.e_2) || ((u9.e_2.c_2) ((u9.e_2) painter).x().getValue()).a() != null) ? z3.c_2.d(modifierConstraints, z3.c_2.l(modifierConstraints), 0, z3.c_2.k(modifierConstraints), 0, 10, null) : modifierConstraints;
        }

        float constraintWidth;
        float constraintHeight;

        // The case where both sides are fixed has already returned, so at most one side is fixed
        // here; in the bounded case the l() and k() values replace the content size.
        if (contentIsBounded && (widthFixed || heightFixed)) {
            constraintWidth = z3.c_2.l(modifierConstraints);
            constraintHeight = z3.c_2.k(modifierConstraints);
        } else {
            float intrinsicWidth = Float.intBitsToFloat((int)(contentSize >> 32));
            float intrinsicHeight = Float.intBitsToFloat((int)(contentSize & 0xFFFFFFFFL));
            // A finite intrinsic side goes through m_2.d or m_2.c; an infinite or NaN one falls
            // back to n() or m() of the constraints.
            constraintWidth =
                Math.abs(intrinsicWidth) <= Float.MAX_VALUE ? m_2.d(modifierConstraints, intrinsicWidth) : z3.c_2.n(modifierConstraints);
            constraintHeight =
                Math.abs(intrinsicHeight) <= Float.MAX_VALUE ? m_2.c(modifierConstraints, intrinsicHeight) : z3.c_2.m(modifierConstraints);
        }
        long constraintSize = (long) Float.floatToRawIntBits(constraintWidth) << 32 | Float.floatToRawIntBits(constraintHeight) & 0xFFFFFFFFL;
        // Resolving through the same helper that draw uses keeps the measured and drawn content
        // sizes in step.
        long scaledConstraintSize = this.resolveContentSize(k_2.d(constraintSize));

        // Each resolved side becomes an int through gn.a_2.d and is passed with the constraints to
        // z3.d_2.g or z3.d_2.f.
        return z3.c_2.d(modifierConstraints, z3.d_2.g(modifierConstraints, gn.a_2.d(Float.intBitsToFloat((int)(scaledConstraintSize >> 32)))), 0, z3.d_2.f(modifierConstraints, gn.a_2.d(Float.intBitsToFloat((int)(scaledConstraintSize & 0xFFFFFFFFL)))), 0, 10, null);
    }

    /**
     * The four intrinsic queries share this shape and differ only in the dimension given and the
     * measurable call. The constraints carry just that dimension, and sizeObserver sees them. When
     * the controller has a size, the answer is at least the adjusted constraints' n() or m()
     * value; otherwise the measurable's answer passes through unchanged.
     */
    @Override
    public int m(
            a3.t_2 $this$minIntrinsicWidth, s_2 measurable, int height) {
        long constraints = z3.d_2.b(0, 0, 0, height, 7, null);

        u9.i_2 sizeObserver = this.sizeObserver;
        if (sizeObserver != null) {
            sizeObserver.q(constraints);
        }
        if (this.getController().k() != 9205357640488583168L) {
            long adjustConstraints = this.adjustConstraints(constraints);
            // Math.max keeps the answer from falling below the wrapped measurable's own answer.
            return Math.max(z3.c_2.n(adjustConstraints), measurable.W(height));
        }

        return measurable.W(height);
    }

    @Override
    public int J(
            a3.t_2 $this$minIntrinsicHeight, s_2 measurable, int width) {
        long constraints = z3.d_2.b(0, width, 0, 0, 13, null);

        u9.i_2 sizeObserver = this.sizeObserver;
        if (sizeObserver != null) {
            sizeObserver.q(constraints);
        }
        if (this.getController().k() != 9205357640488583168L) {
            long adjustConstraints = this.adjustConstraints(constraints);
            return Math.max(z3.c_2.m(adjustConstraints), measurable.n(width));
        }

        return measurable.n(width);
    }

    @Override
    public int Q(
            a3.t_2 $this$maxIntrinsicHeight, s_2 measurable, int width) {
        long constraints = z3.d_2.b(0, width, 0, 0, 13, null);

        u9.i_2 sizeObserver = this.sizeObserver;
        if (sizeObserver != null) {
            sizeObserver.q(constraints);
        }
        if (this.getController().k() != 9205357640488583168L) {
            long adjustConstraints = this.adjustConstraints(constraints);
            return Math.max(z3.c_2.m(adjustConstraints), measurable.Q(width));
        }

        return measurable.Q(width);
    }

    @Override
    public int C(
            a3.t_2 $this$maxIntrinsicWidth, s_2 measurable, int height)
     {
        long constraints = z3.d_2.b(0, 0, 0, height, 7, null);

        u9.i_2 sizeObserver = this.sizeObserver;
        if (sizeObserver != null) {
            sizeObserver.q(constraints);
        }
        if (this.getController().k() != 9205357640488583168L) {
            long adjustConstraints = this.adjustConstraints(constraints);
            return Math.max(z3.c_2.n(adjustConstraints), measurable.b0(height));
        }

        return measurable.b0(height);
    }

    @Override
    public boolean x2() {
        return false;
    }

    /**
     * The modifier field computes the offset from the resolved content size and the draw area,
     * both converted by m_2.n, in the current layout direction.
     */
    @Override
    public void n(
            m2.c_2 $this$draw) {
        long intrinsicSize = this.resolveContentSize($this$draw.b());

        long scaledSize = this.modifier.a(m_2.n(intrinsicSize), m_2.n($this$draw.b()), $this$draw.getLayoutDirection());
        int x = z3.o_2.k(scaledSize);
        int y = z3.o_2.l(scaledSize);

        m2.d_2 drawContext = $this$draw.R1();
        long size = drawContext.b();
        drawContext.g().v();
        // The finally step runs g().n() and re-applies the size read before g().v() even when the
        // controller throws, keeping those two calls paired.
        try {
            m2.h_2 transform = drawContext.a();
            if (this.clip) {
                m2.h_2.f(transform, 0, 0, 0, 0, 0, 31, null);
            }

            transform.d(x, y);
            // The controller draws at intrinsicSize rather than over the whole area, using the
            // current alpha and colorFilter.
            this.getController().j($this$draw, intrinsicSize, this.alpha, this.colorFilter);
        } finally {
            drawContext.g().n();
            drawContext.h(size);
        }
        $this$draw.l2();
    }

    @Override
    public u0_2 e(
            v0_2 $this$measure, s0_2 measurable, long constraints) {
        u9.i_2 sizeObserver = this.sizeObserver;
        if (sizeObserver != null) {
            sizeObserver.q(constraints);
        }
        // The child is measured under the adjusted constraints, and its Q0() by E0() size becomes
        // this node's size. placeContent puts the child at (0, 0), since the offset is applied
        // only in draw.
        r1_2 placeable = measurable.e0(this.adjustConstraints(constraints));
        return v0_2.y0($this$measure, placeable.Q0(), placeable.E0(), null, ($this$layout) -> {
            ContentScalingNode.placeContent(placeable, $this$layout);
            return Unit.a;
        }, 4, null);
    }

    private d2.e_2 modifier;

    private a3.i_2 alignment;
    private float alpha;
    private t1_2 colorFilter;
    private boolean clip;
    private String contentDescription;
    /**
     * Optional; when non-null it receives the raw constraints in measure and in each intrinsic
     * query, before any adjustment.
     */
    private u9.i_2 sizeObserver;

    public final u9.i_2 getSizeObserver() {
        return this.sizeObserver;
    }

    public final String getContentDescription() {
        return this.contentDescription;
    }

    public final void setAlignment(a3.i_2 alignment) {
        this.alignment = alignment;
    }

    public final void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public final void setColorFilter(t1_2 colorFilter) { this.colorFilter = colorFilter; }

    public final void setClip(boolean clip) {
        this.clip = clip;
    }

    public final void setContentDescription(String contentDescription) { this.contentDescription = contentDescription; }

    public final void setSizeObserver(u9.i_2 sizeObserver) {
        this.sizeObserver = sizeObserver;
    }

    public final void setModifier(d2.e_2 alignment) { this.modifier = alignment; }

    /**
     * Read afresh on every measure, intrinsic query and draw; ControllerScalingNode returns a
     * fixed instance.
     */
    public abstract o2.c_2 getController();

    /**
     * A null contentDescription leaves the scope untouched; otherwise j3.e0_2.b0 receives the
     * description and j3.e0_2.o0 receives j_2.b.e().
     */
    @Override
    public void k2(h0_2 drawScope) {
        String contentDescription = this.contentDescription;
        if (contentDescription != null) {
            j3.e0_2.b0(drawScope, contentDescription);
            j3.e0_2.o0(drawScope, j_2.b.e());
        }
    }

    private static final Unit placeContent(r1_2 placeable, r1_2.a_2 $this$layout) {
        r1_2.a_2.J($this$layout, placeable, 0, 0, 0.0f, 4, null);
        return Unit.a;
    }
}
