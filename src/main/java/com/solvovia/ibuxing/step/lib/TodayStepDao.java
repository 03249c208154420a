/*
 * Declares storage for TodayStepData records. The step service inserts one when a run starts,
 * updates it on each step, clears all on a day reset and lists them for clients.
 */
package com.solvovia.ibuxing.step.lib;

import com.solvovia.ibuxing.step.utils.TodayStepData;

import java.util.List;

public interface TodayStepDao {
    boolean tryInsert(TodayStepData data);

    void save(TodayStepData data);

    void updateSteps(String date, int newStep);

    void update(TodayStepData data);

    TodayStepData findByTime(long time);

    List<TodayStepData> findByDate(String date);

    void clearAll();

    void clearExpired();

    List<TodayStepData> findPage(String date, int limit);

    List<TodayStepData> findAll();
}
