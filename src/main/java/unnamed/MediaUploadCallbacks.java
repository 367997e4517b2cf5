/*
 * Declares two single-method callback interfaces: one is handed a clicked View, the other a
 * BaseMediaUploadMediaView.
 */
package unnamed;

import android.view.View;

import com.ixratia.core.widget.upload.media.BaseMediaUploadMediaView;

public class MediaUploadCallbacks {

    /**
     * 点击事件监听处理
     */
    public interface OnMediaClickListener {
        void onClick(View view);
    }

    /**
     * 创建媒体View事件监听
     */
    public interface OnMediaViewListener {
        void onMediaView(BaseMediaUploadMediaView mediaUploadMediaView);
    }


}
