/*
 * Callback that receives the UpdateError when an update step fails.
 */
package com.solvovia.ibuxing.utils.update;

public interface OnFailureListener {
    void onFailure(UpdateError error);
}
