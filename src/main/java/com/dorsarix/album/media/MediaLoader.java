/*
 * Downloads media files on one background thread and caches them on external storage under
 * MD5-derived names, reporting results to listeners. Callers queue requests per activity key with
 * asyncLoadMedia, and requests for the same url under one key share a MediaRequest that collects
 * every listener. The worker drains the global queue first, then the current activity's queue, and
 * parks on mLock when both are empty until start() sets mRunning and notifies it. The request map
 * and mCurrentRequest are guarded by the loader's own monitor, and cache files by the MediaCache
 * monitor.
 */
package com.dorsarix.album.media;

import com.dorsarix.album.WuliApplication;
import com.dorsarix.album.cache.FileCache;
import com.dorsarix.album.http.DownloadRequest;
import com.dorsarix.album.http.Analytics;
import com.dorsarix.album.util.LogUtil2;
import com.dorsarix.album.util.Md5Util;
import com.dorsarix.album.util.AndroidUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 音频的下载
 *
 */
public class MediaLoader {
	public static final String TAG = "MediaLoader";

	public static final String GLOBAL_ACTIVITY = "global";

	public static final String DIR_NAME = "mediaCache";

	public static final String TEMP_DIR_NAME = "temp_musics";

	public static final String ASYNCLOADERPRIVATE = "ASYNCLOADERPRIVATE";

	private static final MediaLoader mInstance = new MediaLoader();

	/**
	 * Pending requests keyed by activity name; the GLOBAL_ACTIVITY list is served whichever
	 * activity is current. Guarded by the MediaLoader monitor.
	 */
	private Map<String, List<MediaRequest>> mRequests = new HashMap<String, List<MediaRequest>>();

	private Thread mThread;

	/**
	 * The worker clears this before parking and start() sets it before notifying, and the worker
	 * rechecks it in a loop, so a wake-up between the two steps is not lost.
	 */
	private volatile boolean mRunning = false;

	private Object mLock = new Object();

	private MediaCache mMediaCache = null;

	/**
	 * Request being downloaded now; asyncLoadMedia attaches new listeners for the same url to it,
	 * and cancel detaches them.
	 */
	private MediaRequest mCurrentRequest;

	/**
	 * Activity whose queue the worker serves after the global queue; null, as set by pause, means
	 * only global requests are served.
	 */
	private String mCurrentActivity;

	public static MediaLoader getInstance() {
		return mInstance;
	}

	public MediaCache getMediaCache() {
		return mMediaCache;
	}

	public String getCurrentActivity(){
		return mCurrentActivity;
	}
	private Runnable mWork = new Runnable() {

		@Override
		public void run() {
			while (true) {
				boolean wait = false;
				MediaRequest request = null;
				String activity = null;

				synchronized (MediaLoader.this) {
					activity = GLOBAL_ACTIVITY;
					// Takes the first global request; if none, switches to the current activity's
					// queue, and if that is also empty, removes the list from the map and parks.
					// Example: with the global queue empty and mCurrentActivity "a" holding two
					// requests, the first of "a" is taken and one stays queued.
					do {
						List<MediaRequest> temp = mRequests.get(activity);
						if (temp != null && temp.size() > 0) {
							request = temp.get(0);
							temp.remove(0);
							mCurrentRequest = request;
							break;
						} else if (GLOBAL_ACTIVITY.equals(activity)) {
							activity = mCurrentActivity;
						} else {
							if (temp != null) {
								mRequests.remove(activity);
							}
							wait = true;
						}
						if (activity == null) {
							wait = true;
						}
						if (wait) {
							mRunning = false;
							break;
						}
					} while (true);
				}

				// Parks until start() sets mRunning; after an interrupt the flag is forced true
				// and the loop goes back to the queues.
				if (wait) {
					synchronized (mLock) {
						try {
							while (!mRunning) {
								mLock.wait();
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						mRunning = true;
					}
					continue;
				}

				// The returned file object may not exist yet; it is null only when there is no
				// cache directory, and lookup errors are ignored.
				File media = null;
				try {
					synchronized (mMediaCache) {
						media = mMediaCache.getMediaSource(request.url);
					}
				} catch (Exception e1) {
				}

				TagObject[] objs;
				synchronized (MediaLoader.this) {
					objs = request.objs;
				}

					// Downloads only on a cache miss; onDownloading receives the local path the
					// data will be written to and is skipped when there is no cache directory.
					if (media == null || !media.exists()) {
						DownloadRequest msg = new DownloadRequest(request.url);
						DownloadRequest o = null;
						try {
							// 提示监听者音频在下载过程中
							if (media != null && objs != null) {
								for (TagObject obj : objs) {
									obj.listener.onDownloading(activity,
											media.getAbsolutePath(), obj.tag);
								}
							}
							
							o = Analytics
									.getInstance(ASYNCLOADERPRIVATE).execute(
											msg);
						} catch (IOException e) {
							e.printStackTrace();
						}

						// A null result or an IOException leaves media missing, which sends every
						// listener to onError below.
						if (o != null && o.getData() != null) { // 下载成功
							// 音频写入mediaCache
							synchronized (mMediaCache) {
								mMediaCache.set(request.url, o.getData());
								media = mMediaCache.getMediaSource(request.url);

							}
						}
					}

				// Listeners are read again because cancel may have removed some, or nulled the
				// array, while the download ran outside the lock.
				synchronized (MediaLoader.this) {
					objs = request.objs;
					if (objs != null) {
						for (TagObject obj : objs) {
							if (media != null && media.exists()) {
								try {
									obj.listener.onSuccess(activity,
											media.getAbsolutePath(), obj.tag);
								} catch (Exception e) {
									// 如果发生任何异常则删除本地缓存文件
									media.delete();
								}
							} else {
								try {
									// 下载失败回调父页面的onError方法处理错误
									obj.listener.onError(activity, request.url,
											obj.tag);
								} catch (Exception e) {
								}
							}
						}
					}

					// 清除所有回调对象
					request.objs = null;
					// Once cleared, later asyncLoadMedia calls for this url create a new request
					// instead of attaching to a finished one.
					mCurrentRequest = null;
				}
			}
		}
	};

	private MediaLoader() {
		mMediaCache = new MediaCache();
	}

	/**
	 * A null activity is ignored; pause is the call that stops serving an activity. A non-null
	 * activity also wakes the worker.
	 */
	public void setCurrentActivity(String activity) {
		 long time = System.currentTimeMillis();
		if (activity != null) {
			System.out.println("time:"+(System.currentTimeMillis() - time));
			mCurrentActivity = activity;
			start();
		} 
	}

	/**
	 * Creates the worker thread on first use; later calls only wake the parked worker. Does
	 * nothing while mRunning is already true.
	 */
	private void start() {
		synchronized (mLock) {
			if (!mRunning) {
				if (mThread == null) {
					mRunning = true;
					mThread = new Thread(mWork);
					mThread.start();
				} else {
					mRunning = true;
					try {
						mLock.notify();
					} catch (Exception e) {
					}
				}

			}
		}
	}

	/**
	 * Clears the current activity only if it matches; its queued requests stay in the map and run
	 * once that activity is made current again.
	 */
	public void pause(String activity) {
		if (mCurrentActivity != null && mCurrentActivity.equals(activity)) {
			mCurrentActivity = null;
		}
	}

	/**
	 * Pairs a listener with the caller's tag, which is handed back unchanged in each callback.
	 */
	private class TagObject {
		private MediaLoaderListener listener;
		private Object tag;
	}

	private class MediaRequest {
		private String activity;
		private String url;
		private TagObject[] objs;

		/**
		 * Grows the array by one per call, so adding the same listener twice gives two callbacks.
		 */
		public void addListener(MediaLoaderListener listener, Object tag) {
			TagObject obj = new TagObject();
			obj.listener = listener;
			obj.tag = tag;
			if (objs == null) {
				objs = new TagObject[] { obj };
			} else {
				int count = objs.length;
				TagObject[] temp = new TagObject[count + 1];
				System.arraycopy(objs, 0, temp, 0, count);
				temp[count] = obj;
				objs = temp;
			}
		}

		/**
		 * Removes the first entry holding the same listener instance; objs must be non-null.
		 * Example: with three entries and a match at index 1, entries 0 and 2 are copied into a
		 * two-element array.
		 */
		public void removeListener(MediaLoaderListener listener) {
			if (listener != null) {
				int index = -1;
				int count = objs.length;
				for (int i = 0; i < count; i++) {
					if (objs[i].listener == listener) {
						index = i;
						break;
					}
				}
				if (index != -1) {
					if (count == 1) {
						objs = null;
					} else {
						TagObject[] temp = new TagObject[count - 1];
						System.arraycopy(objs, 0, temp, 0, index);
						System.arraycopy(objs, index + 1, temp, index, count
								- index - 1);
						objs = temp;
					}
				}
			}
		}
	}

	public void cancel(String url, MediaLoaderListener listener) {
		cancel(MediaLoader.GLOBAL_ACTIVITY, url, listener);
	}

	/**
	 * Matches the in-flight request first, then the activity's queue by url; only the first entry
	 * for the listener gets onCancel. If it was the only listener, a queued request leaves the
	 * queue, and the list leaves the map once empty, while an in-flight request just loses its
	 * listeners so the worker reports nothing.
	 */
	public synchronized void cancel(String activity, String url, MediaLoaderListener listener) {
		if (activity != null && url != null && listener != null) {
			MediaRequest tempR = null;
			boolean temp = false;
			List<MediaRequest> requests = null;
			if (mCurrentRequest != null && activity.equals(mCurrentRequest.activity)
					&& url.equals(mCurrentRequest.url)) {
				tempR = mCurrentRequest;
			} else {
				// 否则就从下载队列中获得该请求
				requests = mRequests.get(activity);
				if (requests == null) {
					return;
				}
				for (MediaRequest r : requests) {
					if (r.url.equals(url)) {
						tempR = r;
						break;
					}
				}
			}

			if (tempR != null) {
				TagObject[] objs = tempR.objs;
				if (objs != null) {
					for (TagObject obj : objs) {
						if (obj.listener == listener) {
							temp = true;
							try {
								obj.listener.onCancel(activity, tempR.url,
										obj.tag);
							} catch (Exception e) {
							}
							break;
						}
					}
				}
			}

			if (temp) {
				if (tempR.objs.length == 1) {
					tempR.objs = null;
					if (requests != null) {
						requests.remove(tempR);
						if (requests.size() == 0) {
							mRequests.remove(activity);
						}
					}
				} else {
					tempR.removeListener(listener);
				}
			}
		}
	}

	// 取消该页面的所有下载请求并通知监听者
	public synchronized void cancel(String activity) {
		List<MediaRequest> requests = mRequests.get(activity);

		if (requests != null) {
			for (MediaRequest r : requests) {

				TagObject[] objs = r.objs;
				if (objs != null) {
					for (TagObject obj : objs) {
						try {
							obj.listener.onCancel(activity, r.url, obj.tag);
						} catch (Exception e) {
						}
					}
				}
			}
			// Only queued requests are cancelled, and the emptied list stays in the map; the
			// in-flight request still reports its result.
			requests.clear();
		}
	}

	public synchronized void asyncLoadMedia(String url,
			MediaLoaderListener listener, Object tag) {

		asyncLoadMedia(MediaLoader.GLOBAL_ACTIVITY, url, listener, tag);
	}

	/*
	 * 异步下载音频主要过程: 1.从缓存中寻找是否存在对应的url 2.如果存在,直接回调listener对象的onSuccess方法;
	 * 如果不存在 3.检查是否有相同的MediaRequest 4.没有相同的MediaRequest则新建一个请求对象media 5.给该请求对象添加
	 * 一个TagObject对象 6.唤醒线程
	 */
	public synchronized void asyncLoadMedia(String activity, String url,
			MediaLoaderListener listener, Object tag) {
		if (url == null || activity == null || listener == null) {
			throw new RuntimeException();
		} else {
			File media = null;
			synchronized (mMediaCache) {
				if (url.startsWith("http://")) {
					media = mMediaCache.getMediaSource(url);
				} else {
					media = new File(url);
				}
			}
			// 如果该url存在：
			if (media != null && media.exists()) {
				// A hit calls onSuccess at once on the caller's thread, while the loader monitor
				// is held.
				listener.onSuccess(activity, media.getAbsolutePath(), tag);
			}
			// 如果该url不存在：
			else {
				List<MediaRequest> requests = mRequests.get(activity);
				if (requests == null) {
					requests = new ArrayList<MediaRequest>();
					mRequests.put(activity, requests);
				}
				MediaRequest request = null;
				if (mCurrentRequest != null
						&& mCurrentRequest.activity.equals(activity)
						&& url.equals(mCurrentRequest.url)) {
					request = mCurrentRequest;
				} else {
					for (MediaRequest r : requests) {
						if (url.equals(r.url)) {
							request = r;
							break;
						}
					}
				}
				if (request == null) {
					request = new MediaRequest();
					request.url = url;
					request.activity = activity;
					requests.add(request);
				}
				request.addListener(listener, tag);
				// The worker is woken only if this activity is current or global requests are
				// waiting; otherwise the request waits until setCurrentActivity names its
				// activity.
				if (!mRunning) {
					boolean start = activity.equals(mCurrentActivity);
					if (!start) {
						List<MediaRequest> rs = mRequests
								.get(GLOBAL_ACTIVITY);
						if (rs != null && rs.size() > 0) {
							start = true;
						}
					}
					if (start) {
						start();
					}
				}
			}
		}
	}

	public synchronized void saveCache() {
		mMediaCache.saveCache();
	}

	/**
	 * 
	 * MediaLoader的缓存逻辑,使用MD5编码算法 将音频url转换MD5值,形成相对应的MD5映射的音频缓存
	 */
	public static class MediaCache {
		private FileCache fileCache;
		public String path;

		private File cacheFile;

		/**
		 * Builds path from the external storage root, the app's label and DIR_NAME, creating the
		 * directory if needed; without external storage, path and cacheFile stay null, so set does
		 * nothing and lookups return null.
		 */
		private MediaCache() {
			String p = AndroidUtils.getSdCardPath();
			if (p != null) {
				path = p
						+ "/"
						+ WuliApplication.getInstance().getResources()
								.getString(
										WuliApplication.getInstance()
												.getApplicationInfo().labelRes)
						+ "/" + DIR_NAME + "/";
				LogUtil2.debug("FILE", path);
				cacheFile = new File(path);
				if (!cacheFile.exists()) {
					cacheFile.mkdirs();
				}
			}
			fileCache = new FileCache(path);
		}

		/**
		 * Replaces any existing file for the url with data and registers its MD5 name with
		 * fileCache; a write failure is only logged and the name is not registered.
		 */
		public synchronized void set(String url, byte[] data) {
			if (path != null && cacheFile != null) {
				String u = processMediaUrl(url);
				File f = new File(path + u);
				try {
					f.delete();
					f.createNewFile();
					FileOutputStream fos = new FileOutputStream(f);
					fos.write(data);
					fos.close();
					cache(u);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		public void cache(String fileName) {
			fileCache.putFile(fileName);
		}

		public void saveCache() {
			fileCache.save();
		}

		public String getMediaPath(String url, String tag) {
			String m = null;
			if (path != null && cacheFile != null) {
				String u = processMediaUrl(url);
				m = path + u;
			}
			return m;
		}

		/**
		 * Returns the cache file for the url whether or not it exists, so callers must check
		 * exists().
		 */
		public File getMediaSource(String url) {
			File file = null;
			if (path != null && cacheFile != null) {
				String u = processMediaUrl(url);
				file = new File(path + u);
			}
			return file;
		}

		/**
		 * 把传入的url转换成MD5值作为缓存文件名
		 * */
		private String processMediaUrl(String url) {
			return Md5Util.md5(url);
		}

		public void delete(String url) {
			if (path != null) {
				String u = processMediaUrl(url);
				File f = new File(path + u);
				if (f.exists()) {
					f.delete();
				}
			}
		}

		/**
		 * Deletes the files in the cache directory directly, without updating fileCache.
		 */
		public void clear() {
			if (cacheFile != null) {
				File[] files = cacheFile.listFiles();
				for (File f : files) {
					f.delete();
				}
			}
		}
	}

	/**
	 * onDownloading and onSuccess receive the local file path, onError and onCancel the original
	 * url. Download results come from the worker thread, while cache hits and cancellations run on
	 * the caller's thread.
	 */
	public interface MediaLoaderListener {
		/**
		 * @param path
		 *            媒体源路径
		 * @param tag
		 *            标识对象
		 */
		void onDownloading(String activity, String path, Object tag);

		/**
		 * @param path
		 *            媒体源路径
		 * @param tag
		 *            标识对象
		 */
		void onSuccess(String activity, String path, Object tag);

		void onError(String activity, String url, Object tag);

		void onCancel(String activity, String url, Object tag);
	}

}
