package unnamed;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

/**
 * {@link Thread} to read an {@link InputStream} asynchronously.
 */
public class StreamReaderThread extends Thread {
  public static ChangeQuickRedirect changeQuickRedirect;
  /** {@link BufferedReader} to read lines from the stream. */
  private final BufferedReader reader;

  /** The {@link List} of lines read from the stream. */
  private List<String> lines;

  /** {@link LineListener} to be notified of lines. */
  private LineListener listener;

  public StreamReaderThread(InputStream stream, LineListener listener) {
    // InputStreamReader without a charset decodes with the platform default charset.
    this.reader = new BufferedReader(new InputStreamReader(stream));
    this.listener = listener;
  }

  @Override
  public void run() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6195, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    try {
      String line;
      while ((line = reader.readLine()) != null) {
        // Each line goes to the list and to the listener when they are set; either may be null.
        if (lines != null) {
          lines.add(line);
        }
        if (listener != null) {
          listener.onLine(line);
        }
      }
    } catch (IOException ignored) {
    }
    // Runs after both normal end of stream and a read failure, and also closes the wrapped stream.
    try {
      reader.close();
    } catch (IOException ignored) {
    }
  }

  /**
   * {@link LineListener} to be notified of lines read from the stream.
   */
  public interface LineListener {

    /**
     * Called on each line that is read.
     *
     * @param line the line read from the stream.
     */
    void onLine(String line);
  }
}
