/*
 * Kept at runtime for reflection and allowed only on fields; isPrimaryKey is true unless a field
 * sets it otherwise.
 */
package annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a statistics bean field as part of its row key (the DAO's where clause).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
    boolean isPrimaryKey() default true;
}
