// Stand-in for the appdsn commoncore base bean: serializable, with a row type for multi-type lists (0 unless overridden).
package com.appdsn.commoncore.base;

import java.io.Serializable;

public class BaseEntity implements Serializable {
    public int getItemType() {
        return 0;
    }
}
