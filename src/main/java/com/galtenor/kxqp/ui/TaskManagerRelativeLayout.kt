/*
 * Shows one task entry as an icon, a memory label and a name label, all built in code and placed
 * by hand rather than by RelativeLayout rules. onMeasure sizes the view from its largest child,
 * and onLayout positions children by index, so the layout depends on the order of the three
 * addView calls in init. The setters only update the three child views.
 */
package com.galtenor.kxqp.ui

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import kotlin.math.max

import display.DensityUtils

class TaskManagerRelativeLayout @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    private val drawableView: ImageView
    private val memoryView: TextView
    private val nameView: TextView

    init {
        // One LayoutParams instance is shared by the icon and memory views. onLayout never reads
        // it, but measureChildren uses its wrap_content sizes.
        val childParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        drawableView = ImageView(getContext()).apply {
            layoutParams = childParams
        }

        memoryView = TextView(getContext()).apply {
            layoutParams = childParams
            textSize = 14f
            setTextColor(Color.WHITE)
        }

        // The name label is measured at a fixed 60 dp width, so longer names are cut to one line
        // with an ellipsis at the end.
        val childParamsNamesView: LayoutParams = LayoutParams(
            DensityUtils.dpToPx(getContext(), 60f),
            LayoutParams.WRAP_CONTENT
        )

        nameView = TextView(getContext()).apply {
            textSize = 12f
            setTextColor(0xaaffffff.toInt())
            setSingleLine()
            ellipsize = TextUtils.TruncateAt.valueOf("END")
            layoutParams = childParamsNamesView
        }

        // These replace the white and translucent colors set in the apply blocks above, so those
        // colors never show.
        memoryView.setTextColor(Color.parseColor("#222222"))
        nameView.setTextColor(Color.parseColor("#666666"))

        addView(drawableView)
        addView(memoryView)
        addView(nameView)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val cCount = childCount

        var paddingLeft = 0
        var paddingTop = 0

        for (i in 0 until cCount) {
            val child = getChildAt(i)

            val cl: Int
            val ct: Int
            val cr: Int
            val cb: Int

            val cWidth = child.measuredWidth
            val cHeight = child.measuredHeight

            child.setPadding(0, 0, 0, 0)

            // Index 1, the memory label, sits 20 px right of the icon and is centered on it
            // vertically: a 48 px icon and a 30 px label give a top of -(30-48)/2 = 9. Index 2,
            // the name, uses the same left edge and sits 10 px below the memory label's height.
            when (i) {
                2 -> {
                    paddingLeft = getChildAt(0).measuredWidth + 20
                    paddingTop = getChildAt(1).measuredHeight + 10
                }

                1 -> {
                    paddingLeft = getChildAt(0).measuredWidth + 20
                    paddingTop =
                        -(getChildAt(1).measuredHeight - getChildAt(0).measuredHeight) / 2
                }

                else -> {
                    paddingLeft = 0
                    paddingTop = 0
                }
            }

            // Every child is shifted by half of what remains after five icon widths and 20 px. A
            // width of 400 and an icon of 48 give (400-240-20)/2 = 70, so the icon starts at x 70
            // and both labels at 138.
            paddingLeft += (measuredWidth - getChildAt(0).measuredWidth * 5 - 20) / 2

            cl = paddingLeft
            ct = paddingTop
            cr = cl + cWidth
            cb = ct + cHeight

            child.layout(cl, ct, cr, cb)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val widthModel = MeasureSpec.getMode(widthMeasureSpec)
        val heightModel = MeasureSpec.getMode(heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        measureChildren(widthMeasureSpec, heightMeasureSpec) //测量子控件的宽高。

        val cCount = childCount

        var cWidth = 0;
        var cHeight = 0;

        // 取所有子控件宽高的最大值
        for (i in 0 until cCount) {
            val child = getChildAt(i)

            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            cHeight = max(
                cHeight.toDouble(), childHeight.toDouble()
            ).toInt()
            cWidth = max(cWidth.toDouble(), childWidth.toDouble()).toInt()
        }

        //此时的尺寸+ 边距
        cWidth = (cWidth * 2 + max(20.0, 10.0)).toInt()
        cHeight = (cHeight * 2 + max(20.0, 10.0)).toInt()

        //如果是wrap_content设置为我们计算的值否则：直接设置为父控件测量的值
        if (widthModel != MeasureSpec.EXACTLY) {
            cWidth += 20
        } else {
            cWidth = widthSize
        }
        if (heightModel != MeasureSpec.EXACTLY) {
            cHeight = cHeight
        } else {
            cHeight = heightSize
        }

        setMeasuredDimension(cWidth, cHeight)
    }


    fun setDrawableName(resId: Int) {
        drawableView.setImageResource(resId)
    }

    fun setMemoryText(memory: String) {
        // A value of "512" shows as "512 M".
        memoryView.text = "${memory} M"
    }

    fun setNameText(nameResid: Int) {
        nameView.setText(nameResid)
    }

    companion object
}
