/*
 * Handed to IUpdatePrompter.prompt, which calls back into it.
 */
package com.solvovia.ibuxing.utils.update;

import com.solvovia.ibuxing.callback.CancelListener;

/**
 * 更新方：提示框据此开始更新或取消
 */
public interface IUpdateAgent {
    void update();

    CancelListener getCancelListener();
}
