package unnamed;

/**
 * Records audio into one file: init names the file, start begins and stop ends the recording.
 */
public interface AudioRecorder {

    void init(String filePath) throws Exception;

    void start() throws Exception;

    void stop() throws Exception;
}
