/*
 * Callback interface that receives an integer state code and an integer progress value.
 */
package com.solvovia.ibuxing.step.notify;

public interface StepNotifyListener {

    void onState(int state);

    void onProgress(int progress);
}
