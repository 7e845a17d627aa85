/*
 * Runtime retention keeps it visible to reflection; it is allowed only on fields, each naming its
 * column directly.
 */
package annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Column name of a statistics bean field, read by reflection in the DAO (app.dao) and RecordMerger.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String value();
}
