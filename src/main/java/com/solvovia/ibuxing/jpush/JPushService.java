package com.solvovia.ibuxing.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * JPush 服务代理类
 */
public class JPushService extends JCommonService {

}
