/*
 * Groups two callback interfaces: a plain view click listener and a notification that carries the
 * upload view whose media changed.
 */
package unnamed;

import android.view.View;

import com.ixratia.ucar.widget.upload.media.BaseMediaUploadMediaView;

/**
 * 回调方法
 *
 */
public class ViewCallbacks {
	public interface ClickListener {
		void onClick(View v);
	}

	public interface UploadViewCallback {
		void onMediaChanged(BaseMediaUploadMediaView uploadView);
	}
}
