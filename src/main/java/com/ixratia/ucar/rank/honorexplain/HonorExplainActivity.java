/*
 * Shows a score breakdown with lists of growth and reduction items. On entry it logs a view event
 * and sets the layout, the title bar's back button finishes the activity, and listenersInit asks a
 * lazily built presenter to load data. The presenter is given this activity as its view, and
 * onLoading, onLoadFailed and onLoadSuccess switch llContent between its loading, error and
 * content states. On success, showValues fills the total, base, added and other values with their
 * changes, and addGrowItems and addReduceItems inflate one row per listed item. Every method first
 * consults PatchProxy; when it reports the call as supported, the method returns early, using the
 * proxy's result where the method returns a value.
 */
package com.ixratia.ucar.rank.honorexplain;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.ptdriver.R;
import com.ixratia.ucar.rank.honorexplain.mapi.HonorExplainResponse;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.loading.LinearLayout;

import unnamed.HonorExplainContracts;
import unnamed.HonorExplainPresenterImpl;
import unnamed.LogHelper;

public class HonorExplainActivity extends BaseActivity implements HonorExplainContracts.HonorExplainView {
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject("titlebar")
    TitleBar titlebar;
    /**
     * Stays null until the first getPresenter call, then keeps the same instance.
     */
    HonorExplainPresenterImpl presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[] { savedInstanceState }, this,
				changeQuickRedirect, false, 9663,
				new Class[] { Bundle.class }, Void.TYPE).isSupported) {
			return;
		}
        super.onCreate(savedInstanceState);
        LogHelper.logDebug("", "P_ServiceStar_HonorDetail_View", "");
        setContentView(R.layout.activity_honor_explain);
    }

    @Override
    public void initViews() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect,
				false, 9664, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
        super.initViews();
        // The anonymous listener checks its own changeQuickRedirect before calling finish on the
        // outer activity.
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
				if (PatchProxy.proxy(new Object[] { v }, this,
						changeQuickRedirect, false, 9676,
						new Class[] { View.class }, Void.TYPE).isSupported) {
					return;
				}
                finish();
            }
        });
    }

    /**
     * Builds the presenter once and attaches this view to it, so every later call, such as getData
     * in listenersInit, reaches the same instance.
     */
    public HonorExplainContracts.HonorExplainPresenter getPresenter() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect,
				false, 9665, new Class[] {},
				HonorExplainContracts.HonorExplainPresenter.class);
		if (proxyResult.isSupported) {
			return (HonorExplainContracts.HonorExplainPresenter) proxyResult.result;
		}
        if (presenter == null) {
            presenter = new HonorExplainPresenterImpl(this);
            presenter.attachView(this);
        }
        return presenter;
    }

    @Override
    public void listenersInit() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect,
				false, 9666, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
        getPresenter().getData();
    }

    /**
     * Custom loading container; its showLoading, showError and showContent calls choose which
     * state is displayed.
     */
    @ViewInject("base_content")
    LinearLayout llContent;

    @Override
    public void onLoadSuccess(HonorExplainResponse response) {
		if (PatchProxy.proxy(new Object[] { response }, this,
				changeQuickRedirect, false, 9667,
				new Class[] { HonorExplainResponse.class }, Void.TYPE)
				.isSupported) {
			return;
		}
        // Content is shown before anything is filled. Values, growth rows and reduction rows are
        // then filled in that order, and each helper reads its own fields of the response.
        llContent.showContent();
        showValues(response);
        addGrowItems(response);
        addReduceItems(response);
    }

    @Override
    public void onLoading() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect,
				false, 9668, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
        llContent.showLoading();
    }

    @Override
    public void onLoadFailed() {
		if (PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect,
				false, 9669, new Class[] {}, Void.TYPE).isSupported) {
			return;
		}
        llContent.showError();
    }

    /**
     * Each list has an outer wrapper (the _all field) whose visibility is toggled, and an inner
     * container that receives the rows.
     */
    @ViewInject("ll_grow")
    android.widget.LinearLayout llGrow;
    @ViewInject("ll_grow_all")
    android.widget.LinearLayout llGrowAll;
    @ViewInject("ll_reduce")
    android.widget.LinearLayout llReduce;
    @ViewInject("ll_reduce_all")
    android.widget.LinearLayout llReduceAll;

    private void addGrowItems(HonorExplainResponse response) {
		if (PatchProxy.proxy(new Object[] { response }, this,
				changeQuickRedirect, false, 9670,
				new Class[] { HonorExplainResponse.class }, Void.TYPE)
				.isSupported) {
			return;
		}
        // The section is hidden when the list is null or empty. Otherwise it is shown and one row
        // is inflated per entry; for example, three entries append three rows to llGrow.
        if (response.mainGrowItems != null) {
            if (response.mainGrowItems.size() > 0) {
                llGrowAll.setVisibility(View.VISIBLE);
                for (int i = 0; i < response.mainGrowItems.size(); i++) {
                    // Inflating with a null parent leaves the row root's layout attributes
                    // unapplied. addView then gives the row the container's default layout params.
                    View view = LayoutInflater.from(this).inflate(R.layout.view_honorexplain_item, null, false);
                    TextView textView = view.findViewById(R.id.tv_item);
                    textView.setText(response.mainGrowItems.get(i).item);
                    llGrow.addView(view);
                }
            } else {
                llGrowAll.setVisibility(View.GONE);
            }
        } else {
            llGrowAll.setVisibility(View.GONE);
        }
    }

    private void addReduceItems(HonorExplainResponse response) {
		if (PatchProxy.proxy(new Object[] { response }, this,
				changeQuickRedirect, false, 9671,
				new Class[] { HonorExplainResponse.class }, Void.TYPE)
				.isSupported) {
			return;
		}
        // Mirrors addGrowItems for mainReduceItems, appending rows to llReduce and toggling
        // llReduceAll.
        if (response.mainReduceItems != null) {
            if (response.mainReduceItems.size() > 0) {
                llReduceAll.setVisibility(View.VISIBLE);
                for (int i = 0; i < response.mainReduceItems.size(); i++) {
                    View view = LayoutInflater.from(this).inflate(R.layout.view_honorexplain_item, null, false);
                    TextView textView = view.findViewById(R.id.tv_item);
                    textView.setText(response.mainReduceItems.get(i).item);
                    llReduce.addView(view);
                }
            } else {
                llReduceAll.setVisibility(View.GONE);
            }
        } else {
            llReduceAll.setVisibility(View.GONE);
        }
    }

    @ViewInject("ll_value")
    android.widget.LinearLayout llValue;
    @ViewInject("tv_value_mark")
    TextView tvValueMark;

    @ViewInject("ll_honor_value")
    android.widget.LinearLayout llHonorValue;
    @ViewInject("tv_value")
    TextView tvValue;
    @ViewInject("tv_value_base")
    TextView tvValueBase;
    @ViewInject("tv_value_base_change")
    TextView tvValueBaseChange;
    @ViewInject("tv_value_add")
    TextView tvValueAdd;
    @ViewInject("tv_value_add_change")
    TextView tvValueAddChange;
    @ViewInject("ll_other")
    android.widget.LinearLayout llOther;
    @ViewInject("tv_value_other")
    TextView tvValueOther;
    @ViewInject("tv_value_other_change")
    TextView tvValueOtherChange;

    private void showValues(HonorExplainResponse response) {
		if (PatchProxy.proxy(new Object[] { response }, this,
				changeQuickRedirect, false, 9672,
				new Class[] { HonorExplainResponse.class }, Void.TYPE)
				.isSupported) {
			return;
		}
        // llValue appears only when both addedValue and otherValue are non-empty. In that case
        // llHonorValue gets plain wrap-content params; otherwise its params also carry
        // CENTER_HORIZONTAL.
        if (!TextUtils.isEmpty(response.addedValue) && !TextUtils.isEmpty(response.otherValue)) {
            llValue.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            llHonorValue.setLayoutParams(layoutParams);
        } else {
            llValue.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            llHonorValue.setLayoutParams(layoutParams);
        }
        tvValue.setText(response.scoreValue);
        // The total's change goes to tvValueMark rather than to a _change view like the other
        // three values.
        showChangeValue(tvValueMark, response.scoreValueMove);

        tvValueBase.setText(response.baseValue);
        showChangeValue(tvValueBaseChange, response.baseValueMove);

        tvValueAdd.setText(response.addedValue);
        showChangeValue(tvValueAddChange, response.addedValueMove);

        tvValueOther.setText(response.otherValue);
        showChangeValue(tvValueOtherChange, response.otherValueMove);

        // The other row is hidden only when both its value and its change are empty or zero. For
        // example, otherValue "0" with otherValueMove "-1" keeps the row visible.
        if (isEmptyOrZeroValue(response.otherValue) && isEmptyOrZeroValue(response.otherValueMove)) {
            llOther.setVisibility(View.GONE);
        } else {
            llOther.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the view for a null, empty or zero value. Any other value must parse as a double, or
     * parseDouble throws NumberFormatException. A positive value such as "2" shows "+2" with the
     * up colour and icon_honor_up on the left. A negative value such as "-1.5" keeps its own sign
     * and gets the down colour and icon_honor_down.
     */
    private void showChangeValue(TextView tvValue, String value) {
		if (PatchProxy.proxy(new Object[] { tvValue, value }, this,
				changeQuickRedirect, false, 9673,
				new Class[] { TextView.class, String.class }, Void.TYPE)
				.isSupported) {
			return;
		}
        if (!TextUtils.isEmpty(value) && Double.parseDouble(value) != 0) {
            tvValue.setVisibility(View.VISIBLE);
            // This text stays as-is for negatives; for positives it is overwritten on the next
            // line with a leading plus.
            tvValue.setText(value);
            if (isPositiveValue(value)) {
                tvValue.setText("+" + value);
                tvValue.setTextColor(Color.parseColor("#FF45B16B"));
                tvValue.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_honor_up), null, null, null);
            } else {
                tvValue.setTextColor(Color.parseColor("#E90005"));
                tvValue.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_honor_down), null, null, null);
            }
        } else {
            tvValue.setVisibility(View.GONE);
        }
    }

    /**
     * True only for a non-empty string that parses above zero; "0" and "-3" both give false.
     */
    private boolean isPositiveValue(String value) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { value }, this,
				changeQuickRedirect, false, 9674,
				new Class[] { String.class }, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
        boolean isNormal = false;
        if (!TextUtils.isEmpty(value) && Double.parseDouble(value) > 0)
            isNormal = true;
        return isNormal;
    }

    /**
     * True for null, empty, or any string that parses to zero, such as "0.00". Non-numeric text
     * makes parseDouble throw NumberFormatException.
     */
    private boolean isEmptyOrZeroValue(String value) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { value }, this,
				changeQuickRedirect, false, 9675,
				new Class[] { String.class }, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}
        boolean is = false;
        if (TextUtils.isEmpty(value) || Double.parseDouble(value) == 0)
            is = true;
        return is;
    }
}
