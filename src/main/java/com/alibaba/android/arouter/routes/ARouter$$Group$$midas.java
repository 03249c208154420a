package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.quatatec.unitionadaction.webview.activity.WebPageActivity;
import java.util.Map;

/**
 * Route table of group "midas" (written by hand in the form ARouter's annotation processor generates).
 */
public class ARouter$$Group$$midas implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/midas/WebPageActivity", RouteMeta.build(RouteType.ACTIVITY, WebPageActivity.class, "/midas/webpageactivity", "midas", null, -1, -2147483648));
  }
}
