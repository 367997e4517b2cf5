/*
 * Replacement for a missing class of the push SDK com.lorvalix.ucardsdk (not served by any registry).
 */
package com.lorvalix.ucardsdk.pushclient.exception;

/**
 * The push client could not start: bad arguments, no netmanager answer or no pusher.
 */
public class CNetException extends Exception {
    public CNetException(String message) {
        super(message);
    }
}
