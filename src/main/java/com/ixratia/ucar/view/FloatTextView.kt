/*
 * A TextView the user can drag up and down inside its parent, kept between the height of a leading
 * RelativeLayout sibling and the top of a WorkStateBar sibling. After the first layout, initView
 * measures the siblings once to set upLimit and downLimit. onTouchEvent then shifts the view by
 * each raw-Y step and clamps it to those limits. Once movement passes sensitivity it marks a drag,
 * so the ACTION_UP is consumed and no click fires.
 */
package com.ixratia.ucar.view

import android.annotation.SuppressLint
import android.content.Context
import android.support.v7.widget.AppCompatTextView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout

import com.ixratia.ucar.main.view.WorkStateBar

/**
 * 自定义可上下拖动的TextView控件
 */
class FloatTextView : AppCompatTextView {
    private val isCanMove = true//true表示启用拖动功能
    private var downY = 0f//手指按下的Y坐标
    private var pressY = 0f//按下时的Y坐标，用于累计拖动距离
    private var isDragging = false//用于判断是否处于拖动的状态
    /**
     * Stays at 800 px only if no WorkStateBar sibling is found at first layout.
     */
    private var downLimit = 800//表示可以向下拖动的Y坐标值
    private var upLimit = 0//表示向上拖动的y坐标值
    private val sensitivity = 10//点击事件敏感度


    constructor(context: Context, attributes: AttributeSet) : this(context, attributes, -1)

    constructor(context: Context, attributes: AttributeSet, defStyle: Int) : super(context, attributes, defStyle) {
        initView()
    }

    private fun initView() {
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed at once, so the limits are measured on the first layout pass only; later
                // size changes don't update them.
                viewTreeObserver.removeGlobalOnLayoutListener(this)
                val viewGroup = parent as ViewGroup
                try {
                    if (viewGroup.getChildAt(0) is RelativeLayout) {
                        upLimit = viewGroup.getChildAt(0).measuredHeight
                    }
                    // Scans from the last child down, so the last WorkStateBar in child order
                    // wins. With a parent of 1000, this view at 100 and a bar at 80, downLimit is
                    // 820, which leaves the view's bottom 80 px above the parent's bottom.
                    for (childCount in viewGroup.childCount - 1 downTo 0) {
                        if (viewGroup.getChildAt(childCount) is WorkStateBar) {
                            downLimit = (parent as ViewGroup).measuredHeight - measuredHeight - viewGroup.getChildAt(childCount).measuredHeight
                            break
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                this.downY = event.rawY
                pressY = event.rawY
                isDragging = false
                return super.onTouchEvent(event)
            }
            MotionEvent.ACTION_MOVE -> {
                // Raw coordinates are used because coordinates relative to the view shift as the
                // view moves. With y 300, downY 500 and rawY 520, the new top is 320 before
                // clamping.
                var y = y + event.rawY - downY
                //本次移动的距离
                val moveY = event.rawY - downY
                //如果超过向下拖动的限制就赋值为downLimit
                if (y > downLimit) {
                    y = downLimit.toFloat()
                }
                //如果Y小于最上方的坐标就赋值为upLimit
                if (y < upLimit) {
                    y = upLimit.toFloat()
                }
                if (isCanMove) {
                    setY(y)
                }
                //如果过量变大则判定持续拖动事件
                if (Math.abs(moveY) > sensitivity || Math.abs(event.rawY - pressY) > sensitivity) {
                    // Also measured from the press position, so a slow drag made of small steps
                    // counts as dragging.
                    isDragging = true
                }
                // Resetting downY makes each move relative to the previous event, which keeps the
                // view from running ahead of the finger.
                downY = event.rawY
                return super.onTouchEvent(event)
            }
            // Returning true without calling super keeps the superclass from treating the release
            // after a drag as a click.
            MotionEvent.ACTION_UP -> if (isDragging) {
                return true

            } else {
                return super.onTouchEvent(event)
            }
            else -> return super.onTouchEvent(event)
        }
    }
}
