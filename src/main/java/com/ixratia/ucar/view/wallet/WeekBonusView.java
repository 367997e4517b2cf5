/*
 * Shows weekly bonus records as a swipeable pager of cards, with totals and a detail list below.
 * loadData fetches the records through WeekBonusOperater. On success with records it fills the
 * pager, jumps to the last record and selects it; an empty list shows the empty state, and a
 * failure or null list shows the error view. onViewReady finds the child views, onDataChanged
 * installs the page transformer and listener, and updateView computes the static scaleFactor and
 * creates the detail adapter. Selecting a page needs the views, bonusList and detailAdapter to be
 * in place already.
 */
package com.ixratia.ucar.view.wallet;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.ucar.models.adapter.WeekBonusItemAdapter;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.wallet.WeekBonus;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.widget.loading.ErrorView2;
import com.ixratia.ucar.widget.loading.LinearLayout;

import java.util.List;

import unnamed.ItemDetailAdapter;
import unnamed.PriceFormat;
import unnamed.SpeechHelper;
import unnamed.WeekBonusOperater;

public class WeekBonusView extends LinearLayout {
    /**
     * Robust changeQuickRedirect
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private ViewPager pager;
    private TextView bizAdjustAmountView;
    private TextView payableAmountView;
    private ListView itemListView;

    /**
     * Set only in the load callback; onPageSelected indexes into it, so it must be non-null and
     * cover the selected position.
     */
    private List<WeekBonus> bonusList;
    private WeekBonusItemAdapter bonusAdapter;
    private ItemDetailAdapter detailAdapter;

    /**
     * Static, so it is shared by all instances; updateView writes it and MyTransform reads it.
     */
    public static float scaleFactor;

    public WeekBonusView(Context context) {
        this(context, null, 0);
    }

    public WeekBonusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_week_bonus;
    }

    @Override
    public void setContentView(AttributeSet attrs) {
        if (PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 13401, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            return;
        }
        // The orientation is set before the parent's setContentView.
        setOrientation(VERTICAL);
        super.setContentView(attrs);
    }

    @Override
    public void onViewReady() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13402, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        pager = (ViewPager) findViewById(R.id.list_view_pager);
        bizAdjustAmountView = (TextView) findViewById(R.id.tv_subtotal_value);
        payableAmountView = (TextView) findViewById(R.id.tv_total_value);
        itemListView = (ListView) findViewById(R.id.list_view_items);
    }

    @Override
    public void onDataChanged() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13403, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDataChanged();
        // With reverseDrawingOrder set to true, the pager draws its children from last to first.
        pager.setPageTransformer(true, new MyTransform());

        // This replaces any earlier listener, so a repeated onDataChanged call does not add
        // duplicate callbacks.
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            /**
             * Robust changeQuickRedirect
             */
            public  ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13409, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Qualified with WeekBonusView.this to reach the outer private method rather than
                // this listener's own onPageSelected.
                WeekBonusView.this.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13404, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Keeps two pages on each side of the current one attached.
        pager.setOffscreenPageLimit(2);
        pager.setPageMargin(0);

        int screenWidth = SpeechHelper.getInstance3().getScreenWidth();
        int deltaWidth = getResources().getDimensionPixelSize(R.dimen.activity_horizontal_margin);
        // Example: with screenWidth 1080 and deltaWidth 48, the numerator is 1080 - 96 - 32 = 952
        // and the denominator is 984, so scaleFactor is about 0.9675. The division is done in
        // float, so it never throws.
        scaleFactor = (screenWidth - 2 * deltaWidth - deltaWidth * 0.6666667f)/(screenWidth - deltaWidth * 2);

        // A new adapter is made on each updateView call and replaces the list's previous adapter;
        // onPageSelected writes into whichever adapter is current.
        detailAdapter = new ItemDetailAdapter(getContext());
        itemListView.setAdapter(detailAdapter);
    }

    private void onPageSelected(int pos) {
        if (PatchProxy.proxy(new Object[]{new Integer(pos)}, this, changeQuickRedirect, false, 13405, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // get throws if pos is outside bonusList.
        WeekBonus weekBonus = bonusList.get(pos);
        // Both amounts are shown as signed prices for the selected week.
        bizAdjustAmountView.setText(PriceFormat.formatSignedPrice(weekBonus.bizAdjustAmount));
        payableAmountView.setText(PriceFormat.formatSignedPrice(weekBonus.payableAmount));

        detailAdapter.setData(weekBonus.itemDetails);
        detailAdapter.notifyDataSetInvalidated();
    }

    /**
     * Shrinks each page according to its distance from the center, between scaleFactor and full
     * size.
     */
    public class MyTransform implements ViewPager.PageTransformer {
        /**
         * Robust changeQuickRedirect
         */
        public  ChangeQuickRedirect changeQuickRedirect;

        /**
         * Private, but the enclosing class can still construct it, as onDataChanged does.
         */
        private MyTransform() {
        }

        public void transformPage(View view, float position) {
            if (PatchProxy.proxy(new Object[]{view, new Float(position)}, this, changeQuickRedirect, false, 13411, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // position 0 gives 1, and ±1 gives scaleFactor. For example, with scaleFactor 0.9675,
            // position 0.5 gives 0.9675 + 0.0325 × 0.5 ≈ 0.984.
            float scale  = scaleFactor + (1 - scaleFactor) * (1 -Math.abs(position));

            // Pages more than one position away keep scaleFactor, the same value as at the edge of
            // the range.
            if (position < -1) {
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            } else if (position <= 1){
                view.setScaleX(scale);
                view.setScaleY(scale);
            } else {
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            }
        }
    }

    @Override
    public View getErrorView() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13406, new Class[0], View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        return new ErrorView2(getContext());
    }

    @Override
    public void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13407, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.loadData();
        // The fetch runs after the parent's loadData.
        getWeekBonusList();
    }

    private void getWeekBonusList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13408, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This view shows its own loading state, and the operator's loading flag is turned off.
        showLoading();
        final WeekBonusOperater weekBonusOperater = new WeekBonusOperater(getContext());
        weekBonusOperater.setShowLoading(false);
        weekBonusOperater.execute(new BaseOperater.DataCallback() {
            /**
             * Robust changeQuickRedirect
             */
            public  ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDataResult(boolean b, Object o) {
                if (PatchProxy.proxy(new Object[]{new Byte(b ? (byte) 1 : (byte) 0), o}, this, changeQuickRedirect, false, 13410, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (b) {
                    // The list is read from the operator only after it reports success.
                    bonusList = weekBonusOperater.getWeekBonuses();
                    if (bonusList != null && !bonusList.isEmpty()) {
                        showContent();
                        bonusAdapter = new WeekBonusItemAdapter(getContext());
                        bonusAdapter.setData(bonusList);
                        pager.setAdapter(bonusAdapter);
                        // With records, the pager opens on the last one; with one record that is
                        // index 0.
                        pager.setCurrentItem(bonusList.size() - 1);
                        // Called directly so that the totals and detail list are filled for the
                        // first page whether or not the pager's listener fires for setCurrentItem.
                        onPageSelected(bonusList.size() - 1);
                        return;
                    }
                    // An empty list shows the empty state instead of the error view.
                    if (bonusList != null && bonusList.isEmpty()) {
                        showEmpty();
                        return;
                    }
                }
                // Reached when the request fails or when a successful response leaves bonusList
                // null.
                showError();
            }

        });
    }

}
