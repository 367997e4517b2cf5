package unnamed;

import com.ixratia.ucar.R;

/**
 * Resource ids of the core widgets, grouped by type; each equals the R id of the same name.
 */
public final class ResourceIds {

    public static final class ResAnim {
        public static final int bottom_in = R.anim.bottom_in;
        public static final int bottom_out = R.anim.bottom_out;
    }

    public static final class ResColor {
        public static final int color_313339 = R.color.color_313339;
        public static final int color_CCCCCC = R.color.color_CCCCCC;
    }

    public static final class ResDimen {
        public static final int dd_dimen_240px = R.dimen.dd_dimen_240px;
        public static final int dd_dimen_310px = R.dimen.dd_dimen_310px;
    }

    public static final class ResDrawable {
        public static final int icon_download_audio = R.drawable.icon_download_audio;
        public static final int icon_download_pic = R.drawable.icon_download_pic;
        public static final int icon_download_video = R.drawable.icon_download_video;
        public static final int icon_media_compress_error = R.drawable.icon_media_compress_error;
        public static final int icon_media_finish = R.drawable.icon_media_finish;
        public static final int icon_media_play = R.drawable.icon_media_play;
        public static final int icon_media_reupload = R.drawable.icon_media_reupload;
        public static final int icon_media_waiting = R.drawable.icon_media_waiting;
        public static final int titlebar_arrow_down = R.drawable.titlebar_arrow_down;
        public static final int titlebar_arrow_up = R.drawable.titlebar_arrow_up;
    }

    public static final class ResId {
        public static final int btn_back = R.id.btn_back;
        public static final int btn_ok = R.id.btn_ok;
        public static final int circleProgressBar = R.id.circleProgressBar;
        public static final int frame_container = R.id.frame_container;
        public static final int img_arrow = R.id.img_arrow;
        public static final int iv_close = R.id.iv_close;
        public static final int iv_status = R.id.iv_status;
        public static final int iv_toast = R.id.iv_toast;
        public static final int ll_arrow = R.id.ll_arrow;
        public static final int ll_bg = R.id.ll_bg;
        public static final int ll_toast = R.id.ll_toast;
        public static final int rl_main_bottom = R.id.rl_main_bottom;
        public static final int rv_main_imageFolders = R.id.rv_main_imageFolders;
        public static final int rv_main_images = R.id.rv_main_images;
        public static final int titlebar_title = R.id.titlebar_title;
        public static final int tv_duration = R.id.tv_duration;
        public static final int tv_main_imageFolders = R.id.tv_main_imageFolders;
        public static final int tv_status = R.id.tv_status;
        public static final int tv_toast = R.id.tv_toast;
        public static final int v_bg = R.id.v_bg;
    }

    public static final class ResLayout {
        public static final int activity_imagepicker = R.layout.activity_imagepicker;
        public static final int fragment_container = R.layout.fragment_container;
        public static final int titlebar_image_folder = R.layout.titlebar_image_folder;
        public static final int toast_layout = R.layout.toast_layout;
        public static final int view_upload_media = R.layout.view_upload_media;
        public static final int widget_memeroy_view = R.layout.widget_memeroy_view;
        public static final int window_image_folders = R.layout.window_image_folders;
    }

    public static final class ResStyleable {
        public static final int[] CircleProgressBar = R.styleable.CircleProgressBar;
        public static final int CircleProgressBar_progress_color = R.styleable.CircleProgressBar_progress_color;
        public static final int CircleProgressBar_progress_style = R.styleable.CircleProgressBar_progress_style;
        public static final int CircleProgressBar_progress_type = R.styleable.CircleProgressBar_progress_type;
        public static final int CircleProgressBar_stroke_width = R.styleable.CircleProgressBar_stroke_width;
        public static final int CircleProgressBar_text = R.styleable.CircleProgressBar_text;
        public static final int CircleProgressBar_text_color = R.styleable.CircleProgressBar_text_color;
        public static final int CircleProgressBar_text_size = R.styleable.CircleProgressBar_text_size;
    }

    public static final class StringIds {
        public static final int confirm = R.string.confirm;
        public static final int error_requst_quicky = R.string.error_requst_quicky;
        public static final int network_response_error = R.string.network_response_error;
        public static final int permission_tip = R.string.permission_tip;
        public static final int scanner_image = R.string.scanner_image;
        public static final int select_image_max = R.string.select_image_max;
        public static final int single_type_choose = R.string.single_type_choose;
    }

    public static final class color {
        public static final int color_fa9616 = R.color.color_fa9616;
        public static final int possible_result_points = R.color.possible_result_points;
        public static final int result_view = R.color.result_view;
        public static final int viewfinder_frame = R.color.viewfinder_frame;
        public static final int viewfinder_laser = R.color.viewfinder_laser;
        public static final int viewfinder_mask = R.color.viewfinder_mask;
        public static final int white = R.color.white;
    }

    public static final class dimen {
        public static final int dd_dimen_30px = R.dimen.dd_dimen_30px;
        public static final int dd_dimen_500px = R.dimen.dd_dimen_500px;
    }

    public static final class drawable {
        public static final int bg_alarm_blue = R.drawable.bg_alarm_blue;
        public static final int bg_alarm_orange = R.drawable.bg_alarm_orange;
        public static final int bg_alarm_red = R.drawable.bg_alarm_red;
        public static final int bg_alarm_yellow = R.drawable.bg_alarm_yellow;
        public static final int ic_launcher = R.drawable.ic_launcher;
        public static final int icon_attachment_default = R.drawable.icon_attachment_default;
        public static final int icon_media_compressing = R.drawable.icon_media_compressing;
        public static final int light_off = R.drawable.light_off;
        public static final int light_on = R.drawable.light_on;
        public static final int scan_line = R.drawable.scan_line;
    }

    public static final class id {
        public static final int back_ibtn = R.id.back_ibtn;
        public static final int cutline_keyboard = R.id.cutline_keyboard;
        public static final int drop_arrow_rl = R.id.drop_arrow_rl;
        public static final int flash_ibtn = R.id.flash_ibtn;
        public static final int keyboard_layout_rl = R.id.keyboard_layout_rl;
        public static final int keyboard_view = R.id.keyboard_view;
        public static final int ll_light = R.id.ll_light;
        public static final int preview_view = R.id.preview_view;
        public static final int restart_preview = R.id.restart_preview;
        public static final int tv_gallery = R.id.tv_gallery;
        public static final int tv_light_hint = R.id.tv_light_hint;
        public static final int viewfinder_view = R.id.viewfinder_view;
    }

    public static final class layout {
        public static final int keyboard_layout = R.layout.keyboard_layout;
        public static final int keyboard_number_point_layout = R.layout.keyboard_number_point_layout;
        public static final int keybroad_number_blank_layout = R.layout.keybroad_number_blank_layout;
        public static final int keybroad_number_layout = R.layout.keybroad_number_layout;
        public static final int keybroad_number_x_layout = R.layout.keybroad_number_x_layout;
        public static final int qr_camera = R.layout.qr_camera;
    }

    public static final class raw {
        public static final int beep = R.raw.beep;
    }

    public static final class string {
        public static final int location_response_error = R.string.location_response_error;
        public static final int pay_attention_to_check_please = R.string.pay_attention_to_check_please;
        public static final int push_price_factor = R.string.push_price_factor;
    }

    public static final class styleable {
        public static final int[] RankLayout = R.styleable.RankLayout;
        public static final int RankLayout_columnCount = R.styleable.RankLayout_columnCount;
        public static final int[] qr_ViewfinderView = R.styleable.qr_ViewfinderView;
        public static final int qr_ViewfinderView_qr_angleColor = R.styleable.qr_ViewfinderView_qr_angleColor;
        public static final int qr_ViewfinderView_qr_errorHint = R.styleable.qr_ViewfinderView_qr_errorHint;
        public static final int qr_ViewfinderView_qr_hint = R.styleable.qr_ViewfinderView_qr_hint;
        public static final int qr_ViewfinderView_qr_offsetX = R.styleable.qr_ViewfinderView_qr_offsetX;
        public static final int qr_ViewfinderView_qr_offsetY = R.styleable.qr_ViewfinderView_qr_offsetY;
        public static final int qr_ViewfinderView_qr_showPossiblePoint = R.styleable.qr_ViewfinderView_qr_showPossiblePoint;
        public static final int qr_ViewfinderView_qr_textErrorHintColor = R.styleable.qr_ViewfinderView_qr_textErrorHintColor;
        public static final int qr_ViewfinderView_qr_textHintColor = R.styleable.qr_ViewfinderView_qr_textHintColor;
        public static final int qr_ViewfinderView_scan_height = R.styleable.qr_ViewfinderView_scan_height;
        public static final int qr_ViewfinderView_scan_width = R.styleable.qr_ViewfinderView_scan_width;
    }
}
