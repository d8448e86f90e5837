/*
 * An EditText that shows a clear icon in its right compound-drawable slot only while it has focus
 * and holds text, and empties itself when that icon is tapped. init picks the icon once. Focus and
 * text changes both recompute visibility through setClearIconVisible, which swaps only the right
 * slot and keeps the other three drawables. onTouchEvent treats an ACTION_UP near the right edge
 * as a tap on the icon.
 */
package com.milavo.originsupp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有焦点且有内容时右侧显示清除图标，点图标清空内容。
 * The icon is the drawableRight (drawableEnd) given in the layout, or else a grey round "x" painted
 * in code.
 */
public class ClearEditText extends EditText {

    /** 画出来的清除图标的边长(dp) */
    private static final int ICON_SIZE_DP = 18;

    private Drawable mClearDrawable = null;
    /**
     * Mirrors the focus state for onTextChanged, which gets no focus argument; init and
     * onFocusChanged keep it current.
     */
    private boolean hasFocus = false;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Drawable[] drawables = getCompoundDrawables();
        Drawable[] relative = getCompoundDrawablesRelative();
        // Index 2 is the right slot in getCompoundDrawables and the end slot in the relative
        // array, so either layout attribute can supply the icon.
        mClearDrawable = drawables[2] != null ? drawables[2] : relative[2];
        if (mClearDrawable == null) {
            // 18dp rounded to px, so at density 3 it is 54.5 truncated to 54px.
            int size = (int) (ICON_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
            mClearDrawable = new ClearDrawable(size);
        }
        // setCompoundDrawables draws each drawable with the bounds already set on it, so an icon
        // without bounds gets its intrinsic size.
        if (mClearDrawable.getBounds().isEmpty()) {
            int w = mClearDrawable.getIntrinsicWidth();
            int h = mClearDrawable.getIntrinsicHeight();
            mClearDrawable.setBounds(0, 0, w, h);
        }
        hasFocus = hasFocus();
        // An icon from the layout shows right after inflation, and this hides it until the field
        // is focused and non-empty.
        setClearIconVisible(hasFocus && length() > 0);
    }

    /**
     * 显示或隐藏清除图标
     */
    protected void setClearIconVisible(boolean visible) {
        if (mClearDrawable == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        // Hiding puts null in the right slot, while mClearDrawable keeps the reference so the icon
        // can be shown again.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-null right drawable means the icon is showing, so taps are intercepted only then.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            // The hit area runs from the icon's left edge, including the drawable padding, to the
            // view's right edge, so the right padding counts as well. For example, width 300,
            // right padding 10, icon 54 and padding 8 give x from 228 to 300.
            int left = right - mClearDrawable.getBounds().width() - getCompoundDrawablePadding();
            if (event.getX() >= left && event.getX() <= getWidth()) {
                // The up event is consumed here and is not passed on to EditText.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        hasFocus = focused;
        setClearIconVisible(focused && length() > 0);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Called by the super constructor before init() ran; the icon is set up in init().
        if (mClearDrawable != null) {
            setClearIconVisible(hasFocus && text.length() > 0);
        }
    }

    /**
     * 代码画的清除图标：灰色圆底上的白色"x"
     */
    private static class ClearDrawable extends Drawable {
        private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        ClearDrawable(int size) {
            this.size = size;
            // Opaque ARGB colors give a light grey circle and a white cross.
            circlePaint.setColor(0xFFBBBBBB);
            crossPaint.setColor(0xFFFFFFFF);
            // The stroke grows with the icon at size/9 but never goes below 2px, so a 54px icon
            // gets a 6px stroke.
            crossPaint.setStrokeWidth(Math.max(2f, size / 9f));
            crossPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            // The circle fills the smaller side of the bounds, and each arm of the cross reaches
            // 45% of the radius from the center along both axes.
            float r = Math.min(b.width(), b.height()) / 2f;
            canvas.drawCircle(cx, cy, r, circlePaint);
            float d = r * 0.45f;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, crossPaint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, crossPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            circlePaint.setAlpha(alpha);
            crossPaint.setAlpha(alpha);
            invalidateSelf();
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            circlePaint.setColorFilter(colorFilter);
            crossPaint.setColorFilter(colorFilter);
            invalidateSelf();
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the round shape leaves the corners of the bounds
            // transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
