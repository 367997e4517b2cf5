package com.ixratia.ucar.activity.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;

import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.application.DriverApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.ImageUtils;

/**
 * Asks whether to take a photo or pick one from the album and answers with the photo's Uri as the
 * result's data (RESULT_FIRST_USER, the code its callers read), or RESULT_CANCELED. Extras "compresswidth"/"compressheight" (or
 * "cropwidth"/"cropheight") bound the returned picture, which is then a scaled JPEG in the photo
 * folder; without them the picture comes back as taken or picked.
 */
public class PhotoChooserActivity extends BaseActivity {

    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_PICK_PHOTO = 2;
    private static final long MAX_PHOTO_BYTES = 500 * 1024;

    private File photoFile;
    private int maxWidth;
    private int maxHeight;

    /**
     * The chooser's layout: views tv_take_photo, tv_pick_photo and tv_cancel.
     */
    public int getLayoutId() {
        return R.layout.activity_photo_chooser;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Intent intent = getIntent();
        maxWidth = intent.getIntExtra("compresswidth", intent.getIntExtra("cropwidth", 0));
        maxHeight = intent.getIntExtra("compressheight", intent.getIntExtra("cropheight", 0));
        findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        findViewById(R.id.tv_pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(pick, REQUEST_PICK_PHOTO);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    private void takePhoto() {
        photoFile = new File(getPhotoDirectory(), getPhotoFileName());
        Uri output = FileProvider.getUriForFile(this, DriverApp.getInstance().getFileProviderAuthority(), photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        Uri uri = null;
        if (requestCode == REQUEST_TAKE_PHOTO && photoFile != null && photoFile.exists()) {
            uri = Uri.fromFile(photoFile);
        } else if (requestCode == REQUEST_PICK_PHOTO && data != null) {
            uri = resolveUri(this, data.getData());
        }
        if (uri == null) {
            return;
        }
        if (maxWidth > 0 && maxHeight > 0) {
            Bitmap bitmap = ImageUtils.loadScaledBitmap(this, uri, maxWidth, maxHeight);
            if (bitmap != null) {
                Uri scaled = ImageUtils.saveCompressedBitmap(bitmap, MAX_PHOTO_BYTES,
                        getPhotoDirectory().getAbsolutePath(), getPhotoFileName());
                if (scaled != null) {
                    uri = scaled;
                }
            }
        }
        setResult(RESULT_FIRST_USER, new Intent().setData(uri));
        finish();
    }

    /**
     * The photo that the chooser answered with, or null.
     */
    public static Uri getResultUri(Context context, Intent data) {
        return data != null ? data.getData() : null;
    }

    public static Uri getUriFromIntent(Context context, Intent data) {
        return getResultUri(context, data);
    }

    /**
     * A file Uri for the picture: file Uris as they are, content Uris copied into the photo folder.
     * Null when it can't be read.
     */
    public static Uri resolveUri(Context context, Uri uri) {
        if (uri == null || "file".equals(uri.getScheme())) {
            return uri;
        }
        File target = new File(getPhotoDirectory(), getPhotoFileName());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return Uri.fromFile(target);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The folder photos are written to (the picker's photo cache), created when missing.
     */
    public static File getPhotoDirectory() {
        File dir = new File(ImagePickerActivity.getPhotoCacheDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static String getPhotoFileName() {
        return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.ROOT).format(new Date()) + ".jpg";
    }
}
