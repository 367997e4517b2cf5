/*
 * Shows a monthly salary breakdown: a ViewPager of months, with text fields below it for the
 * selected month's amounts. loadData fetches the list through MonthSalaryOperater; on success the
 * adapter is filled, the last month is selected and its amounts are written out, and later swipes
 * rewrite them through onPageSelected. updateView computes the static pageScale that MyTransform
 * uses to shrink neighbouring pages. onViewReady must bind the views before onDataChanged,
 * updateView or the data callback run, since all of them use viewPager or the text fields.
 */
package com.ixratia.ucar.view.wallet;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.ucar.models.adapter.MonthSalaryItemAdapter;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.wallet.MonthSalary;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.widget.loading.ErrorView2;
import com.ixratia.ucar.widget.loading.LinearLayout;

import java.util.List;

import unnamed.MonthSalaryOperater;
import unnamed.PriceFormat;
import unnamed.SpeechHelper;

public class MonthSalaryView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Smallest scale given to off-centre pages; it is static, so every instance and every
     * MyTransform share the value last written by updateView.
     */
    public static float pageScale;
    private TextView afterTaxView;
    private TextView basicSalaryView;
    private MonthSalaryItemAdapter adapter;
    private TextView grantBonusView;
    private TextView tvOther;
    /**
     * Months from the last successful load, in adapter order; onPageSelected indexes into it by
     * page position.
     */
    private List<MonthSalary> salaryList;
    private TextView withholdView;
    private ViewPager viewPager;

    public MonthSalaryView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
    }

    public MonthSalaryView(Context context) {
        this(context, null, 0);
    }

    @Override
    public void setContentView(AttributeSet attrs) {
        if (!PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 13358, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            // Orientation is set before the superclass builds the content so the pager and the
            // text rows stack vertically.
            setOrientation(VERTICAL);
            super.setContentView(attrs);
        }
    }

    @Override
    public void onViewReady() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13359, new Class[0], Void.TYPE).isSupported) {
            viewPager = (ViewPager) findViewById(R.id.month_sal_vpage);
            basicSalaryView = (TextView) findViewById(R.id.tv_basic_salary);
            tvOther = (TextView) findViewById(R.id.tv_other);
            withholdView = (TextView) findViewById(R.id.tv_withhold);
            grantBonusView = (TextView) findViewById(R.id.tv_grant_bonus);
            afterTaxView = (TextView) findViewById(R.id.tv_after_tax_adjust);
        }
    }

    @Override
    public void onDataChanged() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13360, new Class[0], Void.TYPE).isSupported) {
            super.onDataChanged();
            // Installs the scaling transformer and a listener that forwards page selection to the
            // private onPageSelected, so swiping updates the text fields.
            viewPager.setPageTransformer(true, new MyTransform());
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int arg0) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(arg0)}, this, changeQuickRedirect, false, 13366, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        MonthSalaryView.this.onPageSelected(arg0);
                    }
                }
            });
        }
    }

    @Override
    public void updateView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13361, new Class[0], Void.TYPE).isSupported) {
            // Keeping two pages on each side alive lets the partly visible neighbours be laid out
            // and scaled instead of left blank.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setPageMargin(0);
            int screenWidth = SpeechHelper.getInstance().getScreenWidth();
            int distance = getResources().getDimensionPixelSize(R.dimen.item_margin);
            // pageScale is (W - 2d - 2d/3) / (W - 2d), so a side page shrinks by about two thirds
            // of one margin; for example W = 1080 and d = 30 give 1000 / 1020 ≈ 0.980.
            pageScale = (screenWidth - 2.0f * distance - 0.6666667f * distance) / (screenWidth - distance * 2);
        }
    }

    private void onPageSelected(int position) {
        if (!PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 13362, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // salaryList must already be set; position comes from the pager, so it falls within
            // the list given to the adapter.
            MonthSalary salary = salaryList.get(position);
            basicSalaryView.setText(PriceFormat.formatSignedPrice(salary.basicSalary));
            tvOther.setText(PriceFormat.formatSignedPrice(salary.otherAmount));
            withholdView.setText(PriceFormat.formatSignedPrice(salary.withholdAmount));
            grantBonusView.setText(PriceFormat.formatSignedPrice(salary.alreadyGrantBonus));
            afterTaxView.setText(PriceFormat.formatSignedPrice(salary.afterTaxAdjust));
        }
    }

    @Override
    public void loadData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13363, new Class[0], Void.TYPE).isSupported) {
            super.loadData();
            getMonthSalaryList();
        }
    }

    private void getMonthSalaryList() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13364, new Class[0], Void.TYPE).isSupported) {
            // Switches to the loading state before the request starts; the callback replaces it
            // with the content, blank or error view.
            showLoadingView();
            final MonthSalaryOperater salaryOperater = new MonthSalaryOperater(getContext());
            salaryOperater.setShowLoading(false);
            salaryOperater.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean result, Object data) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 13367, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        // A success with months shows content, a success with an empty list shows
                        // the blank view, and a failure or a null list falls through to the error
                        // view.
                        if (result) {
                            salaryList = salaryOperater.getMonthSalaries();
                            if (salaryList != null && !salaryList.isEmpty()) {
                                showContentView();
                                adapter = new MonthSalaryItemAdapter(getContext());
                                adapter.setData(salaryList);
                                viewPager.setAdapter(adapter);
                                // Opens on the last month in the list; for three months that is
                                // page 2.
                                viewPager.setCurrentItem(salaryList.size() - 1);
                                // Filled directly instead of through the listener, which does not
                                // fire when the target page is already current, as with a
                                // one-month list at page 0.
                                onPageSelected(salaryList.size() - 1);
                                return;
                            }
                            if (salaryList != null && salaryList.isEmpty()) {
                                showBlankView();
                                return;
                            }
                        }
                        showErrorView();
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.month_salary_tabview;
    }

    @Override
    public View getErrorView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13365, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return new ErrorView2(getContext());
    }

    public class MyTransform implements ViewPager.PageTransformer {
        public static ChangeQuickRedirect changeQuickRedirect;

        private MyTransform() {
        }

        @Override
        public void transformPage(View view, float position) {
            if (!PatchProxy.proxy(new Object[]{view, new Float(position)}, this, changeQuickRedirect, false, 13368, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported) {
                // scaleFactor falls linearly from 1 at the centre (position 0) to pageScale at
                // position ±1; with pageScale 0.98, position 0.5 gives 0.98 + 0.02 × 0.5 = 0.99.
                float scaleFactor = MonthSalaryView.pageScale + ((1.0f - MonthSalaryView.pageScale) * (1.0f - Math.abs(position)));
                // Pages more than one width away are held at pageScale, the same value the formula
                // reaches at ±1, so the scaling stays continuous.
                if (position < -1.0f) {
                    view.setScaleX(MonthSalaryView.pageScale);
                    view.setScaleY(MonthSalaryView.pageScale);
                } else if (position <= 1.0f) {
                    view.setScaleX(scaleFactor);
                    view.setScaleY(scaleFactor);
                } else {
                    view.setScaleX(MonthSalaryView.pageScale);
                    view.setScaleY(MonthSalaryView.pageScale);
                }
            }
        }
    }
}
