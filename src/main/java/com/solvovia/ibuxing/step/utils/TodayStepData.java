/*
 * Holds one step record: a day label, a start time kept as a string of milliseconds, an end time
 * in milliseconds and a step count. It can travel in a Parcel between Android components and is
 * also Serializable. The Parcel constructor and writeToParcel must read and write the fields in
 * the same order: today, date, enDate, step. If one side changes order, values land in the wrong
 * fields. StepJsonUtils turns these records into JSON.
 */
package com.solvovia.ibuxing.step.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class TodayStepData implements Parcelable, Serializable {

    private String today; //日期

    private String date; //开始时间

    private long enDate; //结束时间

    private long step; //步数

    public TodayStepData() {
    }

    /**
     * Reads back fields in exactly the order writeToParcel writes them; the two strings come
     * first, then the two longs.
     */
    protected TodayStepData(Parcel in) {
        today = in.readString();
        date = in.readString();
        enDate = in.readLong();
        step = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means adding it at the same position here and in the Parcel constructor.
        dest.writeString(today);
        dest.writeString(date);
        dest.writeLong(enDate);
        dest.writeLong(step);
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the Parcel.
        return 0;
    }


    /**
     * Android uses this static CREATOR field to rebuild instances and arrays; both overrides
     * delegate to the helper methods below.
     */
    public static final Creator<TodayStepData> CREATOR = new Creator<TodayStepData>() {
        @Override
        public TodayStepData createFromParcel(Parcel in) {
            return createTodayStepData(in);
        }

        @Override
        public TodayStepData[] newArray(int size) {
            return createTodayStepDataArray(size);
        }

        public TodayStepData createTodayStepData(Parcel in) {
            return new TodayStepData(in);
        }

        public TodayStepData[] createTodayStepDataArray(int size) {
            return new TodayStepData[size];
        }

    };

    /**
     * 返回开始时间，比如
     * 1527472860000
     * @return
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * 返回步数
     * @return
     */
    public long getStep() {
        return step;
    }

    public void setEnDate(long enDate) {
        this.enDate = enDate;
    }

    public long getEnDate() {
        return enDate;
    }

    /**
     * 设置步数
     * @param step
     */
    public void setStep(long step) {
        this.step = step;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("TodayStepData{");
        sb.append(", today=").append(today);
        sb.append(", date=").append(date);
        // The label "endate" matches the JSON key used by StepJsonUtils, not the field name.
        sb.append(", endate=").append(enDate);
        sb.append(", step=").append(step);
        sb.append("}");
        return sb.toString();
    }
}
