package com.fenvimex.myclient;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class Selector {

	/**
	 * The pressed drawable shows while pressed or focused, the normal one otherwise.
	 */
	public static StateListDrawable init_selector(Drawable normal, Drawable pressed) {
		StateListDrawable sd = new StateListDrawable();
		sd.addState(new int[] { android.R.attr.state_pressed }, pressed);
		sd.addState(new int[] { android.R.attr.state_focused }, pressed);
		sd.addState(new int[] {}, normal);
		return sd;
	}

	/**
	 * Pairs drawable name with name_on.
	 */
	public static StateListDrawable init_selector(Context context, String name) {
		return init_selector(context.getResources().getDrawable(UiUtils.getDrawable(context, name)),
				context.getResources().getDrawable(UiUtils.getDrawable(context, name + "_on")));
	}
}
