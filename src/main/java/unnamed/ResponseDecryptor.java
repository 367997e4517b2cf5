/*
 * Turns a received body string into the plain text to parse.
 */
package unnamed;

import java.io.IOException;

public interface ResponseDecryptor {

    String decrypt(String original) throws IOException;
}
