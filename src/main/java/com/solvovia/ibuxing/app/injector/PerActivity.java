/*
 * Runtime Dagger scope: bindings marked with it are created once per component that carries the
 * same scope.
 */
package com.solvovia.ibuxing.app.injector;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface PerActivity {
}
