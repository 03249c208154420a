/*
 * Copies the title and URL string extras of the launching intent into a WebPageActivity's fields
 * when ARouter injects it, before the activity reads them.
 */
package com.quatatec.unitionadaction.webview.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class WebPageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WebPageActivity substitute = (WebPageActivity)target;
    // A missing extra leaves its field null.
    substitute.mTitle = substitute.getIntent().getStringExtra("webview_extra_title");
    substitute.mUrl = substitute.getIntent().getStringExtra("webview_extra_url");
  }
}
