package com.norvoria.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The annotated element can be <code>null</code> under some situations.
 * <p>
 * In general, this annotation causes no additional processing, and is used as a documentation
 * of the method behavior.
 */
@Documented
@Target(ElementType.TYPE_USE)
@Retention(RetentionPolicy.SOURCE)
public @interface Nullable {
	
}
