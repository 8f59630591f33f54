/*
 * Sets up the Universal Image Loader singleton once, when the process starts.
 * ImageLoader.getInstance() in the activities is therefore already set up before any of them uses
 * it.
 */
package com.galrovo.extend;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class UILApplication extends Application {

	@Override
	public void onCreate() {

		super.onCreate();
		
		// The package name serves as the cache folder name.
		String rootDir = getApplicationContext().getPackageName();
		
		File cacheDir = StorageUtils.getOwnCacheDirectory(
				getApplicationContext(), rootDir);
		

		// Loader threads run at priority 3 with a 2 MiB memory cache. Disk files are named by MD5
		// and expire after 43200 seconds, which is 12 hours. Only one size of each image is kept
		// in memory. LIFO means the newest requests are served first.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.memoryCacheSize(2 * 1024 * 1024)
				.discCache(
						new LimitedAgeDiscCache(cacheDir,
								new Md5FileNameGenerator(), 43200L))
				.denyCacheImageMultipleSizesInMemory()
				.imageDownloader(
						new ExtendedImageDownloader(getApplicationContext()))
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();


		ImageLoader.getInstance().init(config);

	}
}
