/*
 * Carries a video number and a source tag as public fields for a share-success notice.
 */
package com.solvovia.ibuxing.utils;

/**
 *  分享成功
 */

public class ShareSuccess {

    public String videoNumber;
    public String fromTag;

    public ShareSuccess(String videoNumber, String fromTag) {
        this.videoNumber = videoNumber;
        this.fromTag = fromTag;
    }
}
