/*
 * Replacement for a missing class of the push SDK com.lorvalix.ucardsdk (not served by any registry).
 */
package com.lorvalix.ucardsdk.pushclient.exception;

/**
 * The netmanager request failed or its answer could not be read.
 */
public class CNetManagerException extends Exception {
    public CNetManagerException(String message, Exception cause) {
        super(message, cause);
    }
}
