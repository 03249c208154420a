/*
 * Registers ARouter's host route group: the path /host/lost maps to LostRoutes as a provider in
 * group host.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solvovia.ibuxing.host.LostRoutes;
import java.util.Map;

public class ARouter$$Group$$host implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/host/lost", RouteMeta.build(RouteType.PROVIDER, LostRoutes.class, "/host/lost", "host", null, -1, -2147483648));
  }
}
