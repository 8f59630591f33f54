/*
 * Builds the app's drawables in code: gradient panel and button backgrounds, rounded boxes for the
 * day, night and selected states, and two line images looked up by name. Each call constructs a
 * new drawable, so changing one does not affect another view. The left and right button pairs use
 * the same gradients and differ only in which side's corners are rounded. Corner radii are
 * converted from 7 dp to pixels with DisplayUtil, while stroke widths are given in raw pixels.
 */
package com.fenvimex.myclient;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.galrovo.extend.utils.DisplayUtil;

public class Shape {
	
	/**
	 * Background drawable: vertical gradient with a thin border.
	 */
	public static Drawable getShape(Context context){
		// The three colors are spread evenly from top to bottom, and the 2-pixel border that
		// follows is not scaled for screen density.
		int[] colors = {Color.parseColor("#c3f1f8"),Color.parseColor("#84b9c1"),Color.parseColor("#9cd5dd")};
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
		gd.setShape(GradientDrawable.RECTANGLE);
		gd.setStroke(2, Color.parseColor("#c7d2d6"));
		return gd;
	}
	
	public static Drawable getRightBtn(Activity act){
		int[] colors = {Color.parseColor("#fafafa"),Color.parseColor("#cecfd0"),Color.parseColor("#cdcecf")};
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
		gd.setShape(GradientDrawable.RECTANGLE);
		float mem = DisplayUtil.dip2px(7, act);
		// setCornerRadii takes x,y pairs in the order top-left, top-right, bottom-right,
		// bottom-left, so only the two right-hand corners are rounded here.
		float[] direction = new float[]{0,0,mem,mem,mem,mem,0,0};
		gd.setCornerRadii(direction);
		return gd;
	}
	
	public static Drawable getRightBtnOn(Activity act){
		// Eight-digit colors are ARGB, and the leading ff makes every stop fully opaque.
		int[] colors = {Color.parseColor("#fffeac00"),Color.parseColor("#ffeea202"),Color.parseColor("#ffe29901")};
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
		gd.setShape(GradientDrawable.RECTANGLE);
		float mem = DisplayUtil.dip2px(7, act);
		float[] direction = new float[]{0,0,mem,mem,mem,mem,0,0};
		gd.setCornerRadii(direction);
		return gd;
	}
	
	public static Drawable getLeftBtnOn(Activity act){
		int[] colors = {Color.parseColor("#fffeac00"),Color.parseColor("#ffeea202"),Color.parseColor("#ffe29901")};
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
		gd.setShape(GradientDrawable.RECTANGLE);
		float mem = DisplayUtil.dip2px(7, act);
		// This is the mirror of the right buttons: the top-left and bottom-left pairs get the
		// radius, and the right side stays square.
		float[] direction = new float[]{mem,mem,0,0,0,0,mem,mem};
		gd.setCornerRadii(direction);
		return gd;
	}
	
	public static Drawable getLeftBtn(Activity act){
		int[] colors = {Color.parseColor("#fafafa"),Color.parseColor("#cecfd0"),Color.parseColor("#cdcecf")};
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,colors);
		gd.setShape(GradientDrawable.RECTANGLE);
		float mem = DisplayUtil.dip2px(7, act);
		float[] direction = new float[]{mem,mem,0,0,0,0,mem,mem};
		gd.setCornerRadii(direction);
		return gd;
	}
	
	public static Drawable getDayLine(Activity context){
		// The drawable is looked up by name; if no drawable is named day_line, the id is 0 and
		// getDrawable throws Resources.NotFoundException.
		return context.getResources().getDrawable(UiUtils.getDrawable(context, "day_line"));
	}
	
	public static Drawable getNightLine(Activity context){
		return context.getResources().getDrawable(UiUtils.getDrawable(context, "night_line"));
	}
	
	public static Drawable getDayBoxShape(Activity context){
		GradientDrawable gd = new GradientDrawable();
		gd.setShape(GradientDrawable.RECTANGLE);
		gd.setStroke(1, Color.parseColor("#495665"));
		gd.setColor(Color.parseColor("#ffffff"));
		// getBoxOnShape and getNightBoxShape have the same shape and differ only in fill and
		// stroke colors.
		gd.setCornerRadius(DisplayUtil.dip2px(7, context));
		return gd;
	}
	
	public static Drawable getBoxOnShape(Activity context){
		GradientDrawable gd = new GradientDrawable();
		gd.setShape(GradientDrawable.RECTANGLE);
		gd.setStroke(1, Color.parseColor("#495665"));
		gd.setColor(Color.parseColor("#eea202"));
		gd.setCornerRadius(DisplayUtil.dip2px(7, context));
		return gd;
	}
	
	public static Drawable getNightBoxShape(Activity context){
		GradientDrawable gd = new GradientDrawable();
		gd.setShape(GradientDrawable.RECTANGLE);
		gd.setStroke(1, Color.parseColor("#ffffff"));
		gd.setColor(Color.parseColor("#313131"));
		gd.setCornerRadius(DisplayUtil.dip2px(7, context));
		return gd;
	}

}
