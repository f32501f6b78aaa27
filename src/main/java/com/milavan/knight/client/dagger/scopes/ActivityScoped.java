/*
 * Scope annotation, documented and kept at runtime, that makes Dagger hold one instance of a
 * binding per component marked with it.
 */
package com.milavan.knight.client.dagger.scopes;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Documented
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ActivityScoped {
}
