// Stand-in for a NewbieGuide page: the layout shown over the screen and whether a tap anywhere closes it.
package com.app.hubert.guide.model;

public class GuidePage {
    private int layoutRes;
    private boolean everywhereCancelable = true;

    public static GuidePage newInstance() {
        return new GuidePage();
    }

    public GuidePage setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public GuidePage setEverywhereCancelable(boolean cancelable) {
        everywhereCancelable = cancelable;
        return this;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public boolean isEverywhereCancelable() {
        return everywhereCancelable;
    }
}
