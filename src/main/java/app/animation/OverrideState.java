/*
 * Collects optional per-property overrides, each held in an o5_2 state holder, and answers p_2
 * lookups through a(). The subtype of the w_2 key selects a field, and a() returns the held value,
 * or the caller's fallback when that field is unset. mergeFrom layers another instance on top by
 * taking only its set fields, so merging several instances in turn leaves the last set holder for
 * each property. Setters assign holders directly.
 */
package app.animation;

import androidx.compose.runtime.o5_2;

import java.util.List;

import k2.s1_2;
import k2.s3_2;

import kotlin.NoWhenBranchMatchedException;

import p2.p_2;
import p2.w_2;

public final class OverrideState implements p_2 {
    /**
     * Every field starts null; null means the property is not overridden, and a() answers with the
     * fallback.
     */
    private o5_2 alpha;
    private o5_2 rotationX;
    private o5_2 rotationY;
    private o5_2 scaleX;
    private o5_2 scaleY;
    private o5_2 translationX;
    private o5_2 translationY;
    private o5_2 colorList;
    private o5_2 brush;
    private o5_2 shape;
    private o5_2 cornerRadius;
    private o5_2 borderWidth;
    private o5_2 color;
    private o5_2 elevation;
    private o5_2 zIndex;
    private o5_2 borderAlpha;

    /**
     * Numeric properties are read as Number and returned as a boxed float. Each call reads the
     * holder's current value, so a change inside a holder shows up on the next lookup without
     * merging again.
     */
    @Override
    public Object a(w_2 key, Object fallback) {
        // Key subtypes map to fields as follows: f_2 alpha, d_2 rotationX, e_2 rotationY, g_2
        // scaleX, h_2 scaleY, l_2 translationX, m_2 translationY, c_2 colorList, a_2 brush, b_2
        // color, i_2 shape, k_2 cornerRadius, j_2 borderWidth, p_2 elevation, n_2 zIndex and o_2
        // borderAlpha.
        if (key instanceof w_2.f_2) {
            if (this.alpha != null) {
                return ((Number)this.alpha.getValue()).floatValue();
            }
        } else {
            float value;
            if (key instanceof w_2.d_2) {
                if (this.rotationX != null) {
                    value = ((Number)this.rotationX.getValue()).floatValue();
                    return value;
                }
            } else if (key instanceof w_2.e_2) {
                if (this.rotationY != null) {
                    value = ((Number)this.rotationY.getValue()).floatValue();
                    return value;
                }
            } else if (key instanceof w_2.g_2) {
                if (this.scaleX != null) {
                    value = ((Number)this.scaleX.getValue()).floatValue();
                    return value;
                }
            } else if (key instanceof w_2.h_2) {
                if (this.scaleY != null) {
                    value = ((Number)this.scaleY.getValue()).floatValue();
                    return value;
                }
            } else if (key instanceof w_2.l_2) {
                if (this.translationX != null) {
                    value = ((Number)this.translationX.getValue()).floatValue();
                    return value;
                }
            } else {
                if (key instanceof w_2.m_2) {
                    // An unset translationY returns the fallback here; the other branches reach
                    // the same result by falling through to the final return.
                    if (this.translationY == null) {
                        return fallback;
                    }

                    value = ((Number)this.translationY.getValue()).floatValue();
                    return value;
                }
                if (key instanceof w_2.c_2) {
                    if (this.colorList != null) {
                        List list = (List)this.colorList.getValue();
                        // A colorList holder whose current value is null also yields the fallback.
                        if (list != null) {
                            return list;
                        }
                    }
                } else if (key instanceof w_2.a_2) {
                    if (this.brush != null) {
                        // The brush and shape branches both call A() on the held s1_2 value and
                        // wrap the result in a new s3_2 with null as the second argument, so each
                        // lookup returns a fresh object.
                        return new s3_2(((s1_2)this.brush.getValue()).A(), null);
                    }
                } else if (key instanceof w_2.b_2) {
                    if (this.color != null) {
                        return ((Number)this.color.getValue()).floatValue();
                    }
                } else if (key instanceof w_2.i_2) {
                    if (this.shape != null) {
                        return new s3_2(((s1_2)this.shape.getValue()).A(), null);
                    }
                } else if (key instanceof w_2.k_2) {
                    if (this.cornerRadius != null) {
                        return ((Number)this.cornerRadius.getValue()).floatValue();
                    }
                } else if (key instanceof w_2.j_2) {
                    if (this.borderWidth != null) {
                        return ((Number)this.borderWidth.getValue()).floatValue();
                    }
                } else if (key instanceof w_2.p_2) {
                    if (this.elevation != null) {
                        return ((Number)this.elevation.getValue()).floatValue();
                    }
                } else if (key instanceof w_2.n_2) {
                    if (this.zIndex != null) {
                        return ((Number)this.zIndex.getValue()).floatValue();
                    }
                } else {
                    // A key of any other w_2 subtype throws NoWhenBranchMatchedException instead
                    // of returning the fallback.
                    if (!(key instanceof w_2.o_2)) {
                        throw new NoWhenBranchMatchedException();
                    }

                    if (this.borderAlpha != null) {
                        return ((Number)this.borderAlpha.getValue()).floatValue();
                    }
                }
            }
        }

        // Reached whenever the matched property has no holder.
        return fallback;
    }

    /**
     * Copies references, not values, so after merging both instances share the same o5_2 holders
     * and later updates to a shared holder are seen by both. For example, if this has alpha A and
     * scaleX S1 and other has only scaleX S2, the result keeps A and takes S2. Unset fields in
     * other never clear fields here.
     */
    public final void mergeFrom(OverrideState other) {
        if (other.alpha != null) {
            this.alpha = other.alpha;
        }

        if (other.rotationX != null) {
            this.rotationX = other.rotationX;
        }

        if (other.rotationY != null) {
            this.rotationY = other.rotationY;
        }

        if (other.scaleX != null) {
            this.scaleX = other.scaleX;
        }

        if (other.scaleY != null) {
            this.scaleY = other.scaleY;
        }

        if (other.translationX != null) {
            this.translationX = other.translationX;
        }

        if (other.translationY != null) {
            this.translationY = other.translationY;
        }

        if (other.colorList != null) {
            this.colorList = other.colorList;
        }

        if (other.brush != null) {
            this.brush = other.brush;
        }

        if (other.shape != null) {
            this.shape = other.shape;
        }

        if (other.cornerRadius != null) {
            this.cornerRadius = other.cornerRadius;
        }

        if (other.borderWidth != null) {
            this.borderWidth = other.borderWidth;
        }

        if (other.color != null) {
            this.color = other.color;
        }

        if (other.elevation != null) {
            this.elevation = other.elevation;
        }

        if (other.zIndex != null) {
            this.zIndex = other.zIndex;
        }

        if (other.borderAlpha != null) {
            this.borderAlpha = other.borderAlpha;
        }
    }

    /**
     * Each setter replaces its holder outright; passing null removes the override, so a() returns
     * the fallback for that property again.
     */
    public final void setColor(o5_2 state) {
        this.color = state;
    }

    public final void setBrush(o5_2 state) {
        this.brush = state;
    }

    public final void setColorList(o5_2 state) {
        this.colorList = state;
    }

    public final void setRotationX(o5_2 state) {
        this.rotationX = state;
    }

    public final void setRotationY(o5_2 state) {
        this.rotationY = state;
    }

    public final void setAlpha(o5_2 state) {
        this.alpha = state;
    }

    public final void setScaleX(o5_2 state) {
        this.scaleX = state;
    }

    public final void setScaleY(o5_2 state) {
        this.scaleY = state;
    }

    public final void setBorderWidth(o5_2 state) {
        this.borderWidth = state;
    }

    public final void setShape(o5_2 state) {
        this.shape = state;
    }

    public final void setCornerRadius(o5_2 state) {
        this.cornerRadius = state;
    }

    public final void setTranslationX(o5_2 state) {
        this.translationX = state;
    }

    public final void setTranslationY(o5_2 state) {
        this.translationY = state;
    }

    public final void setZIndex(o5_2 state) {
        this.zIndex = state;
    }

    public final void setBorderAlpha(o5_2 state) {
        this.borderAlpha = state;
    }

    public final void setElevation(o5_2 state) {
        this.elevation = state;
    }
}
