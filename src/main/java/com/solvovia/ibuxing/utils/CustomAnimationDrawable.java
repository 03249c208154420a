/*
 * An AnimationDrawable that copies the frames of R.drawable.red_anim into itself and reports
 * through the OnAnimationFinish listener when one full pass of those frames has had time to play.
 * start schedules the callback on a Handler after the summed frame durations from
 * getFramesDuration, and stop cancels it. A repeated start cancels any pending callback before
 * scheduling a new one. getInstance keeps one shared copy, while the public constructor can still
 * make others.
 */
package com.solvovia.ibuxing.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

import com.solvovia.ibuxing.R;

public class CustomAnimationDrawable extends AnimationDrawable {

    AnimationDrawable aniDrawable;

    private static CustomAnimationDrawable mInstance;

    Handler mAnimationHandler;

    int iDuration = 0;

    interface OnAnimationFinish{
        public void finish();
    }
    OnAnimationFinish mOnAnimationFinish;


    private CustomAnimationDrawable() {


    }

    /**
     * The context matters only for the first call, which creates the instance; later calls return
     * it and ignore their argument.
     */
    public static CustomAnimationDrawable  getInstance(Context mContext){
        if (null == mInstance) {
            synchronized (CustomAnimationDrawable.class) {
                if (null == mInstance) {
                    mInstance = new CustomAnimationDrawable(mContext);
                }
            }
        }
        return mInstance;
    }

    public CustomAnimationDrawable(Context mContext){

        if (null == aniDrawable) {
            aniDrawable = (AnimationDrawable) mContext.getResources().
                    getDrawable(R.drawable.red_anim);
        }

        // Copies each frame with its own duration, so this drawable plays the same sequence as the
        // resource.
        for(int i = 0; i < aniDrawable.getNumberOfFrames(); i ++){
            addFrame(aniDrawable.getFrame(i), aniDrawable.getDuration(i));
        }
    }

    @Override
    public void start() {

        super.start();

        if (mAnimationHandler != null) {
            mAnimationHandler.removeCallbacksAndMessages(null);
        }
        // new Handler() binds to the calling thread's Looper, so start has to run on a thread that
        // has one, such as the main thread.
        mAnimationHandler = new Handler();

        // notify the listener once all frames have played
        mAnimationHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The stored listener is called directly, so setOnAnimationFinish has to be called
                // before the delay runs out.
                mOnAnimationFinish.finish();
            }
        }, getFramesDuration());

    }

    @Override
    public void stop() {
        super.stop();
        if (mAnimationHandler != null) {
            mAnimationHandler.removeCallbacksAndMessages(null);
        }
    }

    public int getFramesDuration() {
        // The sum is computed once and cached in iDuration, so frames added after the first call
        // are not counted; three frames of 100 ms give 300.
        if (iDuration == 0) {
            for (int i = 0; i < getNumberOfFrames(); i++) {
                iDuration += getDuration(i);
            }
        }
        return iDuration;
    }


    public OnAnimationFinish getOnAnimationFinish() {
        return mOnAnimationFinish;
    }

    public void setOnAnimationFinish(OnAnimationFinish onAnimationFinish) {
        this.mOnAnimationFinish = onAnimationFinish;
    }
}
