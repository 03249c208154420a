package com.quatatec.unitionadaction.webview.activity;

import com.alibaba.android.arouter.b.a_2;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class WebPageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = a_2.a().a(SerializationService.class);
    WebPageActivity substitute = (WebPageActivity)target;
    substitute.mTitle = substitute.getIntent().getStringExtra("webview_extra_title");
    substitute.mUrl = substitute.getIntent().getStringExtra("webview_extra_url");
  }
}
