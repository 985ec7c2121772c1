// Stand-in for the User Messaging Platform, which no registry here serves (see README).
package com.google.android.ump;

/**
 * Lacks the library's getErrorCode and getMessage.
 */
public class FormError {
}
