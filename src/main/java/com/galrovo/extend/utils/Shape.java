/*
 * Builds GradientDrawables for the UI: a three-stop top-to-bottom gradient panel, left and right
 * button halves, and solid rounded boxes. Each corner radius comes from DisplayUtil.dip2px(7,
 * act), so rounding tracks the screen density. The plain button halves share one grey gradient,
 * and the "On" halves share one orange gradient. The day and night lines are loaded as drawable
 * resources by name through UiUtils.
 */
package com.galrovo.extend.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.fenvimex.myclient.UiUtils;

public class Shape {

    public static Drawable getShape(Context context) {
        int[] colors = {Color.parseColor("#c3f1f8"),
                Color.parseColor("#84b9c1"), Color.parseColor("#9cd5dd")};
        // The three colours run evenly from top to bottom.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // setStroke takes its width in pixels, so this border stays 2 px on every density.
        gradientDrawable.setStroke(2, Color.parseColor("#c7d2d6"));
        return gradientDrawable;
    }

    public static Drawable getRightBtn(Activity act) {
        int[] colors = {Color.parseColor("#fafafa"),
                Color.parseColor("#cecfd0"), Color.parseColor("#cdcecf")};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        float radii = DisplayUtil.dip2px(7, act);
        // setCornerRadii takes x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners, so only the right-hand corners are rounded here.
        float[] array = {0, 0, radii, radii, radii, radii, 0, 0};
        gradientDrawable.setCornerRadii(array);
        return gradientDrawable;
    }

    public static Drawable getRightBtnOn(Activity act) {
        // These eight-digit strings are ARGB with full alpha.
        int[] colors = {Color.parseColor("#fffeac00"),
                Color.parseColor("#ffeea202"), Color.parseColor("#ffe29901")};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        float radii = DisplayUtil.dip2px(7, act);
        float[] array = {0, 0, radii, radii, radii, radii, 0, 0};
        gradientDrawable.setCornerRadii(array);
        return gradientDrawable;
    }

    public static Drawable getLeftBtnOn(Activity act) {
        int[] colors = {Color.parseColor("#fffeac00"),
                Color.parseColor("#ffeea202"), Color.parseColor("#ffe29901")};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        float radii = DisplayUtil.dip2px(7, act);
        // The pairs round only the top-left and bottom-left corners, mirroring the right-hand
        // button.
        float[] array = {radii, radii, 0, 0, 0, 0, radii, radii};
        gradientDrawable.setCornerRadii(array);
        return gradientDrawable;
    }

    public static Drawable getLeftBtn(Activity act) {
        int[] colors = {Color.parseColor("#fafafa"),
                Color.parseColor("#cecfd0"), Color.parseColor("#cdcecf")};
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        float radii = DisplayUtil.dip2px(7, act);
        float[] array = {radii, radii, 0, 0, 0, 0, radii, radii};
        gradientDrawable.setCornerRadii(array);
        return gradientDrawable;
    }

    public static Drawable getDayLine(Activity act) {
        // The UiUtils result is passed to getDrawable(int), so it serves as a drawable resource
        // ID.
        return act.getResources().getDrawable(UiUtils.getDrawable(act, "day_line"));
    }

    public static Drawable getNightLine(Activity act) {
        return act.getResources().getDrawable(
                UiUtils.getDrawable(act, "night_line"));
    }

    public static Drawable getDayBoxShape(Activity context) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(1, Color.parseColor("#495665"));
        gradientDrawable.setColor(Color.parseColor("#ffffff"));
        // A single radius rounds all four corners, and the 1-pixel stroke stays unscaled.
        gradientDrawable.setCornerRadius(DisplayUtil.dip2px(7, context));
        return gradientDrawable;
    }

    public static Drawable getBoxOnShape(Activity context) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(1, Color.parseColor("#495665"));
        gradientDrawable.setColor(Color.parseColor("#eea202"));
        gradientDrawable.setCornerRadius(DisplayUtil.dip2px(7, context));
        return gradientDrawable;
    }

    public static Drawable getNightBoxShape(Activity context) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setStroke(1, Color.parseColor("#ffffff"));
        // The same box shape as the day variant, with a white border on a dark fill.
        gradientDrawable.setColor(Color.parseColor("#313131"));
        gradientDrawable.setCornerRadius(DisplayUtil.dip2px(7, context));
        return gradientDrawable;
    }
}
