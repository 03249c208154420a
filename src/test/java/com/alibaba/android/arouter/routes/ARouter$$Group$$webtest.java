package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solvovia.ibuxing.common.scheme.BrowserActivity;
import java.util.Map;

public class ARouter$$Group$$webtest implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/webtest/BrowserActivity", RouteMeta.build(RouteType.ACTIVITY, BrowserActivity.class, "/webtest/browseractivity", "webtest", null, -1, -2147483648));
  }
}
