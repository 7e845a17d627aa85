/*
 * Runtime-visible annotation for types, carrying a path and a title that are both empty unless
 * set, and marked deprecated.
 */
package app.meta;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Deprecated
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Route {
    String path() default "";
    String title() default "";
}
