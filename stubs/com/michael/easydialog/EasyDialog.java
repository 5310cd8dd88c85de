// Stub: stands in for the EasyDialog library, which no registry here serves. A tip popup showing
// the given layout on the given colour next to the attached view; the animation settings are
// accepted and not played.
package com.michael.easydialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class EasyDialog {
    public static final int GRAVITY_TOP = 0;
    public static final int GRAVITY_BOTTOM = 1;

    private final FrameLayout frame;
    private int gravity = GRAVITY_BOTTOM;
    private boolean touchOutsideDismiss;
    private boolean matchParent;
    private int marginLeft;
    private int outsideColor;
    private View anchor;

    public EasyDialog(Context context) {
        frame = new FrameLayout(context);
        frame.setPadding(16, 16, 16, 16);
    }

    public EasyDialog setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public EasyDialog setLayout(View layout) {
        frame.removeAllViews();
        frame.addView(layout);
        return this;
    }

    public EasyDialog setBackgroundColor(int color) {
        frame.setBackgroundColor(color);
        return this;
    }

    public EasyDialog setAnimationTranslationShow(int direction, int duration, float... values) {
        return this;
    }

    public EasyDialog setAnimationAlphaShow(int duration, float... values) {
        return this;
    }

    public EasyDialog setAnimationTranslationDismiss(int direction, int duration, float... values) {
        return this;
    }

    public EasyDialog setAnimationAlphaDismiss(int duration, float... values) {
        return this;
    }

    public EasyDialog setTouchOutsideDismiss(boolean touchOutsideDismiss) {
        this.touchOutsideDismiss = touchOutsideDismiss;
        return this;
    }

    public EasyDialog setMatchParent(boolean matchParent) {
        this.matchParent = matchParent;
        return this;
    }

    public EasyDialog setMarginLeftAndRight(int left, int right) {
        // Only the left margin is kept, as the x offset from the attached view, and the right one
        // is ignored, unlike EasyDialog, which applies both.
        marginLeft = left;
        return this;
    }

    public EasyDialog setOutsideColor(int color) {
        outsideColor = color;
        return this;
    }

    public EasyDialog setLocationByAttachedView(View anchor) {
        this.anchor = anchor;
        return this;
    }

    /**
     * Shows the tip below the attached view (or above it for GRAVITY_TOP).
     */
    public EasyDialog show() {
        int width = matchParent ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        PopupWindow popup = new PopupWindow(frame, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(touchOutsideDismiss);
        // The outside colour only fills the popup's own bounds behind the frame, while EasyDialog
        // tints the screen around the tip.
        popup.setBackgroundDrawable(new ColorDrawable(outsideColor));
        if (anchor == null) {
            popup.showAtLocation(frame, Gravity.CENTER, 0, 0);
        } else {
            frame.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int yOff = gravity == GRAVITY_TOP ? -(anchor.getHeight() + frame.getMeasuredHeight()) : 0;
            popup.showAsDropDown(anchor, marginLeft, yOff);
        }
        return this;
    }
}
