package com.ixratia.ucar.activity.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixratia.ucar.R;

/**
 * Shows the pictures of "intent_url" (a String[] of urls or paths) one page each, starting at
 * "intent_index", with the page number; a tap on a picture closes the viewer.
 */
public class ZoomImageActivity extends Activity {

    private String[] urls;
    private TextView indexView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_image);
        urls = getIntent().getStringArrayExtra("intent_url");
        if (urls == null) {
            urls = new String[0];
        }
        int index = getIntent().getIntExtra("intent_index", 0);
        index = Math.max(0, Math.min(index, urls.length - 1));
        indexView = (TextView) findViewById(R.id.tv_zoom_index);
        ViewPager pager = (ViewPager) findViewById(R.id.vp_zoom_image);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ZoomImageActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                Glide.with(ZoomImageActivity.this).load(urls[position]).into(imageView);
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
                showIndex(position);
            }
        });
        pager.setCurrentItem(index);
        showIndex(index);
    }

    private void showIndex(int position) {
        indexView.setText(urls.length == 0 ? "" : (position + 1) + "/" + urls.length);
    }
}
