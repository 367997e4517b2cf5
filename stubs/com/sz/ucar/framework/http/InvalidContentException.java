// Stand-in for the vendor framework's com.sz.ucar.framework.http.InvalidContentException (no
// registry serves that framework): the error a response converter raises for a body it can't read.
package com.sz.ucar.framework.http;

import java.io.IOException;

public class InvalidContentException extends IOException {

    public InvalidContentException(String message, Exception cause) {
        super(message, cause);
    }
}
