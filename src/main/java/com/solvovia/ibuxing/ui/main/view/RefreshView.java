/*
 * View callback asking the implementing view to refresh itself, with no payload.
 */
package com.solvovia.ibuxing.ui.main.view;

import com.solvovia.ibuxing.base.BaseView;

public interface RefreshView extends BaseView {

    void onRefresh();
}
