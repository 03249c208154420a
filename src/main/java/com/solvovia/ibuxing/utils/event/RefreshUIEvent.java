/*
 * An immutable event carrying an integer code and an untyped payload.
 */
package com.solvovia.ibuxing.utils.event;

/**
 * 界面刷新事件：code 区分事件，object 为附带数据
 */
public class RefreshUIEvent {
    private final int code;
    /**
     * May hold any type or null, so receivers must know which type each code carries before
     * casting.
     */
    private final Object object;

    public RefreshUIEvent(int code, Object object) {
        this.code = code;
        this.object = object;
    }

    public int getCode() {
        return code;
    }

    public Object getObject() {
        return object;
    }
}
