package com.galrovo.extend;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/**
 * The image loader's downloader: the loader's own reads http, file, content, assets:// and
 * drawable:// uris.
 */
public class ExtendedImageDownloader extends BaseImageDownloader {

	public ExtendedImageDownloader(Context context) {
		super(context);
	}
}
