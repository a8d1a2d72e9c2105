/*
 * Runs a batch of callables that may return different types on a background executor, then reports
 * them once through a main-thread executor as TaskResult objects in the order the tasks were
 * added. execute starts a coordinator thread that fills results with null slots, submits every
 * task, and waits on a CountDownLatch until all tasks finish or the timeout passes. A finished
 * task writes its slot only if its run's generation still matches and the slot still exists. The
 * callback gets a copy of results, and then tasks and results are cleared, so tasks must be added
 * again before the next execute.
 */
package com.dalrevex.sdk.base.utils;

import com.dalrevex.sdk.common.utils.AppExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class MultiTypeAsyncTaskExecutor {
    
    private final Executor executor;
    private final Executor mainThreadExecutor;
    private final List<Task> tasks;
    private final List<TaskResult> results;
    /**
     * Milliseconds to wait for the whole batch; 30000 unless setTimeout changes it.
     */
    private long timeout = 30000;
    /**
     * Incremented once per run; comparing a task's captured runId against it tells whether that
     * task's run is still the current one.
     */
    private final AtomicInteger generation = new AtomicInteger(0);
    
    public MultiTypeAsyncTaskExecutor(AppExecutors appExecutors) {
        this.executor = appExecutors.networkIO();
        this.mainThreadExecutor = appExecutors.mainThread();
        this.tasks = new ArrayList<>();
        this.results = new ArrayList<>();
    }
    
    public MultiTypeAsyncTaskExecutor(Executor executor, Executor mainThreadExecutor) {
        this.executor = executor;
        this.mainThreadExecutor = mainThreadExecutor;
        this.tasks = new ArrayList<>();
        this.results = new ArrayList<>();
    }
    
    public MultiTypeAsyncTaskExecutor() {
        this(new AppExecutors());
    }
    
    /**
     * 添加任务 - 支持泛型
     */
    @SuppressWarnings("unchecked")
    public <T> MultiTypeAsyncTaskExecutor addTask(String taskId, Callable<T> callable) {
        tasks.add(new TaskWrapper(taskId, callable));
        return this;
    }
    
    /**
     * 添加任务 - 自动生成ID
     */
    public <T> MultiTypeAsyncTaskExecutor addTask(Callable<T> callable) {
        // IDs come from the current count, so the third task added without an ID becomes task_2.
        // Explicit IDs are not checked for duplicates.
        String taskId = "task_" + tasks.size();
        return addTask(taskId, callable);
    }
    
    /**
     * 设置超时时间
     */
    public MultiTypeAsyncTaskExecutor setTimeout(long timeoutMillis) {
        this.timeout = timeoutMillis;
        return this;
    }
    
    /**
     * 执行所有任务
     */
    public void execute(final ResultCallback callback) {
        // With no tasks, the callback still runs on the main-thread executor, with allCompleted
        // true.
        if (tasks.isEmpty()) {
            notifyCallback(callback, true);
            return;
        }
        
        // One count per task; the wait ends early only after every task's finally block has run.
        final CountDownLatch latch = new CountDownLatch(tasks.size());
        final AtomicInteger completedCount = new AtomicInteger(0);
        
        // The waiting happens on this extra thread, so execute returns to its caller at once.
        new Thread(() -> {
            // 初始化结果列表
            final int runId;
            synchronized (results) {
                runId = generation.incrementAndGet();
                // One null slot per task lets each task store its result by index, so a task
                // unfinished at the timeout appears as null in the callback's list.
                for (int i = 0; i < tasks.size(); i++) {
                    results.add(null);
                }
            }
            
            // 逐个提交任务到执行器
            for (int i = 0; i < tasks.size(); i++) {
                final Task task = tasks.get(i);
                final int index = i;
                
                executor.execute(() -> {
                    TaskResult taskResult = new TaskResult();
                    taskResult.taskId = task.getTaskId();
                    taskResult.index = index;
                    
                    // Any Throwable is caught, so the task's slot records the failure with success
                    // false instead of the failure escaping into the executor.
                    try {
                        Object result = task.execute();
                        taskResult.data = result;
                        taskResult.success = true;
                    } catch (Throwable e) {
                        taskResult.error = e;
                        taskResult.success = false;
                    } finally {
                        // This drops results from an older run and writes made after cleanup
                        // emptied the list, such as a task that finishes after a timed-out
                        // callback has cleared results.
                        synchronized (results) {
                            // 超时后结果列表可能已被清空
                            if (runId == generation.get() && index < results.size()) {
                                results.set(index, taskResult);
                            }
                        }
                        completedCount.incrementAndGet();
                        // countDown sits in finally, so a failing task still releases its share of
                        // the latch.
                        latch.countDown();
                    }
                });
            }
            
            // 等待所有任务完成或超时
            boolean allCompleted = false;
            try {
                // Returns false when the timeout passes first; an interrupt also leaves
                // allCompleted false and restores the thread's interrupt flag.
                allCompleted = latch.await(timeout, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            
            // 回调主线程
            notifyCallback(callback, allCompleted);
        }).start();
    }
    
    private void notifyCallback(final ResultCallback callback, final boolean allCompleted) {
        mainThreadExecutor.execute(() -> {
            if (callback != null) {
                List<TaskResult> snapshot;
                synchronized (results) {
                    // The callback gets a copy because cleanup clears results right after the
                    // callback returns.
                    snapshot = new ArrayList<>(results);
                }
                callback.onComplete(allCompleted, snapshot);
            }
            // Runs even when callback is null, so every run ends with tasks and results emptied.
            cleanup();
        });
    }
    
    private void cleanup() {
        tasks.clear();
        synchronized (results) {
            results.clear();
        }
    }
    
    public void shutdown() {
        cleanup();
    }
    
    public static MultiTypeAsyncTaskExecutor create() {
        return new MultiTypeAsyncTaskExecutor();
    }
    
    public static MultiTypeAsyncTaskExecutor create(AppExecutors appExecutors) {
        return new MultiTypeAsyncTaskExecutor(appExecutors);
    }
    
    public static MultiTypeAsyncTaskExecutor create(Executor executor, Executor mainThreadExecutor) {
        return new MultiTypeAsyncTaskExecutor(executor, mainThreadExecutor);
    }
    
    // 内部类定义
    
    /**
     * 异步任务接口 - 支持泛型
     */
    public interface Callable<T> {
        T call() throws Exception;
    }
    
    /**
     * 任务接口
     */
    private interface Task {
        Object execute() throws Exception;
        String getTaskId();
    }
    
    private static class TaskWrapper<T> implements Task {
        private final String taskId;
        private final Callable<T> callable;
        
        TaskWrapper(String taskId, Callable<T> callable) {
            this.taskId = taskId;
            this.callable = callable;
        }
        
        @Override
        public Object execute() throws Exception {
            return callable.call();
        }
        
        @Override
        public String getTaskId() {
            return taskId;
        }
    }
    
    /**
     * 任务结果
     */
    public static class TaskResult {
        public String taskId;
        public int index;
        public Object data;
        public Throwable error;
        public boolean success;
        
        // 类型安全的获取方法
        @SuppressWarnings("unchecked")
        public <T> T getData(Class<T> type) {
            if (data != null && type.isInstance(data)) {
                return (T) data;
            }
            return null;
        }
        
        // 直接获取数据（不检查类型）
        @SuppressWarnings("unchecked")
        public <T> T getData() {
            // The cast is unchecked, so a wrong type shows up as a ClassCastException where the
            // caller assigns the value.
            return (T) data;
        }
    }
    
    /**
     * 结果回调
     */
    public interface ResultCallback {
        void onComplete(boolean allCompleted, List<TaskResult> results);
    }
}
