/*
 * Declares an empty final class with no members or behaviour.
 */
package io.bidmachine;

public final class Defaults {
}
