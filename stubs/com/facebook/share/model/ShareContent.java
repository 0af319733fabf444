/*
 * Stand-in for the Facebook SDK (not served here): share content.
 */
package com.facebook.share.model;

public class ShareContent {
}
