/*
 * Keeps a newest-first list of file names for a cache directory and saves it, one name per line,
 * to a file named "cache" in that directory. The constructor starts a KeyFileWriterTask thread.
 * That thread loads the saved list through initFromStorage, then rewrites the file whenever dirty
 * is set. Until loading finishes, add() only queues names in pending; initFromStorage then replays
 * them and sets ready. Paths are built by joining strings, so directory must end with a separator.
 */
package com.dorsarix.album.cache;

import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 在sd card上的文件缓存， 启动时， 将所有文件名放入一队列头部，
 * 展示时将 文件名重入队头。 这样就能维护所有文件的先后访问顺序。
 */
public class KeyFileCache {
	/**
	 * 缓存文件名
	 */
	private static final String cacheFileName = "cache";

	/**
	 * 最大只保存50000个文件
	 */
	private static final int maxCount = 50000;
	
	/**
	 * 加载完成前记录的访问项
	 */
	private List pending = new ArrayList(100);

	/**
	 * The first element is the newest name; the writer thread copies this list only while holding
	 * this object's lock.
	 */
	LinkedList recentKeys = new LinkedList();

	/**
	 * 是否有新增项未写入文件
	 */
	boolean dirty = false;

	/**
	 * 上层缓存文件目录
	 */
	private String directory;

	/**
	 * 异步线程锁
	 */
	private Object fileLock = new Object();

	/**
	 * 异步写线程锁对象
	 */
	Object monitor = new Object();

	/**
	 * 标志异步线程是否退出
	 */
	boolean running = true;
	
	/**
	 * 存储器上的内容是否已加载完成
	 */
	boolean ready = false;

	private Thread thread;

	public KeyFileCache(String directory) {
		this.directory = directory;
		this.dirty = false;
		this.running = true;
		this.ready = false;

		thread = new Thread(new KeyFileWriterTask(this));
		thread.start();
	}

	/**
	 * 将所有的文件名写入文件
	 */
	void writeFile(List array) {
		// fileLock stops flush() and the writer thread from rewriting the file at the same time.
		synchronized (this.fileLock) {
			try {

				File lines = new File(directory + cacheFileName);
				if (lines.exists()) {
					lines.delete();
				}
				lines.createNewFile();
				PrintStream printStream = null;
				try {
					lines.delete();
					lines.createNewFile();
					printStream = new PrintStream(lines);
					for (Iterator iterator = array.iterator(); iterator
							.hasNext();) {
						String fileName = (String) iterator.next();
						printStream.println(fileName);
					}
					printStream.flush();
					printStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (printStream != null) {
						printStream.close();
					}
				}

				// 表示没有新增项写进File了
				this.dirty = false;
			} catch (Exception e) {

			}
		}
	}

	/**
	 * 新增一项
	 */
	private void addKeyFirst(String key) {
		// Example: with [b, a], adding a removes it at index 1 and puts it in front, giving [a,
		// b].
		int at = this.recentKeys.indexOf(key);

		if (at > -1) {
			this.recentKeys.remove(at);
		}

		this.recentKeys.addFirst(key);

		// 最多缓存文件个数是 maxCount
		while (this.recentKeys.size() > maxCount) {
			File failedToRemove = new File(directory
					+ (String) this.recentKeys.getLast());
			try {
				failedToRemove.delete();
			} catch (Exception e) {
				
			}
			this.recentKeys.removeLast();
		}

		this.dirty = true;
				
		synchronized (this.monitor) {
			try {
				this.monitor.notify();
			} catch (Throwable ignore) {

			}
		}
	}

	/**
	 * 从存储器上读所有文件名集合到内存
	 */
	final void initFromStorage() {
		// If storage is not mounted or not writable, ready stays false and the writer tries again
		// ten seconds later.
		if (android.os.Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())
				&& Environment.getExternalStorageDirectory().canWrite()) {
			try {
				List lines = this.readFile();
				this.recentKeys.addAll(lines);
				// Clean dir
				File cacheDir = new File(directory);
				if (!cacheDir.exists()) {
					cacheDir.mkdirs();
				}

				File[] files = cacheDir.listFiles();
				// Each file in the directory that the saved list does not name is deleted, except
				// the list file itself.
				for (File fileEntry : files) {
					if (fileEntry.isFile()) {
						String name = fileEntry.getName();
						if (!cacheFileName.equals(name)
								&& !lines.contains(name)) {
							try {
								fileEntry.delete();
							} catch (Exception e) {
							}
						}
					}
				}
				// This holds the same lock as add(), so emptying pending and setting ready happen
				// as one step and no name can be queued after the replay.
				synchronized (this) {
					if (this.pending.size() > 0) {
						for (Iterator iterator = pending.iterator(); iterator
								.hasNext();) {
							String img = (String) iterator.next();
							addKeyFirst(img);
						}
						this.pending.clear();
						this.dirty = true;
					}
					this.ready = true;
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 读文件
	 */
	private List readFile() {
		List results = null;
		File file = new File(directory + cacheFileName);
		if (file.exists()) {
			try {
				InputStreamReader isr = new InputStreamReader(
						new FileInputStream(file));
				BufferedReader br = new BufferedReader(isr);
				LineNumberReader lnr = new LineNumberReader(br);

				String line = lnr.readLine();
				results = new ArrayList(maxCount);
				while (line != null) {
					// Blank lines are skipped; a missing file or a read error gives an empty list.
					if (line.length() > 0) {
						results.add(line);
					}
					line = lnr.readLine();
				}
				lnr.close();
				br.close();
			} catch (Exception e) {
				e.printStackTrace();
				results = null;
			}
		}
		if (null == results) {
			results = new ArrayList(0);
		}
		return results;
	}

	/**
	 * 停止异步线程
	 */
	public synchronized void stop() {
		// The writer checks running only at the top of its loop, so a writer waiting on monitor
		// stays blocked until the next notify.
		this.running = false;
	}

	/**
	 * 记录新访问的文件
	 */
	public synchronized void add(String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}

		// 当前这个最近访问的图片以前已经访问过了。 直接返回
		if (this.recentKeys.size() > 0 && url.equals(recentKeys.getFirst())) {
			return;
		}
		
		if(this.ready){
			addKeyFirst(url);
		}
		else{
			pending.add(url);
		}
	}

	/**
	 * 外部强制刷新到文件
	 */
	public synchronized void flush() {
		if (this.dirty && this.ready) {
			// Writes the live list on the caller's thread, and only after loading has finished.
			writeFile(this.recentKeys);
		}
	}

}
