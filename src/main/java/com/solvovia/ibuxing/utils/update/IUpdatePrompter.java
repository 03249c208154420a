/*
 * Shows an update prompt that drives the given IUpdateAgent, and can dismiss it.
 */
package com.solvovia.ibuxing.utils.update;

public interface IUpdatePrompter {
    void prompt(IUpdateAgent agent);

    void dismiss();
}
