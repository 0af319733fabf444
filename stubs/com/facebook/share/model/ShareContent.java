/*
 * Stand-in for the Facebook SDK (not run here): share content.
 */
package com.facebook.share.model;

public class ShareContent {
}
