/*
 * Builds the picture-set grid: onCreate loads the mms string array into names before the adapter
 * is set, and the adapter reads that array for its count and for each cell's label. Each cell's
 * picture is looked up through UiUtils.getDrawable from the Const.GRID_INDEX_ARRAY entry at the
 * same position, plus 1. A tap hands only the position to the match screen.
 */
package com.fenvimex.yakyuken;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinia.R;
import com.fenvimex.myclient.Const;
import com.fenvimex.myclient.UiUtils;

/**
 * One cell per picture set, showing the set's first picture and its name. A tap starts the match
 * for that set.
 */
public class YakyukenGridAct extends Activity implements AdapterView.OnItemClickListener {

	private String[] names;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yakyuken_grid);
		// Must be filled before setAdapter, because the adapter's count and labels read it.
		// GRID_INDEX_ARRAY needs at least this many entries.
		names = getResources().getStringArray(R.array.mms);

		GridView grid = (GridView) findViewById(R.id.grid);
		grid.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return names.length;
			}

			@Override
			public Object getItem(int position) {
				return names[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled cell keeps its layout and only gets its picture and text replaced.
				if (convertView == null) {
					convertView = getLayoutInflater().inflate(R.layout.yakyuken_grid_item, parent, false);
				}
				((ImageView) convertView.findViewById(R.id.pic)).setImageResource(
						UiUtils.getDrawable(YakyukenGridAct.this, Const.GRID_INDEX_ARRAY[position] + 1));
				((TextView) convertView.findViewById(R.id.text)).setText(names[position]);
				return convertView;
			}
		});
		grid.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent it = new Intent(this, YakyukenDetailAct.class);
		// This position is the same index used into names and GRID_INDEX_ARRAY here.
		it.putExtra("position", position);
		startActivity(it);
	}
}
