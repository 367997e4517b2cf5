package unnamed;

import java.util.Locale;

/**
 * Tells video and audio paths or urls from pictures by their suffix; a query or fragment after
 * the file name is ignored.
 */
public class MediaTypeUtils {

    private static final String[] VIDEO = {"mp4", "3gp", "mov", "avi", "mkv", "flv", "wmv", "m4v", "webm", "ts", "mpeg", "mpg"};
    private static final String[] AUDIO = {"mp3", "amr", "aac", "wav", "m4a", "ogg", "flac", "wma", "3gpp", "opus"};

    public static boolean isVideo(String path) {
        return hasSuffix(path, VIDEO);
    }

    public static boolean isAudio(String path) {
        return hasSuffix(path, AUDIO);
    }

    public static boolean isVideoPath(String path) {
        return isVideo(path);
    }

    public static boolean isAudioPath(String path) {
        return isAudio(path);
    }

    private static boolean hasSuffix(String path, String[] suffixes) {
        if (path == null) {
            return false;
        }
        int end = path.length();
        int query = path.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = path.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        String name = path.substring(0, end);
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot < name.lastIndexOf('/')) {
            return false;
        }
        String suffix = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String s : suffixes) {
            if (s.equals(suffix)) {
                return true;
            }
        }
        return false;
    }
}
