/*
 * Runnable posted by BitmapMemoryCache.scheduleCleanup that calls moveAndPurge on the cache's
 * background thread.
 */
package com.baidu.wallet.core.image;

/**
 * 清理缓存任务
 * 
 */
final class CleanupTask implements Runnable {

    @Override
    public void run() {
        BitmapMemoryCache.moveAndPurge();
    }
}
