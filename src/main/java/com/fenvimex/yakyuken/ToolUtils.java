/*
 * Writes a bitmap as a PNG into a folder named after the app on external storage and reports the
 * result with a toast. The file name is the current time in milliseconds plus ".png". The bitmap
 * is first compressed completely into memory. The file is written only if compression succeeds and
 * no file with that name exists; otherwise nothing is saved and no toast is shown.
 */
package com.fenvimex.yakyuken;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.Toast;

import com.calrinia.R;
import com.fenvimex.myclient.LogUtil;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ToolUtils {

	public static void saveImageBitmapToSDCard(Bitmap mBitmap,Context context){
		if(!isSDcardExist()){
			Toast.makeText(context,  context.getString(R.string.save_error), Toast.LENGTH_SHORT).show();
			return;
		}
		
		String imageName= System.currentTimeMillis()+"";
		File sdRoot = Environment.getExternalStorageDirectory();
		File saveFileDir = new File(sdRoot.getAbsolutePath()+File.separator+context.getString(R.string.app_name));
		File saveFile = new File(sdRoot.getAbsolutePath()+File.separator+context.getString(R.string.app_name)+File.separator+imageName+".png");
		
		// mkdir creates only the last folder level, and its result is not checked; if it fails,
		// opening the stream throws and the save_error toast is shown.
		if(!saveFileDir.exists())
			saveFileDir.mkdir();
		try {
			if(!saveFile.exists()){
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				boolean compress = mBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				if(compress){
					FileOutputStream fos = new FileOutputStream(saveFile);
					BufferedOutputStream bos = new BufferedOutputStream(fos);
					byte[] bb = baos.toByteArray();
					try {
						bos.write(bb);
						bos.flush();
					} finally {
						// Closing in finally releases the file even when write or flush throws;
						// that exception then goes to the catch below.
						bos.close();
					}
					Toast.makeText(context, context.getString(R.string.save_to, saveFile.getAbsolutePath()), Toast.LENGTH_SHORT).show();
				}
			}
		} catch (IOException e) {
			LogUtil.e(e.toString());
			Toast.makeText(context, context.getString(R.string.save_error), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * SdCard 是否存在
	 */
	public static boolean isSDcardExist() {
	    // Only the fully mounted state counts, so read-only or removed storage returns false.
	    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	        return true;
	    } else {
	        return false;
	    }
	}
}
