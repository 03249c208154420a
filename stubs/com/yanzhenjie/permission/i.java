// Stand-in for AndPermission's request executor under the obfuscated name the app calls
// (see AndPermission.java): b() goes on with the request, a() cancels it.
package com.yanzhenjie.permission;

public interface i {
    void b();

    void a();
}
