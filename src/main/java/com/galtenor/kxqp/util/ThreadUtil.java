/*
 * Runs work on the main thread or on four lazily created pools: a general app pool, an IO pool,
 * and two single-thread pools (serial and statistic), each with its own thread class. Each getter
 * is synchronized, builds its pool once, and records a weak reference under a name in
 * executorRefs. Many public methods are aliases that forward to executeOnIo, runOnMainThread,
 * postDelayedOnMain or execute2. executeAppChecked chains pools: the task first passes through the
 * serial pool, which initializes the VM if needed and then hands the task to the app pool.
 */
package com.galtenor.kxqp.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import app.context.AppSettings;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Description 线程池工具类
 */
public class ThreadUtil {

    // 保存通过这里创建的线程池（名字 -> 弱引用）。
    private static final Map<String, WeakReference<ThreadPoolExecutor>> executorRefs = new HashMap<>();
    // 主线程 Handler。
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // IO 线程池，大小依 CPU 核心数而定。
    private static ThreadPoolExecutor ioExecutor;
    // 串行线程池：单线程、无界队列。
    private static ThreadPoolExecutor serialExecutor;
    // 统计线程池：与 serial 结构相同，但线程优先级更低，专供打点统计。
    private static ThreadPoolExecutor statisticExecutor;
    // 公共线程池。
    private static ThreadPoolExecutor appExecutor;


    /**
     * The pool passes in its own worker runnable, so every thread of the serial pool is a
     * SerialThread named "SerialWorker".
     */
    private static Thread newSerialThread(Runnable runnable) {
        return new SerialThread("SerialWorker", runnable);
    }

    private static Thread newStatisticThread(Runnable runnable) {
        return new StatisticThread("StatisticWorker", runnable);
    }

    /**
     * The priority is set on the pooled IO thread and never restored, so later tasks on that same
     * thread also start at background priority.
     */
    private static void runWithPriority(Runnable runnable) {
        //降为后台优先级
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        runnable.run();
    }

    private static void runOnIoThread(Runnable r) {
        executeOnIo(r);
    }

    /**
     * Runs on the single serial thread, so initVm calls made through this path happen one at a
     * time.
     */
    private static void executeWithCheck(ExecutorService executor, Runnable runnable) {
        if (!DeviceInfoUtil.isVmInitialized()) {
            DeviceInfoUtil.initVm(AppSettings.app);
        }
        executor.execute(runnable);
    }

    /**
     * 将任务投递到 IO 线程池，并包裹后台优先级调度。
     */
    public static void executeOnIo(Runnable r) {
        getIoExecutor().execute(() -> runWithPriority(r));
    }

    /**
     * 在主线程延迟一段时间后，再把任务转到 IO 线程池。
     */
    public static void postDelayedOnIo(Runnable r, long delayMillis) {
        // The delay is counted on the main thread, and the task moves to the IO pool only when the
        // main looper gets to it, so a busy main thread adds more delay.
        mainHandler.postDelayed(() -> runOnIoThread(r), delayMillis);
    }

    public static void runOnMainThread(Runnable r) {
        // Comparing loopers tells whether the caller is already on the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            //主线程就直接执行
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    /**
     * Always posts, even from the main thread, unlike runOnMainThread.
     */
    public static void postDelayedOnMain(Runnable r, long delayMillis) {
        mainHandler.postDelayed(r, delayMillis);
    }

    public static void execute2(Runnable runnable) {
        getAppExecutor().execute(runnable);
    }

    public static void execute(Runnable runnable) {
        execute2(runnable);
    }

    public static void runOnIo(Runnable r) {
        executeOnIo(r);
    }

    public static void runOnUi(Runnable r) {
        runOnMainThread(r);
    }

    public static void postDelayed(Runnable r, long delayMillis) {
        postDelayedOnMain(r, delayMillis);
    }

    /**
     * 懒加载公共线程池。
     */
    @SuppressLint("NewApi")
    public static synchronized ThreadPoolExecutor getAppExecutor() {
        if (appExecutor == null) {
            // With 4 processors this gives 8 core threads and a maximum of 16.
            int processors = Runtime.getRuntime().availableProcessors();
            int core = processors * 2;
            int max = processors * 4;
            // The text is built but never used; the queue is a LinkedBlockingQueue of
            // Integer.MAX_VALUE capacity.
            StringBuilder sb = new StringBuilder();
            sb.append(".....")
                    .append("processors.").append(processors)
                    .append(" core.").append(core)
                    .append(" max.").append(max)
                    .append(" queue.").append(Integer.MAX_VALUE);
            // Tasks that find all core threads busy wait in the unbounded queue, so in practice
            // DiscardPolicy drops nothing. Idle threads beyond the core count end after 5 seconds.
            appExecutor = new ThreadPoolExecutor(core, max, 5L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(),
                    Executors.defaultThreadFactory(), new ThreadPoolExecutor.DiscardPolicy());
            // The static field keeps a strong reference, so this weak entry is not cleared while
            // the class is loaded.
            executorRefs.put("app", new WeakReference<>(appExecutor));
        }
        return appExecutor;
    }

    /**
     * 懒加载 IO 线程池。核心数与最大并发由 CPU 核心数决定，多余任务被丢弃。
     */
    @SuppressLint("NewApi")
    public static synchronized ThreadPoolExecutor getIoExecutor() {
        if (ioExecutor == null) {
            // With 4 processors: 8 core threads and 16 at most. SynchronousQueue holds no tasks,
            // so each task goes to an idle thread or a new one up to 16, and a 17th task submitted
            // while all 16 are busy is silently discarded.
            int processors = Runtime.getRuntime().availableProcessors();
            int core = processors * 2;
            int max = processors * 4;
            StringBuilder sb = new StringBuilder();
            sb.append(".....")
                    .append("processors.").append(processors)
                    .append(" core.").append(core)
                    .append(" max.").append(max)
                    .append(" queue.").append(Integer.MAX_VALUE);
            ioExecutor = new ThreadPoolExecutor(core, max, 5L, TimeUnit.SECONDS, new SynchronousQueue(false),
                    Executors.defaultThreadFactory(), new ThreadPoolExecutor.DiscardPolicy());
            executorRefs.put("io", new WeakReference<>(ioExecutor));
        }
        return ioExecutor;
    }

    /**
     * 懒加载串行线程池。
     */
    private static synchronized ThreadPoolExecutor getSerialExecutor() {
        if (serialExecutor == null) {
            // A single thread with an unbounded queue runs tasks one at a time in submission
            // order, and nothing is discarded in practice.
            serialExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), ThreadUtil::newSerialThread, new ThreadPoolExecutor.DiscardPolicy());
            executorRefs.put("serial", new WeakReference<>(serialExecutor));

        }
        return serialExecutor;
    }

    /**
     * 懒加载统计线程池。与 serial 相同结构，但线程优先级更低。
     */
    private static synchronized ThreadPoolExecutor getStatisticExecutor() {
        if (statisticExecutor == null) {
            statisticExecutor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), ThreadUtil::newStatisticThread, new ThreadPoolExecutor.DiscardPolicy());
            executorRefs.put("statistic", new WeakReference<>(statisticExecutor));

        }
        return statisticExecutor;
    }

    public static void executeSerial(Runnable r) {
        getSerialExecutor().execute(r);
    }

    public static void executeAppChecked(Runnable runnable) {
        final ExecutorService executor = getAppExecutor();
        // The app pool is fetched on the caller's thread, before the task is queued on the serial
        // pool.
        executeSerial(() -> executeWithCheck(executor, runnable));
    }

    /**
     * 将打点等统计任务投递到统计线程池。
     */
    public static void executeStatistic(Runnable runnable) {
        getStatisticExecutor().execute(runnable);
    }

    /**
     * 串行线程，优先级 2；所有异常包装抛出。
     */
    static class SerialThread extends Thread {
        /**
         * Here task is the pool's worker runnable, so the exceptions of every submitted job pass
         * through run below.
         */
        final Runnable task;

        SerialThread(String name, Runnable task) {
            super(name);
            this.task = task;
        }

        @Override
        public void run() {
            //略低于默认优先级
            Process.setThreadPriority(2);
            try {
                task.run();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("ThreadPool", "ThreadPoolRecycler/SerialWorker run:" + e.toString());
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * 统计线程，线程名 StatisticWorker，优先级 BACKGROUND。
     */
    static class StatisticThread extends Thread {
        /**
         * Holds the pool's worker runnable, as in SerialThread.
         */
        final Runnable task;

        StatisticThread(String name, Runnable task) {
            super(name);
            this.task = task;
        }

        @Override
        public void run() {
            //后台优先级
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            try {
                task.run();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("ThreadPool", "ThreadPoolRecycler/StatisticWorker run:" + e.toString());
                throw new RuntimeException(e);
            }
        }
    }

}
