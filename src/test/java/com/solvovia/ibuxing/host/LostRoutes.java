package com.solvovia.ibuxing.host;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.service.DegradeService;

import java.util.ArrayList;
import java.util.List;

/**
 * Host side of ARouter: records each navigation whose path has no route (yet), so a run can show
 * where the app tried to go.
 */
public class LostRoutes implements DegradeService {
    public static final List<String> paths = new ArrayList<>();

    @Override
    public void onLost(Context context, Postcard postcard) {
        paths.add(postcard.getPath());
    }

    @Override
    public void init(Context context) {
    }
}
