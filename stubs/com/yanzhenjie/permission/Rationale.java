// Stand-in for AndPermission's Rationale (see AndPermission.java): asked before re-requesting.
package com.yanzhenjie.permission;

import android.content.Context;

public interface Rationale<T> {
    void showRationale(Context context, T data, RequestExecutor executor);
}
