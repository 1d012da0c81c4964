/*
 * Initializes the shared ImageLoader with the default configuration right after the base class's
 * setup, before any activity can ask it for images.
 */
package cn.com.galvevio.base.app;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import cn.com.galvevio.app.LogBaseApplication;

/**
 * Application that sets up Universal-Image-Loader, which the adapters and image helpers use
 * through ImageLoader.getInstance().
 */
public class UILApplication extends LogBaseApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
	}
}
