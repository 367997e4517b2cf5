/*
 * An IOException subtype that only passes a message, and optionally a cause, on to the parent
 * constructors.
 */
package com.ixratia.ucar.cheatdetect.shelluitls;

import java.io.IOException;

public class ShellNotFoundException extends IOException {

  public ShellNotFoundException(String message) {
    super(message);
  }

  public ShellNotFoundException(String message, Throwable cause) {
    super(message, cause);
  }
}
