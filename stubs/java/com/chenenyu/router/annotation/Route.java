/*
 * Stand-in of the router library's route annotation (com.chenenyu.router, not served by a
 * registry). The stand-in Router resolves a route by class name, so it reads no annotation.
 */
package com.chenenyu.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface Route {
    String[] value();
}
