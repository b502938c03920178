/*
 * Annotation for types that carries a description and a name. It is kept at runtime and inherited
 * by subclasses, so reflection can read it.
 */
package com.valsavel.libutils.databases;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TableDescription {
	// description of the Table
	String description() default "no description";
	String name() default "";
}
