/*
 * Shows alarms one per page in a ViewPager and loads more as the user reaches the last loaded
 * page. Each unread alarm is marked read on the server when its page is shown. updateView creates
 * the operator and adapter, so it must run before setDataSource and onRefresh. setDataSource only
 * sets the query. onRefresh loads the first page and replaces alarmListEntry. onPageSelected then
 * updates the "n/total" label, calls getNextPage at the end of the loaded items, and sends
 * MarkAlarmRead. loadingNextPage keeps page loads from overlapping. pageScale is static, so every
 * instance and every MyTransform share one value.
 */
package com.ixratia.ucar.view.alarm;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.ucar.application.DriverApp;
import com.ixratia.ucar.models.adapter.AlarmItemAdapter;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.AlarmItem;
import com.ixratia.ucar.models.entry.AlarmListEntry;
import com.ixratia.ucar.models.entry.QueryParam;
import com.ixratia.ucar.widget.loading.RelativeLayout;

import java.text.MessageFormat;

import unnamed.AlarmListOperater;
import unnamed.MarkAlarmRead;
import unnamed.SpeechHelper;

public class AlarmListView extends RelativeLayout {

    private TextView pageIndexView;
    private ViewPager viewPager;

    public AlarmListView(Context context) {
        super(context);
    }

    public AlarmListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlarmListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_alarm_list;
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        pageIndexView = (TextView) findViewById(R.id.txt_page_index);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    @Override
    public void onDataChanged() {
        super.onDataChanged();
        // The side-page scaling and the page listener are attached here, once data is bound.
        viewPager.setPageTransformer(true, new MyTransform());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                AlarmListView.this.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
    }

    private void onPageSelected(int position) {
        setPageIndex(position + 1);
        // Example: with a total of 25 and 10 loaded, selecting position 9 gives 10 < 25 and 10 ==
        // 10, so the next page loads. Nothing loads once all items are present or while a load is
        // running.
        if (!loadingNextPage && position + 1 < alarmListEntry.getTotalCount() && position + 1 == alarmListEntry.getArray().size()) {
            getNextPage();
        }
        AlarmItem data = alarmListEntry.getArray().get(position);
        // Setting status to 1 locally means that revisiting the page does not send the read
        // request again.
        if (data.status == 0) {
            data.status = 1;// 已读
            markAlarmAsRead(data.alarmId);
        }
    }

    private void markAlarmAsRead(long alarmId) {
        MarkAlarmRead markAlarmRead = new MarkAlarmRead(DriverApp.getInstance());
        markAlarmRead.setShowLoading(false);
        markAlarmRead.setParams(alarmId);
        // A null callback means the result of the read request is ignored.
        markAlarmRead.execute((BaseOperater.DataCallback) null);
    }

    // shrinks the pages beside the current one
    public class MyTransform implements ViewPager.PageTransformer {

        private MyTransform() {
        }

        @Override
        public void transformPage(View page, float position) {
            // The scale moves linearly from 1 at the centre to pageScale one page away. For
            // example, with pageScale 0.9, position 0 gives 1.0, ±0.5 gives 0.95 and ±1 gives 0.9.
            // Pages further out keep pageScale.
            float scale_position = pageScale + (1.0f - pageScale) * (1.0f - Math.abs(position));

            if (position < -1) {
                page.setScaleX(pageScale);
                page.setScaleY(pageScale);
            } else if (position <= 1) {
                page.setScaleX(scale_position);
                page.setScaleY(scale_position);
            } else {
                page.setScaleX(pageScale);
                page.setScaleY(pageScale);
            }
        }
    }

    public static float pageScale;


    @Override
    public void updateView() {
        viewPager.setOffscreenPageLimit(1);
        viewPager.setPageMargin(0);
        final int screenWidth = SpeechHelper.getInstance().getScreenWidth();
        final int marginPad = getResources().getDimensionPixelSize(R.dimen.margin);
        // The scale is (W − 3m) / (W − 2m). For example, W = 1080 and m = 30 give 990 / 1020 ≈
        // 0.97, so a side page shrinks by about one margin's width.
        pageScale = (float)(screenWidth - 2*marginPad -  marginPad)/(float)(screenWidth - marginPad*2);

        // setDataSource and onRefresh use dataOperater, so they depend on this having run.
        dataOperater = new AlarmListOperater(getContext());
        itemAdapter = new AlarmItemAdapter(getContext());
        viewPager.setAdapter(itemAdapter);
    }

    public void setDataSource(QueryParam queryParam) {
        // Only records the query; nothing is fetched until onRefresh.
        dataOperater.queryAlarms(queryParam.queryDate, queryParam.queryRange);
    }

    private AlarmListOperater dataOperater;
    private AlarmItemAdapter itemAdapter;
    private AlarmListEntry alarmListEntry;

    @Override
    public boolean isRefreshEnabled() {
        return true;
    }

    @Override
    public View getBlankView() {
        return new BlankAlarmView(getContext());
    }

    /**
     * Called at the start of every onRefresh, so that another view can reload alongside the list.
     */
    public interface OnApplyDataListener {
        public void updateView();
    }
    private OnApplyDataListener applyDataListener;

    private boolean loadingNextPage = false;

    public void setOnApplyDataListener(OnApplyDataListener listener) {
        applyDataListener = listener;
    }

    @Override
    public void onRefresh() {
        if(applyDataListener != null) {
            applyDataListener.updateView();
        }
        showLoadingView();
        dataOperater.setShowLoading(false);
        // requestPage(true, …) asks for the first page. A non-empty result replaces the whole list
        // and returns to page 0. An empty one shows the blank view, and a failure shows the error
        // view.
        dataOperater.requestPage(true, new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean isOK, Object obj) {
                if (isOK) {
                    AlarmListEntry alarmListEntry = (AlarmListEntry) dataOperater.getEntryList();
                    if (alarmListEntry != null) {
                        if (alarmListEntry.getArray() != null && !alarmListEntry.getArray().isEmpty()) {
                            AlarmListView.this.alarmListEntry = alarmListEntry;
                            itemAdapter.setAlarmList(AlarmListView.this.alarmListEntry);
                            itemAdapter.notifyDataSetChanged();
                            viewPager.setCurrentItem(0, false);
                            // Called directly so that the page label and the read marking also
                            // happen for the first item.
                            onPageSelected(0);
                            showContentView();
                        } else {
                            showBlankView();
                        }
                    }
                } else {
                    showErrorView();
                }
            }
        });
    }

    private void setPageIndex(int page) {
        // The formatted string must contain "/". The span enlarges the text before it, the current
        // page number, to size f_22. Without a slash, indexOf returns -1 and setSpan throws.
        String text = MessageFormat.format(getResources().getString(R.string.format_page_index), page, alarmListEntry.getTotalCount());
        SpannableString spanStr = new SpannableString(text);
        int size = (int) getResources().getDimension(R.dimen.f_22);
        spanStr.setSpan(new AbsoluteSizeSpan(size, false), 0, text.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        pageIndexView.setText(spanStr);
    }

    private void getNextPage() {
        loadingNextPage = true;
        showLoadingView();
        dataOperater.setShowLoading(false);
        // requestRefresh fetches the next batch. Its items are appended to the existing list, so
        // the positions already shown stay valid.
        dataOperater.requestRefresh(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean isOK, Object obj) {
                if (isOK) {
                    AlarmListEntry alarmListEntry = (AlarmListEntry) dataOperater.getEntryList();
                    if (alarmListEntry != null) {
                        if (alarmListEntry.getArray() != null && !alarmListEntry.getArray().isEmpty()) {
                            AlarmListView.this.alarmListEntry.getArray().addAll(
                                    alarmListEntry.getArray());
                            itemAdapter.setAlarmList(AlarmListView.this.alarmListEntry);
                            itemAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // The content view returns and the flag is cleared whatever the result, so after a
                // failed load, selecting the last page again retries it.
                showContentView();

                loadingNextPage = false;
            }
        });
    }





}
