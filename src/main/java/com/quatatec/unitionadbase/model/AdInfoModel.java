package com.quatatec.unitionadbase.model;

/**
 * 一次广告展示的信息，由广告SDK回调给业务方
 */
public class AdInfoModel {
}
