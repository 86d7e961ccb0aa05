/*
 * Runs on the cache's own thread. It calls initFromStorage until loading succeeds, sleeping ten
 * seconds after each failure. After that, if dirty is set, it copies recentKeys under the owner's
 * lock and writes the copy. Otherwise it waits on monitor until addKeyFirst calls notify.
 */
package com.dorsarix.album.cache;

import java.util.ArrayList;
import java.util.List;

/**
 * 异步写任务对象 将访问过的文件名写回 sd card
 */
class KeyFileWriterTask implements Runnable {

	final KeyFileCache owner;

	KeyFileWriterTask(KeyFileCache keyFileCache) {
		this.owner = keyFileCache;
	}

	@Override
	public void run() {
		while (this.owner.running) {

			if (!this.owner.ready) {
				this.owner.initFromStorage();
			}
			
			if (!this.owner.ready) {
				try {
					Thread.sleep(10000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}

			boolean dirty = false;
			List cachedList = null;
			// Copying under the lock and writing outside it lets add() keep running while the file
			// is written.
			synchronized (this.owner) {
				dirty = this.owner.dirty;
				if (dirty) {
					cachedList = new ArrayList(this.owner.recentKeys);
				}
			}

			if (!dirty) {
				synchronized (this.owner.monitor) {
					// 让当前线程进入等待状态
					try {
						this.owner.monitor.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} else {
				this.owner.writeFile(cachedList);
			}
		}
	}

}
