/*
 * Registers LostRoutes under ARouter's DegradeService interface name, making it the fallback
 * ARouter uses for navigation to paths it cannot find, with the same metadata as the /host/lost
 * route.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.solvovia.ibuxing.host.LostRoutes;
import java.util.Map;

public class ARouter$$Providers$$host implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.alibaba.android.arouter.facade.service.DegradeService", RouteMeta.build(RouteType.PROVIDER, LostRoutes.class, "/host/lost", "host", null, -1, -2147483648));
  }
}
