/*
 * Gives every caller the same ThreadPoolManager, built once at class load with the arguments 3 and
 * 3.
 */
package cn.dratanix.chihuo.factory;

import cn.dratanix.chihuo.executor.ThreadPoolManager;

public class ThreadPools {

    private static final ThreadPoolManager primary = new ThreadPoolManager(3, 3);

    public static ThreadPoolManager getPrimaryExecutor() {
        return primary;
    }
}
