/*
 * Stores step records in one SQLite table and serves the step module's reads and writes: insert
 * only if the start time is new, update by start time, find the walk covering a moment, list or
 * page a day's walks, and purge other days. Each DAO method is synchronized on this helper. Every
 * read goes through query, which turns rows into TodayStepData sorted by the numeric start time,
 * and findOne is query limited to one row.
 */
package com.solvovia.ibuxing.step.lib;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.solvovia.ibuxing.step.utils.DateUtils;
import com.solvovia.ibuxing.step.utils.TodayStepData;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLite store of step records: one row per walk, keyed by its start time (epoch ms as text).
 */
public class TodayStepDBHelper extends SQLiteOpenHelper implements TodayStepDao {

    private static final String DB_NAME = "TodayStepDB.db";
    /**
     * Raising this version runs onUpgrade, which drops the table, so every stored record is lost
     * on upgrade.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLE = "TodayStepData";
    private static final String COL_TODAY = "today";
    private static final String COL_DATE = "date";
    private static final String COL_END_DATE = "endDate";
    private static final String COL_STEP = "step";

    public TodayStepDBHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // date is TEXT while endDate is INTEGER, so start-time comparisons and ordering below cast
        // date to an integer. A text sort would put "900" after "1000".
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + COL_TODAY + " TEXT, " + COL_DATE + " TEXT, " + COL_END_DATE + " INTEGER, " + COL_STEP + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Inserts only when no record with the same start time exists. */
    @Override
    public synchronized boolean tryInsert(TodayStepData data) {
        // The lookup and the insert run under this helper's monitor, which save re-enters, so two
        // threads sharing the helper cannot both store one start time. The table has no unique
        // constraint, so this is the only guard against repeats.
        if (findOne(COL_DATE + " = ?", new String[]{data.getDate()}) != null) {
            return false;
        }
        save(data);
        return true;
    }

    @Override
    public synchronized void save(TodayStepData data) {
        // No duplicate check here; callers that may repeat a start time use tryInsert.
        getWritableDatabase().insert(TABLE, null, toValues(data));
    }

    /** Sets the step count of the record that started at date. */
    @Override
    public synchronized void updateSteps(String date, int newStep) {
        ContentValues values = new ContentValues();
        values.put(COL_STEP, newStep);
        // Matches the exact text of date. Every row with that start time is changed, and if none
        // matches nothing is written or created.
        getWritableDatabase().update(TABLE, values, COL_DATE + " = ?", new String[]{date});
    }

    /** Updates the end time and steps of the record with the same start time. */
    @Override
    public synchronized void update(TodayStepData data) {
        // toValues carries all four columns, so today and date are also rewritten from data. A
        // missing row is not inserted.
        getWritableDatabase().update(TABLE, toValues(data), COL_DATE + " = ?", new String[]{data.getDate()});
    }

    /** The record whose walk covers time, or null. */
    @Override
    public synchronized TodayStepData findByTime(long time) {
        // Example: a row with date "1000" and endDate 5000 covers time 3000, since 1000 <= 3000
        // and 5000 >= 3000. When walks overlap, findOne's limit makes query sort descending, so
        // the walk that started last is returned.
        return findOne("CAST(" + COL_DATE + " AS INTEGER) <= ? AND " + COL_END_DATE + " >= ?",
                new String[]{String.valueOf(time), String.valueOf(time)});
    }

    @Override
    public synchronized List<TodayStepData> findByDate(String date) {
        return query(COL_TODAY + " = ?", new String[]{date}, null);
    }

    @Override
    public synchronized void clearAll() {
        getWritableDatabase().delete(TABLE, null, null);
    }

    /** Deletes the records of days other than today. */
    @Override
    public synchronized void clearExpired() {
        // For a row whose today is NULL, != yields NULL in SQL, so that row is kept.
        getWritableDatabase().delete(TABLE, COL_TODAY + " != ?", new String[]{DateUtils.formatNow("yyyy-MM-dd")});
    }

    /** The latest limit records of the day. */
    @Override
    public synchronized List<TodayStepData> findPage(String date, int limit) {
        // Because a limit is given, query sorts newest first, so limit 3 returns the three latest
        // walks of that day. SQLite treats a negative limit as no bound, so it returns the whole
        // day, newest first.
        return query(COL_TODAY + " = ?", new String[]{date}, String.valueOf(limit));
    }

    @Override
    public synchronized List<TodayStepData> findAll() {
        return query(null, null, null);
    }

    private TodayStepData findOne(String selection, String[] args) {
        List<TodayStepData> list = query(selection, args, "1");
        // An empty result becomes null, which tryInsert reads as not yet stored.
        return list.isEmpty() ? null : list.get(0);
    }

    private List<TodayStepData> query(String selection, String[] args, String limit) {
        List<TodayStepData> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE, null, selection, args, null, null,
                "CAST(" + COL_DATE + " AS INTEGER)" + (limit == null ? "" : " DESC"), limit);
        try {
            while (cursor.moveToNext()) {
                TodayStepData data = new TodayStepData();
                data.setToday(cursor.getString(cursor.getColumnIndex(COL_TODAY)));
                data.setDate(cursor.getString(cursor.getColumnIndex(COL_DATE)));
                data.setEnDate(cursor.getLong(cursor.getColumnIndex(COL_END_DATE)));
                data.setStep(cursor.getLong(cursor.getColumnIndex(COL_STEP)));
                list.add(data);
            }
        } finally {
            // Closing the cursor in finally means it is closed even if reading a row throws.
            cursor.close();
        }
        return list;
    }

    private ContentValues toValues(TodayStepData data) {
        ContentValues values = new ContentValues();
        values.put(COL_TODAY, data.getToday());
        values.put(COL_DATE, data.getDate());
        values.put(COL_END_DATE, data.getEnDate());
        values.put(COL_STEP, data.getStep());
        return values;
    }
}
