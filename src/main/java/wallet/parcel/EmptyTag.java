/*
 * Stateless class implementing fb.i_2 that adds no members of its own.
 */
package wallet.parcel;

public final class EmptyTag implements fb.i_2{
    public EmptyTag() {
    }
}
