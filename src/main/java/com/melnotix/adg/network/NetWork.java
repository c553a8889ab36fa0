/*
 * Declares an empty public class that holds no fields or methods.
 */
package com.melnotix.adg.network;

public class NetWork {
}
