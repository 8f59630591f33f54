/*
 * Dialog whose window background is made transparent, so only the supplied content view shows;
 * setView just sets that content.
 */
package com.fenvimex.jigsaw.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class YDialog extends Dialog{

    public YDialog(Activity context) {
        super(context);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setView(View view) {
        setContentView(view);
    }

    public void setView(int layoutResID) {
        setContentView(layoutResID);
    }

}
