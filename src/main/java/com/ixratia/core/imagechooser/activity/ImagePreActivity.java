package com.ixratia.core.imagechooser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.ixratia.ucar.R;

import java.util.List;

import unnamed.ImageDataHolder;
import unnamed.ImageItem;
import unnamed.MediaTypeUtils;
import unnamed.SelectManager;

/**
 * Pages through the media chooser's current files (ImageDataHolder) from "imagePosition"; the
 * check box picks or drops the file shown. Confirm answers RESULT_OK so the chooser returns its
 * selection; back leaves the selection changed but the chooser open.
 */
public class ImagePreActivity extends Activity {

    private List<ImageItem> images;
    private TextView indexView;
    private CheckBox checkBox;
    private int current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_pre);
        images = ImageDataHolder.getInstance().getImages();
        current = Math.max(0, Math.min(getIntent().getIntExtra("imagePosition", 0), images.size() - 1));
        indexView = (TextView) findViewById(R.id.tv_pre_index);
        checkBox = (CheckBox) findViewById(R.id.cb_pre_select);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_pre_image);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePreActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                String path = images.get(position).getPath();
                if (!MediaTypeUtils.isAudio(path)) {
                    Glide.with(ImagePreActivity.this).load(path).into(imageView);
                }
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                showCurrent();
            }
        });
        pager.setCurrentItem(current);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (images.isEmpty()) {
                    return;
                }
                if (!SelectManager.getInstance().toggleSelect(images.get(current).getPath())) {
                    Toast.makeText(ImagePreActivity.this, R.string.select_full_platform, Toast.LENGTH_SHORT).show();
                }
                showCurrent();
            }
        });
        findViewById(R.id.tv_pre_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        showCurrent();
    }

    private void showCurrent() {
        if (images.isEmpty()) {
            indexView.setText("");
            return;
        }
        indexView.setText((current + 1) + "/" + images.size());
        checkBox.setChecked(SelectManager.getInstance().isSelected(images.get(current).getPath()));
    }
}
