/*
 * Serializable set of analytics parameters for a page or ad event. It holds page ids and the ad
 * position, type, id, title, source and request, plus a custom source, popup type, total coin
 * count and event name. Every setter returns this, so a caller can fill the fields in one chained
 * expression. Nothing is validated or defaulted beyond Java's null and zero.
 */
package com.solvovia.ibuxing.ui.main.bean;

import java.io.Serializable;

public class StatisticalBean implements Serializable {
    /**
     * pageid is an int while current_page_id is a String. They have separate setters and nothing
     * keeps them in sync.
     */
    private int pageid;// 当前页面ID
    private String current_page_id;// 当前页面ID
    private String ad_position_id;//广告位id
    private String ad_type;//广告类型
    private String ad_id;//广告id
    private String ad_title;//广告标题
    private String ad_source;//广告来源
    private String ad_request;//广告请求
    /**
     * codeId has the same getter and fluent setter pattern as the ad fields but no field comment
     * of its own.
     */
    private String codeId;
    //自定义
    private int source;
    private String popType;//弹窗类型
    /**
     * totalCoin is stored as given; the bean does no arithmetic on it.
     */
    private int totalCoin;//总金币
    private String eventName;

    public String getEventName() {
        return eventName;
    }

    /**
     * Returning this lets calls chain. For example, new
     * StatisticalBean().setEventName(name).setPageid(3).setTotalCoin(100) yields one populated
     * bean.
     */
    public StatisticalBean setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public StatisticalBean setPopType(String popType) {
        this.popType = popType;
        return this;
    }

    public StatisticalBean setTotalCoin(int totalCoin) {
        this.totalCoin = totalCoin;
        return this;
    }

    public int getTotalCoin() {
        return totalCoin;
    }

    public String getPopType() {
        return popType;
    }

    public String getCodeId() {
        return codeId;
    }

    public StatisticalBean setCodeId(String codeId) {
        this.codeId = codeId;
        return this;
    }

    public String getCurrent_page_id() {
        return current_page_id;
    }

    public StatisticalBean setCurrent_page_id(String current_page_id) {
        this.current_page_id = current_page_id;
        return this;
    }

    public String getAd_position_id() {
        return ad_position_id;
    }

    public StatisticalBean setAd_position_id(String ad_position_id) {
        this.ad_position_id = ad_position_id;
        return this;
    }

    public String getAd_type() {
        return ad_type;
    }

    public StatisticalBean setAd_type(String ad_type) {
        this.ad_type = ad_type;
        return this;
    }

    public String getAd_id() {
        return ad_id;
    }

    public StatisticalBean setAd_id(String ad_id) {
        this.ad_id = ad_id;
        return this;
    }

    public String getAd_title() {
        return ad_title;
    }

    public StatisticalBean setAd_title(String ad_title) {
        this.ad_title = ad_title;
        return this;
    }

    public String getAd_source() {
        return ad_source;
    }

    public StatisticalBean setAd_source(String ad_source) {
        this.ad_source = ad_source;
        return this;
    }

    public String getAd_request() {
        return ad_request;
    }

    public StatisticalBean setAd_request(String ad_request) {
        this.ad_request = ad_request;
        return this;
    }

    public int getSource() {
        return source;
    }

    /**
     * source is an int and separate from the String ad_source field; setting one never touches the
     * other.
     */
    public StatisticalBean setSource(int source) {
        this.source = source;
        return this;
    }

    public int getPageid() {
        return pageid;
    }

    public StatisticalBean setPageid(int pageid) {
        this.pageid = pageid;
        return this;
    }
}
