/*
 * Empty activity that only calls the base onCreate and sets no content view.
 */
package com.galrovo.extend;

import android.app.Activity;
import android.os.Bundle;

public class MiniCommandAct extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
