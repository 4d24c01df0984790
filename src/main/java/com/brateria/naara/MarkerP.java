/*
 * Declares an abstract class that has no declared fields or methods.
 */
package com.brateria.naara;

public abstract class MarkerP {
}
