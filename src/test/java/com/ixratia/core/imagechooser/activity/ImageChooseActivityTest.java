package com.ixratia.core.imagechooser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ixratia.core.http.StandInHostApp;
import com.ixratia.ucar.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.ImageConfig;
import unnamed.SelectManager;

/**
 * The media chooser as the appeal screen opens it: it scans the device's media (the media store's
 * rows are the test's files), the user checks files and confirms, and it answers with their paths.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInHostApp.class)
public class ImageChooseActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The device's media store: one row per file the test puts on "storage". */
    public static class MediaStoreRows extends ContentProvider {
        public static final List<Object[]> images = new ArrayList<>();
        public static final List<Object[]> videos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : uri.getPath().contains("/video/") ? videos : uri.getPath().contains("/images/") ? images : new ArrayList<Object[]>()) {
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private String addFile(List<Object[]> table, String name, long added, long duration) throws Exception {
        File file = new File(folder.getRoot(), "DCIM/Camera/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        table.add(new Object[]{file.getPath(), name, added, duration});
        return file.getPath();
    }

    @Before
    public void setUp() {
        MediaStoreRows.images.clear();
        MediaStoreRows.videos.clear();
        SelectManager.getInstance().removeAll();
        Robolectric.setupContentProvider(MediaStoreRows.class, MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static ActivityController<ImageChooseActivity> openChooser(int count) {
        ActivityController<ImageChooseActivity> controller = Robolectric.buildActivity(ImageChooseActivity.class).setup();
        RecyclerView grid = controller.get().findViewById(R.id.rv_main_images);
        long end = System.currentTimeMillis() + 10_000;
        while (grid.getAdapter().getItemCount() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, grid.getAdapter().getItemCount());
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        return controller;
    }

    private static void check(ImageChooseActivity activity, int position) {
        RecyclerView grid = activity.findViewById(R.id.rv_main_images);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cb_check).performClick();
    }

    @Test
    public void checkedPicturesComeBackWhenConfirmed() throws Exception {
        String older = addFile(MediaStoreRows.images, "a.jpg", 100, 0);
        String newer = addFile(MediaStoreRows.images, "b.jpg", 200, 0);
        ImageConfig.getInstance().setTitle("图片选择器").setShowCamera(false).setShowImage(true)
                .setShowVideo(false).setShowAudio(false).setMultiSelect(true).setSingleType(false).setMaxCount(3);

        ImageChooseActivity activity = openChooser(2).get();
        check(activity, 0);
        check(activity, 1);
        activity.findViewById(R.id.btn_ok).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Arrays.asList(newer, older),
                shadowOf(activity).getResultIntent().getStringArrayListExtra("selectItems"));
    }

    @Test
    public void aVideoOverFiveMinutesOrAPickPastTheMaxCountIsRefused() throws Exception {
        addFile(MediaStoreRows.videos, "long.mp4", 300, 300_001);
        String first = addFile(MediaStoreRows.videos, "first.mp4", 200, 60_000);
        addFile(MediaStoreRows.videos, "second.mp4", 100, 10_000);
        ImageConfig.getInstance().setTitle("视频选择器").setShowCamera(false).setShowImage(false)
                .setShowVideo(true).setShowAudio(false).setMultiSelect(true).setSingleType(false).setMaxCount(1);

        ImageChooseActivity activity = openChooser(3).get();
        check(activity, 0);
        assertEquals("请选择时长在5分钟以内的视频", ShadowToast.getTextOfLatestToast());
        check(activity, 1);
        check(activity, 2);

        assertEquals(Arrays.asList(first), SelectManager.getInstance().getSelectedItems());
        assertEquals(String.format(activity.getString(R.string.select_image_max), 1), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoTakenFromTheCameraCellIsReturned() throws Exception {
        addFile(MediaStoreRows.images, "a.jpg", 100, 0);
        ImageConfig.getInstance().setTitle("图片选择器").setShowCamera(true).setShowImage(true)
                .setShowVideo(false).setShowAudio(false).setMultiSelect(true).setSingleType(false).setMaxCount(3);

        ImageChooseActivity activity = openChooser(2).get();
        RecyclerView grid = activity.findViewById(R.id.rv_main_images);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.ixratia.ucar.FileProvider", output.getAuthority());
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);

        ArrayList<String> picked = shadowOf(activity).getResultIntent().getStringArrayListExtra("selectItems");
        assertEquals(1, picked.size());
        assertTrue(picked.get(0), picked.get(0).matches(".*/Pictures/IMG_\\d+\\.jpg"));
    }
}
