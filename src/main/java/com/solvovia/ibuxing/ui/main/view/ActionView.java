/*
 * View callback that signals an action has completed, with no payload.
 */
package com.solvovia.ibuxing.ui.main.view;

import com.solvovia.ibuxing.base.BaseView;

public interface ActionView extends BaseView {

    void onActionDone();
}
