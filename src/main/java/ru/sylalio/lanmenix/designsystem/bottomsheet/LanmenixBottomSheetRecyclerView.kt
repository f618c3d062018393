/*
 * Vertical list for a bottom sheet that can cap its height at a fraction of the screen height and
 * coordinates touch interception with its parent. A scroll listener keeps canScrollUp current.
 * Every dispatched touch event then tells the parent to stay out while the list is not at its top,
 * so drags at the top can pass to the enclosing view. Measuring uses the cap only when peekRatio
 * is positive and an Activity is found.
 */
package ru.sylalio.lanmenix.designsystem.bottomsheet

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import logging.ErrorLogger
import app.resources2.ResourceIds

/**
 * RecyclerView для bottom sheet, высота которого может ограничиваться долей высоты экрана.
 */
class LanmenixBottomSheetRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Пиковая высота, в зависимости от высоты экрана.
     */
    private var peekRatio: Float

    /**
     * Показывает, можно ли проскроллить список вверх.
     */
    private var canScrollUp = true

    init {
        // 0 means no height cap, and the value stays 0 when there are no attributes or reading
        // them fails.
        peekRatio = 0f
        attrs?.let { attributes ->
            readAttributes(context, attributes)
        }
        requestDisallowInterceptTouchEvent(true)
        addScrollTracking()
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, ResourceIds.bottomSheetRecyclerView)
        try {
            peekRatio = typedArray.getFloat(ResourceIds.bottomSheetRecyclerViewPeekRatio, 0f)
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Задает размеры представления, максимально - пиковая высота, минимально - содержимое.
     */
    private fun measureWithPeekRatio(activity: Activity, heightMeasureSpec: Int, widthMeasureSpec: Int) {
        val display = activity.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        // Example: a 2000 px screen with peekRatio 0.6 gives a 1200 px cap.
        val peekHeight = (size.y * peekRatio).toInt()
        val measureHeight =
            when (MeasureSpec.getMode(heightMeasureSpec)) {
                MeasureSpec.UNSPECIFIED -> {
                    // The parent sets no limit, so the cap alone decides the height.
                    Int.MAX_VALUE
                }
                MeasureSpec.AT_MOST -> {
                    MeasureSpec.getSize(heightMeasureSpec)
                }
                MeasureSpec.EXACTLY -> {
                    MeasureSpec.getSize(heightMeasureSpec)
                }
                else -> {
                    peekHeight
                }
            }
        // The result is always passed as AT_MOST, even for EXACTLY, so content shorter than the
        // cap wraps. With EXACTLY 800 and a 1200 cap, the list takes at most 800.
        val desiredHeight = minOf(peekHeight, measureHeight)
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.AT_MOST))
    }

    /**
     * Отслеживает изменения скролла в списке и обновляет состояние [canScrollUp].
     */
    private fun addScrollTracking() {
        val tracking = object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // canScrollVertically(-1) is false only when the list is at its top; before the
                // first scroll the flag is still true.
                canScrollUp = canScrollVertically(-1)
            }
        }
        addOnScrollListener(tracking)
    }

    /**
     * Возвращает Activity из контекста или из базового контекста ContextWrapper.
     */
    private fun getActivity(): Activity? =
        context as? Activity ?: (context as? ContextWrapper)?.baseContext as? Activity

    /**
     * Запрещает родителю перехватывать касания, пока список можно проскроллить вверх.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // When canScrollUp is false, the parent may intercept this gesture.
        parent.requestDisallowInterceptTouchEvent(canScrollUp)
        return super.dispatchTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // getActivity unwraps only one ContextWrapper level. Deeper wrapping yields null and falls
        // back to normal measuring.
        val activity = getActivity()
        if (activity != null && peekRatio > 0f) {
            // Arguments go height first, then width, matching measureWithPeekRatio's parameter
            // order.
            measureWithPeekRatio(activity, heightMeasureSpec, widthMeasureSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_MOVE -> {
                requestDisallowInterceptTouchEvent(canScrollUp)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // The request is released at the end of the gesture, so the next gesture starts
                // with interception allowed.
                requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onTouchEvent(event)
    }
}
