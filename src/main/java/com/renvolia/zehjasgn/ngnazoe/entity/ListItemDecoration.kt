/*
 * Draws a divider under each visible RecyclerView row. getItemOffsets reserves lingHeight pixels
 * below every item, and onDrawOver paints a rectangle in that space, inset on the left by
 * lineMarginLeft. Both sizes are given in dp and converted to pixels once in init.
 */
package com.renvolia.zehjasgn.ngnazoe.entity

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.renvolia.zehjasgn.ngnazoe.R

class ListItemDecoration @JvmOverloads constructor(context: Context, color: Int = ContextCompat.getColor(context,
    R.color.list_divider), height: Int = 1, margin_left: Int = 0
) : RecyclerView.ItemDecoration() {

    private val mPaint = Paint()

    private var lingHeight = 1

    private var lineMarginLeft = 0


    init {
        mPaint.isAntiAlias = true
        mPaint.color = color
        this.lingHeight = dpToPx(context, height)
        this.lineMarginLeft = dpToPx(context, margin_left)
    }

    /**
     * Rounds to the nearest pixel, e.g. 1 dp at density 2.75 gives Math.round(2.75) = 3 px.
     */
    fun dpToPx(context: Context, dp: Int): Int {
        return Math.round(dp * context.resources.displayMetrics.density)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = lingHeight
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Drawing over the items puts the line on top of any child content.
        super.onDrawOver(c, parent, state)
        val childCount = parent.childCount
        for (i in 0..childCount - 1) {
            val child = parent.getChildAt(i)

            val params = child.layoutParams as RecyclerView.LayoutParams
            // The line starts below the child's bottom margin and is lingHeight tall.
            val top = child.bottom + params.bottomMargin
            val bottom = top + lingHeight
            val left = child.left + lineMarginLeft
            // Works out to child.left + child.width, the child's right edge, so only the left end
            // is inset. For example, left 0, width 300 and margin 16 draw from 16 to 300.
            val right = child.width + left - lineMarginLeft

            c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat(), mPaint)
        }
    }
}
