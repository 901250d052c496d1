/*
 * Declares class BR with one public integer constant, _all, equal to zero.
 */
package com.draratra.wiz;

public class BR {
  public static final int _all = 0;
}
