package unnamed;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

/**
 * Runs shell command lines through one {@code sh} process and collects their output. The process
 * is started on first use and kept until {@link #release()}.
 */
public enum ShellRunner {
    INSTANCE;

    private static final String END_MARK = "__SHELL_RUNNER_END__";

    private Process process;

    /**
     * Runs the command lines in order; the result carries their standard output, their error
     * output and the exit code of the last one. A shell that can't be started gives exit code -1.
     */
    public synchronized CommandResult execute(String... commands) {
        List<String> output = new ArrayList<>();
        List<String> errors = new ArrayList<>();
        int exitCode = -1;
        try {
            if (process == null) {
                process = new ProcessBuilder("sh").start();
            }
            StringBuilder script = new StringBuilder();
            for (String command : commands) {
                script.append(command).append('\n');
            }
            // Each run ends with a mark on both streams, carrying the exit code on stdout.
            script.append("echo ").append(END_MARK).append("$?\n");
            script.append("echo ").append(END_MARK).append(" 1>&2\n");
            process.getOutputStream().write(script.toString().getBytes("UTF-8"));
            process.getOutputStream().flush();
            // The error output is read on its own thread, so a command that fills the error pipe
            // can't block the shell while standard output is read.
            FutureTask<String> errorsRead = new FutureTask<>(() -> readUntilMark(process.getErrorStream(), errors));
            new Thread(errorsRead).start();
            String last = readUntilMark(process.getInputStream(), output);
            errorsRead.get();
            if (last != null) {
                exitCode = Integer.parseInt(last.substring(END_MARK.length()).trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
            release();
        }
        return new CommandResult(output, errors, exitCode);
    }

    private static String readUntilMark(InputStream stream, List<String> lines) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        String line;
        while ((line = reader.readLine()) != null) {
            if (line.startsWith(END_MARK)) {
                return line;
            }
            lines.add(line);
        }
        return null;
    }

    /**
     * Ends the shell; the next run starts a new one.
     */
    public synchronized void release() {
        if (process != null) {
            process.destroy();
            process = null;
        }
    }
}
