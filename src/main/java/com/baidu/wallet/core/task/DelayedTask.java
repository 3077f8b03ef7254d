/*
 * Runnable that blocks its own thread for delayMillis and then hands its callback to the owning
 * TaskDispatcher's dispatch.
 */
package com.baidu.wallet.core.task;

import com.baidu.wallet.core.task.TaskDispatcher.TaskCallback;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * 延迟执行任务
 * 
 */
class DelayedTask implements Runnable {

    final TaskDispatcher owner;
    
    final long delayMillis;
    
    final TaskCallback callback;
    
    DelayedTask(TaskDispatcher dispatcher, long delay, TaskCallback callback) {
        
        this.owner = dispatcher;
        
        this.delayMillis = delay;
        
        this.callback = callback;
        
    }

    @Override
    public void run() {
        
        try {
            // An interrupt ends the wait early and is logged, and dispatch still runs; a negative
            // delay makes sleep throw and skips dispatch.
            Thread.sleep(delayMillis);
        } catch (InterruptedException e1) {
            ThrowableExtension.printStackTrace(e1);
        }
        
        owner.dispatch(callback);
        
    }
}
