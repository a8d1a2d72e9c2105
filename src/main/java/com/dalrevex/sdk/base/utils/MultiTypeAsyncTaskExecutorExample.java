/*
 * Demonstrates MultiTypeAsyncTaskExecutor with tasks that return different types: strings,
 * numbers, booleans and small data objects. Results are picked out either by task ID through
 * getResultByTaskId or by position in the list, and each value is typed with
 * TaskResult.getData(Class). Each example builds its own executor, because a run clears the
 * executor's tasks and results once its callback finishes.
 */
package com.dalrevex.sdk.base.utils;

import java.util.List;

public class MultiTypeAsyncTaskExecutorExample {
    
    // 示例1: 基本使用 - 不同类型的任务
    public void example1() {
        MultiTypeAsyncTaskExecutor executor = MultiTypeAsyncTaskExecutor.create();
        
        executor.addTask("fetchUserName", () -> {
            Thread.sleep(1000);
            return "John Doe";
        });
        
        executor.addTask("fetchUserAge", () -> {
            Thread.sleep(1500);
            return 25;
        });
        
        executor.addTask("checkUserStatus", () -> {
            Thread.sleep(800);
            return true;
        });
        
        executor.addTask("fetchUserProfile", () -> {
            Thread.sleep(2000);
            return new UserProfile("John", "john@example.com");
        });
        
        // The longest task sleeps 2000 ms, well inside the 5000 ms timeout. Results are handled
        // only when allCompleted is true, so a timeout prints nothing.
        executor.setTimeout(5000)
            .execute((allCompleted, results) -> {
                if (allCompleted) {
                    for (MultiTypeAsyncTaskExecutor.TaskResult result : results) {
                        if (result.success) {
                            handleResult(result);
                        } else {
                            System.out.println("任务失败: " + result.taskId + 
                                             ", 错误: " + result.error);
                        }
                    }
                }
            });
    }
    
    // 示例2: 类型安全的获取结果
    public void example2() {
        // No setTimeout is called here, so the batch waits up to the executor's default of 30000
        // ms.
        MultiTypeAsyncTaskExecutor.create()
            .addTask("api1", () -> fetchStringData())
            .addTask("api2", () -> fetchIntData())
            .addTask("api3", () -> fetchBooleanData())
            .execute((allCompleted, results) -> {
                // 方式1: 使用类型安全的 getData
                String str = getResultByTaskId(results, "api1", String.class);
                Integer num = getResultByTaskId(results, "api2", Integer.class);
                Boolean bool = getResultByTaskId(results, "api3", Boolean.class);
                
                System.out.println("String: " + str);
                System.out.println("Integer: " + num);
                System.out.println("Boolean: " + bool);
            });
    }
    
    // 示例3: 并行加载不同类型的资源
    public void example3() {
        MultiTypeAsyncTaskExecutor executor = MultiTypeAsyncTaskExecutor.create();
        
        executor.addTask("user", () -> getUserInfo());
        executor.addTask("config", () -> getConfigData());
        executor.addTask("permission", () -> checkPermission());
        executor.addTask("resource", () -> loadResourceCount());
        
        executor.setTimeout(8000)
            .execute((allCompleted, results) -> {
                // 提取不同类型的结果
                UserInfo user = getResultByTaskId(results, "user", UserInfo.class);
                ConfigData config = getResultByTaskId(results, "config", ConfigData.class);
                Boolean hasPermission = getResultByTaskId(results, "permission", Boolean.class);
                Integer resourceCount = getResultByTaskId(results, "resource", Integer.class);
                
                // initializeApp runs only when all four lookups found a successful result of the
                // expected type; any null skips it.
                if (user != null && config != null && hasPermission != null && resourceCount != null) {
                    initializeApp(user, config, hasPermission, resourceCount);
                }
            });
    }
    
    // 示例4: 任务结果按顺序获取
    public void example4() {
        // These tasks get the IDs task_0, task_1 and task_2. Each result sits at its task's index,
        // so get(0) is the first task added, whatever order the tasks finish in.
        MultiTypeAsyncTaskExecutor.create()
            .addTask(() -> "First")
            .addTask(() -> 123)
            .addTask(() -> true)
            .execute((allCompleted, results) -> {
                // 按添加顺序获取结果
                String first = results.get(0).getData(String.class);
                Integer second = results.get(1).getData(Integer.class);
                Boolean third = results.get(2).getData(Boolean.class);
                
                System.out.println("按顺序: " + first + ", " + second + ", " + third);
            });
    }
    
    // ========== 辅助方法 ==========
    
    private void handleResult(MultiTypeAsyncTaskExecutor.TaskResult result) {
        // 根据任务ID处理不同类型的结果
        switch (result.taskId) {
            // Each case asks getData for the type its task returns; a mismatched type would give
            // null rather than throw.
            case "fetchUserName":
                String name = result.getData(String.class);
                System.out.println("用户名: " + name);
                break;
                
            case "fetchUserAge":
                Integer age = result.getData(Integer.class);
                System.out.println("年龄: " + age);
                break;
                
            case "checkUserStatus":
                Boolean isActive = result.getData(Boolean.class);
                System.out.println("状态: " + (isActive ? "激活" : "未激活"));
                break;
                
            case "fetchUserProfile":
                UserProfile profile = result.getData(UserProfile.class);
                System.out.println("用户资料: " + profile.name + " - " + profile.email);
                break;
        }
    }
    
    /**
     * Returns the data of the first successful result whose taskId matches, typed through getData.
     * A failed task, an unknown ID or a type mismatch all give null, and with duplicate IDs only
     * the first successful match counts.
     */
    private <T> T getResultByTaskId(List<MultiTypeAsyncTaskExecutor.TaskResult> results, 
                                    String taskId, 
                                    Class<T> type) {
        for (MultiTypeAsyncTaskExecutor.TaskResult result : results) {
            if (taskId.equals(result.taskId) && result.success) {
                return result.getData(type);
            }
        }
        return null;
    }
    
    // ========== 模拟的任务方法 ==========
    
    private String fetchStringData() throws Exception {
        // These helpers return fixed values at once, so their tasks finish immediately and never
        // come near the examples' timeouts.
        return "String Data";
    }
    
    private Integer fetchIntData() throws Exception {
        return 100;
    }
    
    private Boolean fetchBooleanData() throws Exception {
        return true;
    }
    
    private UserInfo getUserInfo() throws Exception {
        return new UserInfo();
    }
    
    private ConfigData getConfigData() throws Exception {
        return new ConfigData();
    }
    
    private Boolean checkPermission() throws Exception {
        return true;
    }
    
    private Integer loadResourceCount() throws Exception {
        return 50;
    }
    
    private void initializeApp(UserInfo user, ConfigData config, Boolean hasPermission, Integer resourceCount) {
        // 初始化应用
    }
    
    // ========== 数据类定义 ==========
    
    static class UserProfile {
        /**
         * Read by handleResult in the fetchUserProfile case.
         */
        String name;
        String email;
        
        UserProfile(String name, String email) {
            this.name = name;
            this.email = email;
        }
    }
    
    static class UserInfo {
        // 用户信息
    }
    
    static class ConfigData {
        // 配置数据
    }
}
