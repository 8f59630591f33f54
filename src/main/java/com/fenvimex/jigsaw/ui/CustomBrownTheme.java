/*
 * Builds the brown theme's drawables: vertical three-color gradient rectangles for buttons, the
 * main content area and the title. Sizes given in dp are converted to pixels with the activity's
 * display settings. Each background getter constructs a new drawable on every call, so callers do
 * not share one instance. The button selector combines the normal and pressed backgrounds.
 */
package com.fenvimex.jigsaw.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.galrovo.extend.utils.DisplayUtil;
import com.fenvimex.myclient.Selector;

/**
 * 棕色主题定制
 */
public class CustomBrownTheme  {

    private Activity activity;

    public CustomBrownTheme(Activity activity) {
        this.activity = activity;
    }

    //控制按钮背景样式，朦胧的效果
    public StateListDrawable getButtonSelector() {
        // The normal-state drawable is passed first and the pressed one second; each call builds
        // both anew.
        return Selector.init_selector(getButtonBg(), getButtonOnBg());
    }

    //正常状态
    public Drawable getButtonBg() {
        // The leading cc in each color is the alpha byte, giving about 80 percent opacity.
        int[] colors = new int[]{Color.parseColor("#cc9d6523"), Color.parseColor("#cc8c5617"), Color.parseColor("#cc714005")};
        GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setCornerRadius(DisplayUtil.dip2px(7, activity));
        bg.setStroke(DisplayUtil.dip2px(1, activity), Color.parseColor("#69553d"));
        return bg;
    }

    //点击或者选中状态
    public Drawable getButtonOnBg() {
        int[] colors = new int[]{Color.parseColor("#cc65441d"), Color.parseColor("#cc533512"), Color.parseColor("#cc432707")};
        GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setCornerRadius(DisplayUtil.dip2px(7, activity));
        bg.setStroke(DisplayUtil.dip2px(1, activity), Color.parseColor("#69553d"));
        return bg;
    }

    //主内容背景
    public Drawable getLyBg(){
        // This background uses alpha dd, a little more opaque than the buttons, and a 3 dp border.
        int[] colors = new int[]{Color.parseColor("#ddd39c5b"), Color.parseColor("#ddc18742"), Color.parseColor("#ddba7e37")};
        GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setCornerRadius(DisplayUtil.dip2px(7, activity));
        bg.setStroke(DisplayUtil.dip2px(3, activity), Color.parseColor("#69553d"));
        return bg;
    }

    //Title背景
    public Drawable getTitleBg(){
        int[] colors = new int[]{Color.parseColor("#cccb9351"), Color.parseColor("#ccb67b38"), Color.parseColor("#cca46a24")};
        GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        bg.setShape(GradientDrawable.RECTANGLE);
        // Unlike the others, the title has square corners and a 1 pixel border that is not scaled
        // by density.
        bg.setStroke(1, Color.parseColor("#5a554e"));
        return bg;
    }
}
