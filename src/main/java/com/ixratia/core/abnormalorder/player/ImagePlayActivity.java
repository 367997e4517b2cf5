/*
 * Shows one image in a zoomable view. A local path is decoded directly, with a default icon shown
 * if decoding yields null. A URL is handed to the image loader, with that same icon as placeholder
 * and error image and with full disk caching. The base download flow is not used, so both download
 * callbacks are empty.
 */
package com.ixratia.core.abnormalorder.player;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.sz.ucar.framework.image.DiskCacheTactic;
import com.ixratia.core.widget.ScaleImageView;

import unnamed.R;
import unnamed.RequestFactory;

/**
 * 图片文件播放页
 * <用法/>
 * 方式1.Intent放入一个图片本地文件路径字段：media_path， 再启动ImagePlayActivity
 * 方式2：Intent放入一个图片在线地址字段 media_url，再启动ImagePlayActivity
 */
public class ImagePlayActivity extends BasePlayActivity {
    ScaleImageView image;   // 自定义的可缩放的ImageView实现
    /**
     * Only the local-path branch sets this, so for URL images onDestroy has nothing to recycle.
     */
    Bitmap bitmap = null;   // 本地文件解码得到的位图

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_image_player, null);
        image = (ScaleImageView) view.findViewById(R.id.image);
        setContentView(view);

        if (!TextUtils.isEmpty(mediaPath)) {
            bitmap = BitmapFactory.decodeFile(mediaPath);
            if (bitmap != null) {
                image.setImageBitmap(bitmap);
            } else {
                image.setImageResource(R.drawable.icon_attachment_default);
            }
        } else {
            RequestFactory.load(mediaUrl)
                    .errorPlaceHolder(R.drawable.icon_attachment_default)
                    .placeHolder(R.drawable.icon_attachment_default)
                    .diskCacheStrategy(DiskCacheTactic.ALL)
                    .into(this, image);
        }
    }

    @Override
    public void onDownloadProgress(long current, long max) {
    }

    @Override
    public void onDownloadFinished(String path) {
    }

    @Override
    public void onDestroy() {
        if (bitmap != null) {
            bitmap.recycle();
        }
        super.onDestroy();
    }
}
