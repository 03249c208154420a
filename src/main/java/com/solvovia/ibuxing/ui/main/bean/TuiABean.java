/*
 * Plain holder for an activity link, an image link, two reporting URLs and an int sckId. It
 * neither extends BaseEntity nor implements Serializable, unlike the other beans here, so it
 * cannot go into a Bundle as is.
 */
package com.solvovia.ibuxing.ui.main.bean;

public class TuiABean {

    private String activityUrl;
    private String imageUrl;
    /**
     * The click and exposure URLs are only stored; this class sends no request to them.
     */
    private String reportClickUrl;
    private String reportExposureUrl;
    private int sckId;

    public String getActivityUrl() {
        return activityUrl;
    }

    public void setActivityUrl(String activityUrl) {
        this.activityUrl = activityUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getReportClickUrl() {
        return reportClickUrl;
    }

    public void setReportClickUrl(String reportClickUrl) {
        this.reportClickUrl = reportClickUrl;
    }

    public String getReportExposureUrl() {
        return reportExposureUrl;
    }

    public void setReportExposureUrl(String reportExposureUrl) {
        this.reportExposureUrl = reportExposureUrl;
    }

    public int getSckId() {
        return sckId;
    }

    public void setSckId(int sckId) {
        this.sckId = sckId;
    }
}
