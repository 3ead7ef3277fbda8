/*
 * Holds a single public static int field, s, set to zero.
 */
package io.cyvodor.ads;

public class AdActivity {

    public static int s = 0;
}
