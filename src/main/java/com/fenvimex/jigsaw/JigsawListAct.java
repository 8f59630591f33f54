/*
 * Lists the .jpg pictures bundled under assets/jigsaw, copying each into files/album in internal
 * storage, and shows their paths in a multi-column list below an empty header view. Tapping a
 * picture starts JigsawDetailAct with that path and shows an ad.
 */
package com.fenvimex.jigsaw;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.huewu.pla.lib.MultiColumnListView;
import com.huewu.pla.lib.internal.PLA_AdapterView;
import com.galrovo.extend.AdUtil;
import com.fenvimex.jigsaw.adapter.WaterFallAdapter;
import com.fenvimex.myclient.LogUtil;
import com.fenvimex.myclient.UiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class JigsawListAct extends Activity implements View.OnClickListener{
	private ArrayList<String> items;
	RelativeLayout rl;
	String[] urls;
	private WaterFallAdapter waterFallAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(UiUtils.getLayout(this, "jigsaw"));
		
		prepareData();
		
		mAdapterView = (MultiColumnListView) findViewById(UiUtils.getId(this, "list"));
		
		waterFallAdapter = new WaterFallAdapter(this, items);
		// The header takes list position 0, so picture positions are shifted by one.
		mAdapterView.addHeaderView(getLayoutInflater().inflate(UiUtils.getLayout(this, "empty_head"),null));
		mAdapterView.setAdapter(waterFallAdapter);
		mAdapterView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the header; position 3 opens items.get(2), also passing that index
				// and the list size.
				if(position != 0){
					Intent it = new Intent(JigsawListAct.this,JigsawDetailAct.class);
					it.putExtra("sourcepic", items.get(position-1));
					it.putExtra("index", position-1);
					it.putExtra("count", items.size());
					startActivityForResult(it, 0);
					AdUtil.showAd();
				}
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		// Finishes only for the view whose id is btn_back.
		if (v.getId() == UiUtils.getId(this, "btn_back")) {
			finish();
		}
	}
	
	
	
	/**
	 * Assets are copied into files/album when that directory does not exist yet. Afterwards the
	 * paths are rebuilt from the asset list, and a picture missing from the directory, because an
	 * earlier copy failed, is copied then.
	 */
	private void prepareData() {
		items = new ArrayList<String>();
		String imgDirPath = getFilesDir() + File.separator
				+ "album";
		File imgDir = new File(imgDirPath);
		if (!imgDir.exists()) {
			imgDir.mkdirs();
			try {
				urls = getAssets().list("jigsaw");
				for (int i = 0; i < urls.length; i++) {
					String filename = urls[i];
					// Names must match the whole pattern: a.jpg is taken, while a.JPG and .jpg are
					// not.
					if (filename.matches(".+\\.jpg")) {
						String path = imgDirPath + File.separator + filename;
						copy(getAssets().open(
								"jigsaw" + File.separator
										+ filename), new File(path));
						items.add(path);
					}
				}
			} catch (Exception e) {
				// An exception ends the loop, so items keeps only the pictures added before it.
				LogUtil.e(e.toString());
			}
		} else {
			try {
				String[] urls = getAssets().list("jigsaw");
				for (String filename : urls) {
					if (filename.matches(".+\\.jpg")) {
						String path = imgDirPath + File.separator + filename;
						// A file already present is reused without comparing its contents.
						if (!new File(path).exists()) {
							copy(getAssets().open("jigsaw" + File.separator + filename), new File(path));
						}
						items.add(path);
					}
				}
			} catch (Exception e) {
				LogUtil.e(e.toString());
			}
		}
	}

	public void copy(InputStream in, File dst) throws IOException {
		// Opening dst creates it, or empties an existing file, before anything is read.
		OutputStream out = new FileOutputStream(dst);
		// Transfer bytes from in to out
		byte[] buf = new byte[1024];
		int len;
		// read returns -1 at end of stream, which ends the loop. Both streams are always closed,
		// and a file left part written is removed.
		try {
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
		} catch (IOException e) {
			dst.delete();
			throw e;
		} finally {
			in.close();
			out.close();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// An ad is also shown when this list closes.
		AdUtil.showAd();
	}
	
	private MultiColumnListView mAdapterView = null;  
	
}
