package resources;

/**
 * Layout ids passed to setContentView and LayoutInflater, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class LayoutResources {

}
