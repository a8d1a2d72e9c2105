/*
 * Room access to the pre_report_task table, in whole lists and by reportState.
 */
package com.dalrevex.sdk.event.storage;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface PreReportTaskDao {

    /**
     * A row whose primary key already exists is skipped and the other rows are still inserted.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void addPreReportTaskList(List<PreReportTaskEntity> taskList);

    @Delete
    void deletePreReportTaskList(List<PreReportTaskEntity> taskList);

    @Update
    void updatePreReportTaskList(List<PreReportTaskEntity> taskList);

    @Query("SELECT * from pre_report_task")
    List<PreReportTaskEntity> getAllPreReportTaskList();

    @Query("SELECT * from pre_report_task WHERE reportState = :reportState")
    List<PreReportTaskEntity> findAllByState(int reportState);

    /**
     * Returns at most one row with state 0, as a list that is empty when there is none.
     */
    @Query("SELECT * from pre_report_task WHERE reportState = 0 LIMIT 1")
    List<PreReportTaskEntity> getPreReportTaskList();

    @Query("SELECT * from pre_report_task WHERE reportState = 1")
    List<PreReportTaskEntity> getAllReportedTaskList();
}
