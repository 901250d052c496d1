/*
 * Stand-in for Play Core's ReviewInfo (not served; the review host is the Play Store): the token
 * of one review flow.
 */
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }
}
