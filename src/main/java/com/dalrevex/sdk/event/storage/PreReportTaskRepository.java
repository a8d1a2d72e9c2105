/*
 * Gives asynchronous access to the pre_report_task DAO through a process-wide singleton. Each
 * operation checks that the DAO was obtained, then runs one DAO call on a bolts background thread
 * via Task.callInBackground. Adds and reads pass their outcome to the caller's Dispatcher through
 * DispatcherManager from a continuation. Beans are converted to entities on the way in, stored at
 * report state 0 on add and built with state 1 for delete, and entities convert back to beans with
 * empty defaults for missing fields. Update and delete report nothing back to the caller.
 */
package com.dalrevex.sdk.event.storage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import bolts.Continuation;
import bolts.Task;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalrevex.sdk.bean.None;
import com.dalrevex.sdk.common.interfaces.Dispatcher;
import com.dalrevex.sdk.common.interfaces.DispatcherManager;
import com.dalrevex.sdk.event.bean.PreReportTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PreReportTaskRepository {

    private static volatile PreReportTaskRepository INSTANCE;
    private static final String TAG = "PreReportTaskRepository";

    /**
     * Static and set by the constructor; it stays null when the database can't be obtained, and
     * then every method logs and returns without calling its dispatcher.
     */
    private static PreReportTaskDao taskDao;

    /**
     * Public, so a direct call also replaces the shared taskDao; getInstance is the usual entry
     * point.
     */
    public PreReportTaskRepository(Context context) {
        PreReportTaskDatabase db = PreReportTaskDatabase.getInstance(context);
        if (db == null) {
            Log.e(TAG, "db is null");
        } else {
            taskDao = db.getTaskDao();
        }
    }

    /**
     * Only the context from the first call is used; later calls return the cached instance
     * whatever context they pass.
     */
    public static PreReportTaskRepository getInstance(Context context){
        if (INSTANCE == null){
            synchronized (PreReportTaskRepository.class){
                if (INSTANCE == null){
                    INSTANCE = new PreReportTaskRepository(context);
                }
            }
        }
        return INSTANCE;
    }

    public void addPreReportTaskList(List<PreReportTask> taskList, Dispatcher<None> dispatcher) {
        if (taskDao == null) {
            Log.e(TAG, "taskDao is null");
            return;
        }
        // A null or empty list returns early, and the dispatcher is never called.
        if (taskList == null || taskList.size() < 1) {
            Log.e(TAG, "taskList is null or taskList.size() < 1");
            return;
        }
        try{

            // taskList is read inside call(), on the background thread, so changes the caller
            // makes to the list after this method returns may be seen by the insert.
            Callable<Void> successCallable = new Callable<Void>(){

                @Override
                public Void call() throws Exception {
                    Log.d(TAG, "db add task list : " + new Gson().toJson(taskList));
                    // Every added task is stored with reportState 0, whatever the bean carried.
                    taskDao.addPreReportTaskList(taskListToTaskEntityList(taskList, 0));
                    return null;
                }
            };

            // Runs once the background insert has finished and signals the insert's error, or
            // success with no payload, to the dispatcher.
            Continuation<Void, Void> errorCallable = new Continuation<Void, Void>() {
                @Override
                public Void then(final Task<Void> task) throws Exception {
                    if (task.isFaulted()) {
                        Log.e(TAG, "addPreReportTaskList error", task.getError());
                        DispatcherManager.getInstance().onError(dispatcher, task.getError());
                        return null;
                    }
                    Log.d(TAG, "addPreReportTaskList dispatcher onSuccess");
                    DispatcherManager.getInstance().onSuccess(dispatcher, "success", null);
                    return null;
                }
            };

            // callInBackground returns at once; the catch below sees exceptions raised while
            // scheduling, while ones thrown by the insert itself are held inside the bolts Task.
            Task.callInBackground(successCallable).continueWith(errorCallable);
        }catch (Exception e){
            e.printStackTrace();
            if(!TextUtils.isEmpty(e.getMessage())){
                Log.e(TAG, "addPreReportTaskList error : " + e.getMessage());
            }else{
                Log.e(TAG, "addPreReportTaskList error");
            }
        }
    }

    public void getAllPreReportTaskList(Dispatcher<List<PreReportTaskEntity>> dispatcher) {
        if (taskDao == null) {
            Log.e(TAG, "taskDao is null");
            return;
        }

        // The read methods below share this shape: a Callable that runs one DAO query off the main
        // thread and a continuation that passes its result on.
        Callable<List<PreReportTaskEntity>> successCallable =   new Callable<List<PreReportTaskEntity>>(){

            @Override
            public List<PreReportTaskEntity> call() throws Exception {
                return taskDao.getAllPreReportTaskList();
            }
        };

        Continuation<List<PreReportTaskEntity>, Void> errorCallable = new Continuation<List<PreReportTaskEntity>, Void>() {
            @Override
            public Void then(final Task<List<PreReportTaskEntity>> task) throws Exception {
                // The dispatcher is told first, and the same result is then logged as JSON.
                if (task.isFaulted()) {
                    DispatcherManager.getInstance().onError(dispatcher, task.getError());
                    return null;
                }
                DispatcherManager.getInstance().onSuccess(dispatcher, "success", task.getResult());
                Log.d(TAG, "db getAllPreReportTaskList : " + new Gson().toJson(task.getResult()));
                return null;
            }
        };

        try{
            Task.callInBackground(successCallable).continueWith(errorCallable);
        }catch (Exception e){
            e.printStackTrace();
            if(!TextUtils.isEmpty(e.getMessage())){
                Log.e(TAG, "getAllPreReportTaskList error : " + e.getMessage());
            }else{
                Log.e(TAG, "getAllPreReportTaskList error");
            }
            // Unlike the add path, a scheduling failure here is also reported to the dispatcher
            // through onError.
            DispatcherManager.getInstance().onError(dispatcher, e);
        }
    }

    public void getPreReportTaskList(Dispatcher<List<PreReportTaskEntity>> dispatcher) {

        if (taskDao == null) {
            Log.e(TAG, "taskDao is null");
            return;
        }

        Callable<List<PreReportTaskEntity>> successCallable =   new Callable<List<PreReportTaskEntity>>(){

            @Override
            public List<PreReportTaskEntity> call() throws Exception {
                    // Same flow as getAllPreReportTaskList; only the DAO query differs, and which
                    // rows it selects is set by that query.
                    return taskDao.getPreReportTaskList();
            }
        };

        Continuation<List<PreReportTaskEntity>, Void> errorCallable = new Continuation<List<PreReportTaskEntity>, Void>() {
            @Override
            public Void then(final Task<List<PreReportTaskEntity>> task) throws Exception {
                if (task.isFaulted()) {
                    DispatcherManager.getInstance().onError(dispatcher, task.getError());
                    return null;
                }
                DispatcherManager.getInstance().onSuccess(dispatcher, "success", task.getResult());
                Log.d(TAG, "db getPreReportTaskList : " + new Gson().toJson(task.getResult()));
                return null;
            }
        };

        try{
            Task.callInBackground(successCallable).continueWith(errorCallable);
        }catch (Exception e){
            e.printStackTrace();
            if(!TextUtils.isEmpty(e.getMessage())){
                Log.e(TAG, "getPreReportTaskList error : " + e.getMessage());
            }else{
                Log.e(TAG, "getPreReportTaskList error");
            }
            DispatcherManager.getInstance().onError(dispatcher, e);
        }
    }

    public void getAllReportedTaskList(Dispatcher<List<PreReportTaskEntity>> dispatcher) {
        if (taskDao == null) {
            Log.e(TAG, "taskDao is null");
            return;
        }
        Callable<List<PreReportTaskEntity>> successCallable =   new Callable<List<PreReportTaskEntity>>(){

            @Override
            public List<PreReportTaskEntity> call() throws Exception {
                    // Same flow again, delegating to the DAO's reported-task query.
                    return taskDao.getAllReportedTaskList();
            }
        };

        Continuation<List<PreReportTaskEntity>, Void> errorCallable = new Continuation<List<PreReportTaskEntity>, Void>() {
            @Override
            public Void then(final Task<List<PreReportTaskEntity>> task) throws Exception {
                if (task.isFaulted()) {
                    DispatcherManager.getInstance().onError(dispatcher, task.getError());
                    return null;
                }
                DispatcherManager.getInstance().onSuccess(dispatcher, "success", task.getResult());
                Log.d(TAG, "db getAllReportedTaskList : " + new Gson().toJson(task.getResult()));
                return null;
            }
        };

        try{
            Task.callInBackground(successCallable).continueWith(errorCallable);
        }catch (Exception e){
            e.printStackTrace();
            if(!TextUtils.isEmpty(e.getMessage())){
                Log.e(TAG, "getAllReportedTaskList error : " + e.getMessage());
            }else{
                Log.e(TAG, "getAllReportedTaskList error");
            }
            DispatcherManager.getInstance().onError(dispatcher, e);
        }
    }


    /**
     * reportState is passed unchanged to the DAO; rows written by addPreReportTaskList carry 0.
     */
    public void findAllByState(int reportState, Dispatcher<List<PreReportTaskEntity>> dispatcher) {
        if (taskDao == null) {
            Log.e(TAG, "taskDao is null");
            return;
        }

        Callable<List<PreReportTaskEntity>> successCallable =   new Callable<List<PreReportTaskEntity>>(){

            @Override
            public List<PreReportTaskEntity> call() throws Exception {
                    return taskDao.findAllByState(reportState);
            }
        };

        Continuation<List<PreReportTaskEntity>, Void> errorCallable = new Continuation<List<PreReportTaskEntity>, Void>() {
            @Override
            public Void then(final Task<List<PreReportTaskEntity>> task) throws Exception {
                if (task.isFaulted()) {
                    DispatcherManager.getInstance().onError(dispatcher, task.getError());
                    return null;
                }
                DispatcherManager.getInstance().onSuccess(dispatcher, "success", task.getResult());
                Log.d(TAG, "db findAllByState : " + new Gson().toJson(task.getResult()));
                return null;
            }
        };

        try{
            Task.callInBackground(successCallable).continueWith(errorCallable);
        }catch (Exception e){
            e.printStackTrace();
            if(!TextUtils.isEmpty(e.getMessage())){
                Log.e(TAG, "getPreReportTaskList error : " + e.getMessage());
            }else{
                Log.e(TAG, "getPreReportTaskList error");
            }
            DispatcherManager.getInstance().onError(dispatcher, e);
        }
    }


    /**
     * Takes entities rather than beans, so each row keeps the reportState and requestId already
     * set on it; with no dispatcher, callers are not told when the write ends.
     */
    public void updatePreReportTaskList(List<PreReportTaskEntity> taskList) {
        if (taskDao == null) {
            Log.e(TAG, "taskDao is null");
            return;
        }
        if (taskList == null || taskList.size() < 1) {
            Log.e(TAG, "taskList is null or taskList.length() < 1");
            return;
        }
        try{
            Task.callInBackground(new Callable<Void>(){

                @Override
                public Void call() throws Exception {
                    // The list is logged only after the DAO call returns without throwing.
                    taskDao.updatePreReportTaskList(taskList);
                    Log.d(TAG, "db update task list : " + new Gson().toJson(taskList));
                    return null;
                }
            }).continueWith(new Continuation<Void, Void>() {
                @Override
                public Void then(final Task<Void> task) throws Exception {
                    if (task.isFaulted()) {
                        Log.e(TAG, "updatePreReportTaskList error", task.getError());
                    }
                    return null;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            if(!TextUtils.isEmpty(e.getMessage())){
                Log.e(TAG, "updatePreReportTaskList error : " + e.getMessage());
            }else{
                Log.e(TAG, "updatePreReportTaskList error");
            }
        }
    }

    /**
     * Beans are converted with reportState 1 before reaching the DAO; which stored rows they match
     * is decided by the DAO's delete.
     */
    public void deletePreReportTaskList(List<PreReportTask> taskList) {
        if (taskDao == null) {
            Log.e(TAG, "taskDao is null");
            return;
        }
        if (taskList == null || taskList.size() < 1) {
            Log.e(TAG, "taskList is null or taskList.length() < 1");
            return;
        }
        try{
            Task.callInBackground(new Callable<Void>(){

                @Override
                public Void call() throws Exception {
                    taskDao.deletePreReportTaskList(taskListToTaskEntityList(taskList, 1));
                    Log.d(TAG, "db delete task list : " + new Gson().toJson(taskList));
                    return null;
                }
            }).continueWith(new Continuation<Void, Void>() {
                @Override
                public Void then(final Task<Void> task) throws Exception {
                    if (task.isFaulted()) {
                        Log.e(TAG, "deletePreReportTaskList error", task.getError());
                    }
                    return null;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            if(!TextUtils.isEmpty(e.getMessage())){
                Log.e(TAG, "deletePreReportTaskList error : " + e.getMessage());
            }else{
                Log.e(TAG, "deletePreReportTaskList error");
            }
        }
    }

    /**
     * Builds one entity per task in input order, giving all of them the same reportState. taskId
     * and eventName fall back to an empty string, and each missing JSON payload becomes an empty
     * JsonObject, so those entity fields are never null; requestId is copied as is and may be
     * null. Example: taskId null, eventType 3, facebook null, state 0 gives taskId "", eventType
     * 3, eventName "", reportState 0, facebook {}. Two tasks without an id both get the key "".
     */
    public List<PreReportTaskEntity> taskListToTaskEntityList(List<PreReportTask> taskList, int reportState){
        List<PreReportTaskEntity> taskEntityList = new ArrayList<>();
        for (PreReportTask task:taskList){
            String taskId = "";
            int eventType = 0;
            String eventName = "";
            JsonObject appsflyer = null;
            JsonObject facebook = null;
            JsonObject firebase = null;
            String request_id = null;
            // TextUtils.isEmpty treats null and "" alike, so both keep the empty default, which
            // keeps the NOT NULL primary key satisfied.
            if(!TextUtils.isEmpty(task.taskId)){
                taskId = task.taskId;
            }
            eventType = task.eventType;

            if(!TextUtils.isEmpty(task.eventName)){
                eventName = task.eventName;
            }
            if(task.appsflyer != null){
                appsflyer = task.appsflyer;
            }else{
                appsflyer = new JsonObject();
            }
            if(task.facebook != null){
                facebook = task.facebook;
            }else{
                facebook = new JsonObject();
            }
            if(task.firebase != null){
                firebase = task.firebase;
            }else{
                firebase = new JsonObject();
            }
            request_id = task.requestId;

            taskEntityList.add(new PreReportTaskEntity(
                    taskId,
                    eventType,
                    eventName,
                    reportState,
                    appsflyer,
                    facebook,
                    firebase,
                    request_id
            ));
        }
        // An empty input yields an empty list.
        return taskEntityList;
    }

    /**
     * Reverse conversion with the same defaults; reportState and requestId are dropped because the
     * PreReportTask constructor takes only six values. taskEntityList must not be null, since the
     * for-each loop would throw NullPointerException.
     */
    public List<PreReportTask> taskEntityListToTaskList(List<PreReportTaskEntity> taskEntityList){
        List<PreReportTask> taskList = new ArrayList<>();
        for (PreReportTaskEntity taskEntity:taskEntityList){
            String taskId = "";
            int eventType = 0;
            String eventName = "";
            JsonObject appsflyer = null;
            JsonObject facebook = null;
            JsonObject firebase = null;
            if(!TextUtils.isEmpty(taskEntity.taskId)){
                taskId = taskEntity.taskId;
            }
            eventType = taskEntity.eventType;

            if(!TextUtils.isEmpty(taskEntity.eventName)){
                eventName = taskEntity.eventName;
            }
            if(taskEntity.appsflyer != null){
                appsflyer = taskEntity.appsflyer;
            }else{
                appsflyer = new JsonObject();
            }
            if(taskEntity.facebook != null){
                facebook = taskEntity.facebook;
            }else{
                facebook = new JsonObject();
            }
            if(taskEntity.firebase != null){
                firebase = taskEntity.firebase;
            }else{
                firebase = new JsonObject();
            }

            taskList.add(new PreReportTask(
                    taskId,
                    eventType,
                    eventName,
                    appsflyer,
                    facebook,
                    firebase
            ));
        }
        return taskList;
    }
}
