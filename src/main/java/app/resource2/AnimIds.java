package app.resource2;

/**
 * Animation ids, under the names the code reads; a name that another table numbers keeps that number.
 */
public final class AnimIds {

}
