/*
 * Declares class lookups: a test for a name within a package, listing a package's classes, and
 * resolving by class id.
 */
package app.platform;

import java.util.Collection;

import wl.b_2;
import wl.c_2;
import wl.f_2;
import xk.e_2;

public interface ClassResolver {

    boolean contains(c_2 packageName, f_2 name);

    Collection<e_2> findClasses(c_2 packageName);

    e_2 resolveClass(b_2 classId);
}
