package unnamed;

import com.ixratia.ucar.R;

/**
 * Colour, raw and string ids of the face detector; each equals the R id of the same name.
 */
public final class ResourceIds3 {

    public static final class ColorRes2 {
        public static final int wbcf_black_text = R.color.wbcf_black_text;
        public static final int wbcf_custom_border = R.color.wbcf_custom_border;
        public static final int wbcf_custom_border_error = R.color.wbcf_custom_border_error;
        public static final int wbcf_custom_tips_text = R.color.wbcf_custom_tips_text;
        public static final int wbcf_custom_tips_text_error = R.color.wbcf_custom_tips_text_error;
        public static final int wbcf_red = R.color.wbcf_red;
        public static final int wbcf_sdk_base_blue = R.color.wbcf_sdk_base_blue;
        public static final int wbcf_white = R.color.wbcf_white;
    }

    public static final class RawRes {
        public static final int wbcf_good = R.raw.wbcf_good;
    }

    public static final class StringRes2 {
        public static final int wbcf_light_faraway = R.string.wbcf_light_faraway;
        public static final int wbcf_light_near = R.string.wbcf_light_near;
        public static final int wbcf_light_no_face = R.string.wbcf_light_no_face;
        public static final int wbcf_no_close_eyes = R.string.wbcf_no_close_eyes;
        public static final int wbcf_no_eyes = R.string.wbcf_no_eyes;
        public static final int wbcf_no_head_down = R.string.wbcf_no_head_down;
        public static final int wbcf_no_head_side = R.string.wbcf_no_head_side;
        public static final int wbcf_no_head_up = R.string.wbcf_no_head_up;
        public static final int wbcf_no_mouth = R.string.wbcf_no_mouth;
        public static final int wbcf_no_nose = R.string.wbcf_no_nose;
        public static final int wbcf_out_box = R.string.wbcf_out_box;
    }
}
