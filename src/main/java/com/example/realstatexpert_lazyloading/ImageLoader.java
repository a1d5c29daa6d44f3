/*
 * Each request records its URL for the view in a shared map and then downloads and decodes on one
 * of three shared daemon threads. The result is posted to the main looper, where the bitmap is set
 * only if the view still waits for that same URL. DisplayImage asks for a downsampled decode and
 * DisplayImage1 for a full one; both go through load and fetch. The pool and the map are static
 * and shared by all instances, while each instance has its own main-thread handler and log tag.
 */
package com.example.realstatexpert_lazyloading;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads listing and expert images from their URLs off the main thread and sets them on their
 * views on the main thread. An empty or unreachable URL leaves the view as it is.
 */
public class ImageLoader {

	/** Longest side, in pixels, of the small images shown in rows and grids. */
	private static final int THUMBNAIL_SIZE = 200;

	/**
	 * At most three downloads run at once, and daemon threads don't keep the process from exiting.
	 */
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3,
			new ThreadFactory() {
				public Thread newThread(Runnable r) {
					Thread thread = new Thread(r, "ImageLoader");
					thread.setDaemon(true);
					return thread;
				}
			});

	/** The URL each view waits for, so that a recycled view shows only its latest image. */
	private static final Map<ImageView, String> PENDING = new WeakHashMap<ImageView, String>();

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final String tag;

	public ImageLoader(Context context, String tag) {
		this.tag = tag;
	}

	/** Rows and grids: the image is decoded at thumbnail size. */
	public void DisplayImage(String url, ImageView imageView) {
		load(url, imageView, THUMBNAIL_SIZE);
	}

	/** Pager, preview, info window and expert pictures: the image is decoded whole. */
	public void DisplayImage1(String url, ImageView imageView) {
		load(url, imageView, 0);
	}

	private void load(final String url, final ImageView imageView, final int maxSize) {
		// Returns before touching the map, so an empty URL doesn't replace a load already pending
		// for the view.
		if (url == null || url.trim().length() == 0) {
			return;
		}
		// The map is used from the calling thread and from the main thread, and WeakHashMap isn't
		// synchronized, so every access takes this lock.
		synchronized (PENDING) {
			PENDING.put(imageView, url);
		}
		EXECUTOR.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = fetch(url, maxSize);
				if (bitmap == null) {
					return;
				}
				mainHandler.post(new Runnable() {
					public void run() {
						synchronized (PENDING) {
							// A later call for the same view replaced the URL, so this result is
							// dropped. A recycled row asked for A and then B keeps B even if A
							// arrives last.
							if (!url.equals(PENDING.get(imageView))) {
								return;
							}
							PENDING.remove(imageView);
						}
						imageView.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	private Bitmap fetch(String url, int maxSize) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			connection.disconnect();
			byte[] data = bytes.toByteArray();

			BitmapFactory.Options options = new BitmapFactory.Options();
			if (maxSize > 0) {
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(data, 0, data.length, options);
				int sample = 1;
				// The first decode read bounds only. The sample then doubles while halving once
				// more still leaves the longest side at least maxSize: a 1000x800 image with
				// maxSize 200 stops at 4, since 1000/8 = 125 is under 200, and decodes to about
				// 250x200.
				while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSize) {
					sample *= 2;
				}
				options = new BitmapFactory.Options();
				options.inSampleSize = sample;
			}
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (Exception e) {
			Log.w("ImageLoader", tag + ": no image from " + url, e);
			return null;
		}
	}
}
