/*
 * Events a step counter reports: a counted total, a day reset, a restored total.
 */
package com.solvovia.ibuxing.step.lib;

public interface StepCallback {
    void onStepCounted(int step);
    void onReset();
    void onStepRestored(int step);
}
