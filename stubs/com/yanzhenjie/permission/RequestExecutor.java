// Stand-in for AndPermission's RequestExecutor (see AndPermission.java): go on or cancel.
package com.yanzhenjie.permission;

public interface RequestExecutor {
    void execute();

    void cancel();
}
