/*
 * Stand-in for the Facebook SDK (not served here): share content.
 */
package com.facebook.share.b;

public class a_2 {
}
