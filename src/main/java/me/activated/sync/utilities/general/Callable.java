/*
 * Defines a callback taking no arguments and returning nothing, run through call.
 */
package me.activated.sync.utilities.general;

public interface Callable {
    void call();
}
