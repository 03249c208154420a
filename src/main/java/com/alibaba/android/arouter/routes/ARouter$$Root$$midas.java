package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import java.util.Map;

/**
 * Route root of group "midas" (written by hand in the form ARouter's annotation processor generates).
 */
public class ARouter$$Root$$midas implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("midas", ARouter$$Group$$midas.class);
  }
}
