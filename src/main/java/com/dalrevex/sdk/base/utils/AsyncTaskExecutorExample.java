/*
 * Shows how AsyncTaskExecutor is driven: create an instance, chain addTask calls with callables,
 * set a timeout in milliseconds, then call execute with a callback. The callback receives a
 * success flag, a results list and an errors list. The three examples differ in how tasks are
 * supplied (inline lambdas that sleep, a loop over URLs, and method references) and in what the
 * callback does with the lists.
 */
package com.dalrevex.sdk.base.utils;

import java.util.List;

public class AsyncTaskExecutorExample {
    
    // 示例1: 基本使用
    public void example1() {
        // Sleeps of 1000, 2000 and 1500 ms add up to 4500 ms, so the 5000 ms timeout set below is
        // not reached even if the tasks run one after another.
        AsyncTaskExecutor.create()
            .addTask(() -> {
                // 模拟耗时操作
                Thread.sleep(1000);
                return "Task 1 Result";
            })
            .addTask(() -> {
                Thread.sleep(2000);
                return "Task 2 Result";
            })
            .addTask(() -> {
                Thread.sleep(1500);
                return "Task 3 Result";
            })
            .setTimeout(5000)
            .execute(new AsyncTaskExecutor.ResultCallback<String>() {
                @Override
                public void onComplete(boolean success, List<String> results, List<Throwable> errors) {
                    if (success) {
                        System.out.println("所有任务完成");
                        // Results and errors are read at the same index, so each task's outcome is
                        // a (result, error) pair in which a null error means the task returned
                        // normally.
                        for (int i = 0; i < results.size(); i++) {
                            String result = results.get(i);
                            Throwable error = errors.get(i);
                            if (error == null) {
                                System.out.println("任务 " + i + " 成功: " + result);
                            } else {
                                System.out.println("任务 " + i + " 失败: " + error.getMessage());
                            }
                        }
                    } else {
                        System.out.println("部分任务超时");
                    }
                }
            });
    }
    
    // 示例2: 处理网络请求
    public void example2() {
        AsyncTaskExecutor executor = AsyncTaskExecutor.create();
        
        String[] urls = {"url1", "url2", "url3"};
        
        for (String url : urls) {
            // The enhanced-for variable is effectively final, so each lambda captures its own URL
            // string.
            executor.addTask(() -> fetchDataFromNetwork(url));
        }
        
        executor.setTimeout(10000)
            .execute((success, results, errors) -> {
                int successCount = 0;
                for (int i = 0; i < results.size(); i++) {
                    // A task counts as successful only when it left no error and returned a
                    // non-null response.
                    if (errors.get(i) == null && results.get(i) != null) {
                        successCount++;
                        // 处理成功的结果
                        handleResponse(results.get(i));
                    }
                }
                System.out.println("成功: " + successCount + "/" + results.size());
            });
    }
    
    // 示例3: Lambda 简化写法
    public void example3() {
        // Method references take the place of lambdas here, and the empty callback discards the
        // results.
        AsyncTaskExecutor.create()
            .addTask(this::task1)
            .addTask(this::task2)
            .addTask(this::task3)
            .setTimeout(8000)
            .execute((success, results, errors) -> {
            });
    }
    
    private NetworkResponse fetchDataFromNetwork(String url) throws Exception {
        // 模拟网络请求结果
        return new NetworkResponse();
    }
    
    private String task1() throws Exception { return "Result 1"; }
    private String task2() throws Exception { return "Result 2"; }
    private String task3() throws Exception { return "Result 3"; }
    
    private void handleResponse(NetworkResponse response) { }
    
    static class NetworkResponse { }
}
