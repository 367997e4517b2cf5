/*
 * Holds the captured stdout lines, stderr lines and exit code of a finished command. Success means
 * an exit code of 0, and the text form joins only the stdout lines.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.List;

/**
 * Wrapper class on result of command execution.
 */
public class CommandResult {
  public static ChangeQuickRedirect changeQuickRedirect;
  /** The return code of the command. */
  public final int exitCode;
  @NonNull
  public final List<String> outputLines;
  @NonNull
  public final List<String> errorLines;

  private static String joinLines(List<String> lines) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{lines}, null, changeQuickRedirect, true, 6123, new Class[]{List.class}, String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    // Puts a newline between lines and none at the end: ["a", "b"] gives "a\nb", while a null or
    // empty list gives an empty string.
    StringBuilder builder = new StringBuilder();
    if (lines != null) {
      String separator = "";
      for (String line : lines) {
        builder.append(separator).append(line);
        separator = "\n";
      }
    }
    return builder.toString();
  }

  /**
   * Stores the given lists as they are; the annotations require both to be non-null.
   */
  public CommandResult(@NonNull List<String> outputLines, @NonNull List<String> errorLines, int exitCode) {
    this.outputLines = outputLines;
    this.errorLines = errorLines;
    this.exitCode = exitCode;
  }

  public boolean isSuccessful() {
    return exitCode == 0;
  }

  public String getOutput() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6124, new Class[0], String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    return joinLines(outputLines);
  }

  @Override
  public String toString() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6126, new Class[0], String.class);
    if (result.isSupported) {
      return (String) result.result;
    }
    // Same text as getOutput; errorLines and exitCode do not appear in it.
    return getOutput();
  }
}
