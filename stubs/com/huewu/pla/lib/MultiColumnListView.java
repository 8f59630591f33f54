package com.huewu.pla.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

import com.huewu.pla.lib.internal.PLA_AdapterView;

/**
 * Stand-in for the library's multi-column list (the library can't be had here): one column.
 */
public class MultiColumnListView extends PLA_AdapterView<ListAdapter> {

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
