/*
 * Registers the two user-center activity routes into the map ARouter passes in, keyed by their
 * mixed-case paths; ARouter$$Root$$usercenter maps the group name "usercenter" to this class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solvovia.ibuxing.ui.usercenter.activity.BMILevelActivity;
import com.solvovia.ibuxing.ui.usercenter.activity.BodyDataActivity;
import java.util.Map;

/**
 * Route table of group "usercenter" (written by hand in the form ARouter's annotation processor generates).
 */
public class ARouter$$Group$$usercenter implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps the capitalised path, while RouteMeta stores the lower-cased path; the null
    // parameter types, priority -1 and extra Integer.MIN_VALUE match every other route entry.
    atlas.put("/usercenter/BMILevelActivity", RouteMeta.build(RouteType.ACTIVITY, BMILevelActivity.class, "/usercenter/bmilevelactivity", "usercenter", null, -1, -2147483648));
    atlas.put("/usercenter/BodyDataActivity", RouteMeta.build(RouteType.ACTIVITY, BodyDataActivity.class, "/usercenter/bodydataactivity", "usercenter", null, -1, -2147483648));
  }
}
