/*
 * Turns a VideoCompressConfig into the ffmpeg argument array that FFmpegVideoCompress runs. It
 * names the input, copies the audio stream, encodes video with libx264, adds rotate and scale
 * filters, and then sets bitrate, frame rate, preset and the output path, which is overwritten.
 * Velocity lists preset name strings.
 */
package com.sz.ucar.video;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class FFmpegCmds {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String[] getCompressCmds(VideoCompressConfig config) {
        PatchProxyResult proxy =
                PatchProxy.proxy(new Object[] { config }, null, changeQuickRedirect, true, 472,
                        new Class[] { VideoCompressConfig.class }, String[].class);
        if (proxy.isSupported) {
            return (String[]) proxy.result;
        }
        // Options come before the final output path, and -y lets ffmpeg overwrite the output file
        // that startCompress has already created.
        List<String> cmds = new ArrayList<>();
        cmds.add("ffmpeg");
        cmds.add("-i");
        cmds.add(config.getInputPath());
        cmds.add("-c:a");
        cmds.add("copy");
        cmds.add("-c:v");
        cmds.add("libx264");
        cmds.add("-vf");
        cmds.add("rotate=" + config.getRotate());
        cmds.add("-vf");
        // Width and height go straight into the filter; for example, 640 and 360 give
        // "scale=640:360".
        cmds.add("scale=" + config.getWidth() + ":" + config.getHeight());
        cmds.add("-b");
        // The bitrate is passed as a plain decimal string, for example 1000000 becomes "1000000".
        cmds.add(String.valueOf(config.getBitrate()));
        cmds.add("-r");
        cmds.add(String.valueOf(config.getFrameRate()));
        cmds.add("-preset");
        // The preset string comes from the config unchecked, so it should be one of the Velocity
        // values.
        cmds.add(config.getFFmpegVelocity());
        cmds.add("-y");
        cmds.add(config.getOutputPath());
        String[] cmdArray = cmds.toArray(new String[0]);
        return cmdArray;
    }

    public static class Velocity {
        public final static String ULTRAFAST = "ultrafast";
        public final static String SUPERFAST = "superfast";
        public final static String VERYFAST = "veryfast";
        public final static String FASTER = "faster";
        public final static String FAST = "fast";
        public final static String MEDIUM = "medium";
        public final static String SLOW = "slow";
        public final static String SLOWER = "slower";
        public final static String VERYSLOW = "veryslow";
        public final static String PLACEBO = "placebo";
    }
}
