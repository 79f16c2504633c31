/*
 * Holds one mutable string key and value, with no checks or behaviour.
 */
package io.bidmachine;

public final class KeyValuePair {
    public String key;
    public String value;
}
