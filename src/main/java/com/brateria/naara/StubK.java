/*
 * Declares an empty abstract class whose body declares no members.
 */
package com.brateria.naara;

public abstract class StubK {}
