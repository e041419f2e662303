/*
 * Lazily builds a ThreadPoolExecutor and rebuilds it whenever it has been shut down or terminated.
 * submit, execute and removeTask each call ensureExecutor first, so no setup call is needed.
 */
package cn.dratanix.chihuo.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {

    private int maxPoolSize;
    private int corePoolSize;
    volatile ThreadPoolExecutor executor;
    /**
     * Note the argument order: the maximum size comes before the core size.
     */
    public ThreadPoolManager(int maxPoolSize, int corePoolSize) {
        this.maxPoolSize = maxPoolSize;
        this.corePoolSize = corePoolSize;
    }

    public void ensureExecutor() {
        if (executor == null || executor.isShutdown() || executor.isTerminated()) {
            // Double-checked locking: the volatile field makes the new executor visible to other
            // threads. The lock is the class object, so every instance shares it.
            synchronized (ThreadPoolManager.class) {
                if (executor == null || executor.isShutdown() || executor.isTerminated()) {

                    long keepAliveTime = 0;
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    // The queue is unbounded, so tasks wait in it once the core threads are busy.
                    // DiscardPolicy drops rejected tasks silently.
                    BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>();
                    ThreadFactory threadFactory = Executors.defaultThreadFactory();
                    ThreadPoolExecutor.DiscardPolicy handler = new ThreadPoolExecutor.DiscardPolicy();
                    executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime,
                            unit, workQueue, threadFactory, handler);
                }
            }
        }
    }

    public Future submit(final Runnable runnable) {
        ensureExecutor();
        return executor.submit(runnable);
    }

    public void execute(final Runnable runnable) {
        ensureExecutor();
        executor.execute(runnable);
    }

    /**
     * 移除任务
     */
    public void removeTask(Runnable runnable) {
        ensureExecutor();
        // Only a task still waiting in the queue can be removed. submit queues a wrapper around
        // the runnable, while execute queues the runnable itself.
        executor.remove(runnable);
    }
}
