// Stand-in for a fastjson annotation that ApiService puts on some request methods under its
// obfuscated name (fastjson is not in the build). It is a plain marker; Retrofit ignores it.
package com.alibaba.fastjson.a;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface b_2 {
}
