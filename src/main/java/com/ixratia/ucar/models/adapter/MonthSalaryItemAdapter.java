/*
 * Shows a list of MonthSalary entries as ViewPager pages inflated from item_month_salary, each
 * with a month label and an amount. Destroyed pages go to recycledViews and are reused last in
 * first out. A ViewHolder stored in each view's tag keeps its two TextViews, so a reused page is
 * refilled without looking them up again. setPrimaryItem and finishUpdate together draw the
 * current page at full size and the others at MonthSalaryView.pageScale.
 */
package com.ixratia.ucar.models.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.ucar.models.entry.wallet.MonthSalary;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.wallet.MonthSalaryView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.PriceFormat;

public class MonthSalaryItemAdapter extends PagerAdapter {
    /**
     * When non-null, the overridden pager callbacks first pass the call to PatchProxy.proxy and
     * return its result if isSupported.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds only views that instantiateItem inflated, each tagged with its ViewHolder; reuse
     * depends on that tag being there.
     */
    private List<View> recycledViews;
    /**
     * Container child index of the current page; starting at 0 keeps the first child full size
     * before setPrimaryItem is first called.
     */
    private int currentPos = 0;
    
    private List<MonthSalary> salaries;
    private Context mContext;
    private LayoutInflater mInflater;

    public MonthSalaryItemAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        recycledViews = new ArrayList<View>();
    }

    /**
     * Stores the list reference without notifying; call notifyDataSetChanged after replacing it.
     */
    public void setData(List<MonthSalary> list) {
        this.salaries = list;
    }

    @Override
    public int getCount() {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7892, new Class[0], Integer.TYPE);
            if (patchProxyResult.isSupported) {
                return ((Integer) patchProxyResult.result).intValue();
            }
        }
        // A null list means no pages.
        if (salaries != null)
            return salaries.size();
        return 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged recreate and rebind every page instead of
        // keeping existing ones.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // A page object is the view itself, since instantiateItem returns the view it adds.
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(
                    new Object[] { container, new Integer(position) }, this,
                    changeQuickRedirect, false, 7893, new Class[] { ViewGroup.class,
                            Integer.TYPE }, Object.class);
            if (patchProxyResult.isSupported) {
                return patchProxyResult.result;
            }
        }
        // position is within salaries, because the pager asks only for positions below getCount.
        MonthSalary salary = salaries.get(position);
        ViewHolder holder = null;
        View alarmItemView;
        // A reused view already carries the ViewHolder set in the inflate branch below.
        if (recycledViews != null && !recycledViews.isEmpty()) {
            alarmItemView = recycledViews.remove(recycledViews.size() - 1);
                holder = (ViewHolder) alarmItemView.getTag();

        } else {
            holder = new ViewHolder();
            // Inflated without a parent and attached by addView below, so the layout attributes on
            // the XML root are not applied.
            alarmItemView = mInflater.inflate(R.layout.item_month_salary, null);
            holder.tvDate = (TextView) alarmItemView.findViewById(R.id.tvDate);
            holder.amountText = (TextView) alarmItemView.findViewById(R.id.amountText);
            alarmItemView.setTag(holder);
        }

        // MessageFormat fills the balance_month resource pattern with yearMonth, and the
        // data_money_RMB pattern with the amount formatted by PriceFormat.formatPrice.
        holder.tvDate.setText(MessageFormat.format(mContext.getString(R.string.balance_month), salary.yearMonth));
        double amount = salary.actualAmount;
        holder.amountText.setText(MessageFormat.format(
                mContext.getString(R.string.data_money_RMB), PriceFormat.formatPrice(amount)));

        container.addView(alarmItemView);

        return alarmItemView;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(
                    new Object[] { container, new Integer(position), object }, this,
                    changeQuickRedirect, false, 7894, new Class[] { ViewGroup.class,
                            Integer.TYPE, Object.class }, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        // Child index, not adapter position, so it matches the loop index in finishUpdate.
        currentPos = container.indexOfChild((View) object);
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(
                    new Object[] { container, new Integer(position), object }, this,
                    changeQuickRedirect, false, 7895, new Class[] { ViewGroup.class,
                            Integer.TYPE, Object.class }, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        View alarmItemView = (View) object;
        container.removeView(alarmItemView);
        // Kept for reuse with its ViewHolder tag intact; instantiateItem takes it back off the end
        // of the list.
        recycledViews.add(alarmItemView);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (changeQuickRedirect != null) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[] { container },
                    this, changeQuickRedirect, false, 7896, new Class[] { ViewGroup.class },
                    Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
        }
        // Resets every child's scale on each update, so a page that stops being primary shrinks on
        // the next pass.
        for (int i = 0; i < container.getChildCount(); i++) {
            View scaleAbleView = container.getChildAt(i);
            if (currentPos == i) {
                scaleAbleView.setScaleX(1.0f);
                scaleAbleView.setScaleY(1.0f);
            } else {
                scaleAbleView.setScaleX(MonthSalaryView.pageScale);
                scaleAbleView.setScaleY(MonthSalaryView.pageScale);
            }
        }
        super.finishUpdate(container);
    }
    
    /**
     * Caches the two TextViews of one inflated page; the private constructor leaves only this
     * adapter able to create one.
     */
    public static class ViewHolder{
        TextView amountText;
        TextView tvDate;

        private ViewHolder() {}
    }
}
