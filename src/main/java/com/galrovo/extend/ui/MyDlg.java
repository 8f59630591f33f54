/*
 * A Dialog whose window background is made transparent when it is built, with setView overloads
 * that pass a view or a layout ID to setContentView.
 */
package com.galrovo.extend.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class MyDlg extends Dialog {

	public MyDlg(Context context) {
		super(context);
		this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}
	
	public void setView(View view){
		setContentView(view);
	}
	
	public void setView(int layoutResID) {
		setContentView(layoutResID);
	}
}
