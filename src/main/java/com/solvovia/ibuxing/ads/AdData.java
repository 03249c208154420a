/*
 * Serializable holder for one ad slot's agency, position id and code id. adType starts as "h5" and
 * adTitle as empty until callers set these public fields.
 */
package com.solvovia.ibuxing.ads;

import java.io.Serializable;

public class AdData implements Serializable {
    public String adAgency;
    public String positionId;
    public String adCodeId;
    public String adType = "h5";
    public String adTitle = "";

    public AdData(String adAgency, String positionId, String adCodeId) {
        this.adAgency = adAgency;
        this.positionId = positionId;
        this.adCodeId = adCodeId;
    }
}
