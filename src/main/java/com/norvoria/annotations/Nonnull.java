package com.norvoria.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotated element must not be <code>null</code>.
 * <p>
 * Leaving out the detail value has the same effect as adding an empty {@code Nonnull} annotation, i.e. using it as
 * marker annotation.<br>
 * By default, {@code Nonnull} elements should be considered mandatory.
 * <p>
 * Special semantics might need to be defined via the detail value.<br>
 * If in doubt, provide proper information in the type declaration's JavaDoc.
 */
@Documented
@Target(ElementType.TYPE_USE)
@Retention(RetentionPolicy.SOURCE)
public @interface Nonnull {
	
	/**
	 * Optional detail value; left empty, the annotation acts as a plain marker.
	 */
	String value() default "";
	/**
	 * With SOURCE retention, neither value survives into the class file.
	 */
	String message() default "must not be null.";

}
