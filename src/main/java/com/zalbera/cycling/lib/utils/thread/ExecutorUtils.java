/*
 * Runs work on the main thread, on a cached thread pool, or one task at a time on a single
 * background HandlerThread. Tagged calls wrap the work in a TagRunnable and record it both in a
 * flat list and in a per-tag map; the wrapper unregisters itself after it runs, and removeTag
 * marks every wrapper under a tag cancelled and pulls pending ones off the main handler. The two
 * collections are shared across threads, each guarded by its own lock and never both locked at
 * once. Untagged overloads skip this bookkeeping and cannot be cancelled.
 */
package com.zalbera.cycling.lib.utils.thread;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 执行工具
 * 为每个runnable包装，并且缓存，可以根据TAG取消相关任务
 */

public final class ExecutorUtils {
    /**
     * Maps a tag to the wrappers still registered under it; a key is dropped once its list becomes
     * empty.
     */
    private static final HashMap<String, List<TagRunnable>> tagHashMap;
    /**
     * Every registered wrapper regardless of tag, searched by isCancel.
     */
    private static final List<TagRunnable> runnables;
    private static final ExecutorService executor;
    private static final Handler mainHandler;
    private static final HandlerThread backThread;
    private static final Handler backHandler;

    static {
        tagHashMap = new HashMap<String, List<TagRunnable>>();
        runnables = new ArrayList<TagRunnable>();

        executor = Executors.newCachedThreadPool();
        mainHandler = new Handler(Looper.getMainLooper());

        // Started once when the class loads and never quit; backHandler and backQueueRun rely on
        // its looper.
        backThread = new HandlerThread("back_queue_thread");
        backThread.start();
        backHandler = new Handler(backThread.getLooper());
    }

    public static ExecutorService executorService() {
        return executor;
    }

    public static Handler mainHandler() {
        return mainHandler;
    }

    public static Handler backHandler() {
        return backHandler;
    }

    /**
     * 在handlerThread上启动，实际执行的线程是handlerThread,用于同一排队发放
     */
    public static void backQueueRun(Runnable runnable) {
        // Tasks run one after another in post order on back_queue_thread, never in parallel as on
        // the thread pool.
        backHandler.post(runnable);
    }

    /**
     * Registers the wrapper in both collections, skipping any collection that already holds it,
     * and creates the tag's list when the key is absent or maps to null.
     */
    protected static void addTagRunnable(String tag, TagRunnable tagRunnable) {
        synchronized (runnables) {
            if (!runnables.contains(tagRunnable))
                runnables.add(tagRunnable);
        }
        synchronized (tagHashMap) {
            if (tagHashMap.containsKey(tag)) {
                List<TagRunnable> list = tagHashMap.get(tag);
                if (list != null) {
                    if (!list.contains(tagRunnable))
                        list.add(tagRunnable);
                } else {
                    list = new ArrayList<TagRunnable>();
                    list.add(tagRunnable);
                    tagHashMap.put(tag, list);
                }
            } else {
                List<TagRunnable> list = new ArrayList<TagRunnable>();
                list.add(tagRunnable);
                tagHashMap.put(tag, list);
            }
        }
    }

    protected static void removeTagRunnable(TagRunnable tagRunnable) {
        synchronized (runnables) {
            if (runnables.contains(tagRunnable))
                runnables.remove(tagRunnable);
        }
        synchronized (tagHashMap) {
            Set<Map.Entry<String, List<TagRunnable>>> set = tagHashMap.entrySet();
            for (Map.Entry<String, List<TagRunnable>> entry : set) {
                List<TagRunnable> value = entry.getValue();
                if (value == null || value.isEmpty()) continue;
                for (int i = 0, size = value.size(); i < size; i++) {
                    TagRunnable tr = value.get(i);
                    if (tr != null && tr.equals(tagRunnable)) {
                        value.remove(i);
                        // Only the first match is removed, then the method returns; returning
                        // right after tagHashMap.remove also stops the loop from moving on over a
                        // map that was just changed, which would throw
                        // ConcurrentModificationException.
                        if (value.isEmpty())
                            tagHashMap.remove(entry.getKey());
                        return;
                    }
                }
            }
        }
    }

    /**
     * 查询是否被取消
     */
    public static boolean isCancel(Runnable runnable) {
        // Matches by identity against the wrapped runnable, not the wrapper; a runnable that
        // already finished and unregistered, or was never tagged, reports false.
        synchronized (runnables) {
            for (int i = 0, size = runnables.size(); i < size; i++) {
                TagRunnable tr = runnables.get(i);
                if (tr != null && tr.getExcRunnable() == runnable) {
                    return tr.isCancel();
                }
            }
        }
        return false;
    }

    /**
     * 移除同一个Tag中的所有线程
     */
    public static void removeTag(String tag) {
        List<TagRunnable> list;
        synchronized (tagHashMap) {
            // The list is detached from the map before cancelling, so tasks posted later under the
            // same tag start a new list and are not cancelled by this call.
            if (!tagHashMap.containsKey(tag)) return;
            list = tagHashMap.remove(tag);
            if (list == null || list.size() == 0) return;
        }
        synchronized (runnables) {
            for (int i = 0, size = list.size(); i < size; i++) {
                TagRunnable tr = list.get(i);
                // The flag is what stops tasks already queued on the thread pool, because
                // TagRunnable.run checks it before calling the wrapped work; work that is already
                // running is not interrupted.
                tr.cancel();
                // hasCallbacks exists only from Q on and must be checked before removeCallbacks; a
                // task still queued on the main handler is dropped from runnables here because
                // once removed it never runs to unregister itself.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && mainHandler.hasCallbacks(tr))
                    runnables.remove(tr);
                mainHandler.removeCallbacks(tr);
            }
        }
    }

    public static void mainRun(String tag, Runnable runnable) {
        final TagRunnable tagRunnable = new TagRunnable(tag, runnable);
        addTagRunnable(tag, tagRunnable);
        mainHandler.post(tagRunnable);
    }

    public static void mainRunDelay(String tag, Runnable runnable, long delayed) {
        final TagRunnable tagRunnable = new TagRunnable(tag, runnable);
        addTagRunnable(tag, tagRunnable);
        mainHandler.postDelayed(tagRunnable, delayed);
    }

    public static void backRun(String tag, Runnable runnable) {
        final TagRunnable tagRunnable = new TagRunnable(tag, runnable);
        addTagRunnable(tag, tagRunnable);
        executor.execute(tagRunnable);
    }


    /**
     * 线程池延迟执行
     */
    public static void backRunDelay(final String tag, final Runnable runnable, long delayMill) {
        // The wrapper is created and registered only when the delay ends, on the main thread, so
        // removeTag called during the delay finds nothing and cannot cancel this task.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TagRunnable tagRunnable = new TagRunnable(tag, runnable);
                addTagRunnable(tag, tagRunnable);
                executor.execute(tagRunnable);
            }
        }, delayMill);
    }


    public static void mainRun(String tag, final ParamRunnable runnable) {
        final TagRunnable tagRunnable = new TagRunnable(tag, runnable);
        addTagRunnable(tag, tagRunnable);
        mainHandler.post(tagRunnable);
    }

    public static void backRun(String tag, final ParamRunnable runnable) {
        final TagRunnable tagRunnable = new TagRunnable(tag, runnable);
        addTagRunnable(tag, tagRunnable);
        executor.execute(tagRunnable);
    }

    public static void backToMain(final String tag, final Runnable back, final Runnable main) {
        final TagRunnable backTagRunnable = new TagRunnable(tag, back);
        addTagRunnable(tag, backTagRunnable);
        // The back wrapper runs inside an untagged pool task so main is posted only after back
        // returns; if back was cancelled before starting it is skipped, and a cancel before or
        // during back means main is never posted.
        executor.execute(new ParamRunnable<Runnable>(main) {
            @Override
            public void run(Runnable obj) {
                backTagRunnable.run();
                if (backTagRunnable.isCancel()) return;
                TagRunnable mainTagRunnable = new TagRunnable(tag, obj);
                addTagRunnable(tag, mainTagRunnable);
                mainHandler.post(mainTagRunnable);
            }
        });
    }

    public static <T> void backToMain(final String tag, final ParamRunnable<T> back, final ParamRunnable<T> main) {
        final TagRunnable backTagRunnable = new TagRunnable(tag, back);
        addTagRunnable(tag, backTagRunnable);
        executor.execute(new ParamRunnable<ParamRunnable>(main) {
            @Override
            public void run(ParamRunnable obj) {
                backTagRunnable.run();
                // The back runnable's argument after its run is copied into main, so back hands
                // over a result by calling setArg on itself; the copy happens before the cancel
                // check.
                obj.setArg(back.getArg());
                if (backTagRunnable.isCancel()) return;
                TagRunnable mainTagRunnable = new TagRunnable(tag, obj);
                addTagRunnable(tag, mainTagRunnable);
                mainHandler.post(mainTagRunnable);
            }
        });
    }

    /**
     * The untagged overloads from here on post directly with no wrapper, so removeTag and isCancel
     * never see them.
     */
    public static void mainRun(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void mainRunDelay(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void backRun(Runnable runnable) {
        executor.execute(runnable);
    }

    public static void mainRun(ParamRunnable runnable) {
        mainHandler.post(runnable);
    }

    public static void backRun(ParamRunnable runnable) {
        executor.execute(runnable);
    }

    public static void backToMain(final Runnable back, Runnable main) {
        executor.execute(new ParamRunnable<Runnable>(main) {
            @Override
            public void run(Runnable obj) {
                // An exception thrown by back ends the pool task, so main is not posted.
                back.run();
                mainHandler.post(obj);
            }
        });
    }

    public static <T> void backToMain(final ParamRunnable<T> back, ParamRunnable<T> main) {
        executor.execute(new ParamRunnable<ParamRunnable>(main) {
            @Override
            public void run(ParamRunnable obj) {
                back.run();
                obj.setArg(back.getArg());
                mainHandler.post(obj);
            }
        });
    }
}
