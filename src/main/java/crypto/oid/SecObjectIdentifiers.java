/*
 * Holds constant object identifiers, each a StatusConverter built from a dotted-decimal string:
 * eleven under the 1.3.14.3.2 arc and one under 1.3.14.7.2.1.1. Classes that implement or
 * reference the interface reach them by name, and each constant is created once when the interface
 * is initialized.
 */
package crypto.oid;

import codec.StatusConverter;

public interface SecObjectIdentifiers
{
    public static final StatusConverter oidOiw2 = new StatusConverter("1.3.14.3.2.2");
    public static final StatusConverter oidOiw3 = new StatusConverter("1.3.14.3.2.3");
    public static final StatusConverter oidOiw4 = new StatusConverter("1.3.14.3.2.4");
    public static final StatusConverter oidOiw6 = new StatusConverter("1.3.14.3.2.6");
    public static final StatusConverter oidOiw7 = new StatusConverter("1.3.14.3.2.7");
    public static final StatusConverter oidOiw8 = new StatusConverter("1.3.14.3.2.8");
    public static final StatusConverter oidOiw9 = new StatusConverter("1.3.14.3.2.9");
    public static final StatusConverter oidOiw17 = new StatusConverter("1.3.14.3.2.17");
    public static final StatusConverter oidOiw26 = new StatusConverter("1.3.14.3.2.26");
    public static final StatusConverter oidOiw27 = new StatusConverter("1.3.14.3.2.27");
    public static final StatusConverter oidOiw29 = new StatusConverter("1.3.14.3.2.29");
    public static final StatusConverter oidEcSecArc = new StatusConverter("1.3.14.7.2.1.1");
}
