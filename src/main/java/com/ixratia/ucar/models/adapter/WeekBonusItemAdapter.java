/*
 * Shows one pager page per WeekBonus, filling four text views on each page from that bonus and
 * reusing the views of destroyed pages through a stack. setData must run before any page is
 * instantiated, since instantiateItem indexes bonuses directly; getCount alone treats null as 0.
 * setPrimaryItem stores the primary page's child index in currentPos, and finishUpdate then draws
 * that child at full size and every other child at WeekBonusView.scaleFactor. Each page's view is
 * also its key object, so the pager compares pages by identity.
 */
package com.ixratia.ucar.models.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.ucar.models.entry.wallet.WeekBonus;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.view.wallet.WeekBonusView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.PriceFormat;

public class WeekBonusItemAdapter extends PagerAdapter {
    /**
     * Robust.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<WeekBonus> bonuses;
    /**
     * Index among the container's children, not an adapter position; finishUpdate compares it with
     * its loop index.
     */
    private int currentPos = 0;
    /**
     * Views removed in destroyItem, reused last-in first-out by instantiateItem; each keeps its
     * WeekBonusViewHolder as its tag.
     */
    private List<View> recycledViews;

    public WeekBonusItemAdapter(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        recycledViews = new ArrayList<>();
    }

    public void setData(List<WeekBonus> bonuses) {
        this.bonuses = bonuses;
    }

    @Override
    public int getCount() {
        // When PatchProxy reports the call as supported, its result is returned and the body below
        // is skipped; the other methods follow the same pattern.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7926,
                new Class[0], int.class);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        return bonuses != null ? bonuses.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and re-instantiate every page on
        // notifyDataSetChanged, so pages show the newest data.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container, position}, this, changeQuickRedirect,
                false, 7927, new Class[]{ViewGroup.class, int.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        // position must be within bonuses.size(); a null list here throws.
        WeekBonus bonus = bonuses.get(position);
        WeekBonusViewHolder holder;
        View view;
        if (recycledViews != null && !recycledViews.isEmpty()) {
            // Taking the last element avoids shifting the list; the tag set when the view was
            // first inflated supplies its holder.
            view = recycledViews.remove(recycledViews.size() - 1);
            holder = (WeekBonusViewHolder) view.getTag();
        } else {
            holder = new WeekBonusViewHolder();
            // Inflated without a parent; the view is attached only by addView below, after its
            // text is set.
            view = mInflater.inflate(R.layout.view_week_bonus_item, null);
            holder.tvDate = (TextView) view.findViewById(R.id.tv_date);
            holder.tvAmount = (TextView) view.findViewById(R.id.tv_amount);
            holder.tvDateRange = (TextView) view.findViewById(R.id.tv_time_range);
            holder.tvOfferTime = (TextView) view.findViewById(R.id.tv_offer_time);
            view.setTag(holder);
        }

        // Each value is substituted into a string resource pattern by MessageFormat; the amount is
        // first passed through PriceFormat.formatPrice.
        holder.tvDate.setText(MessageFormat.format(mContext.getString(R.string.schedule_helper_month_and_percent),
                bonus.yearMonth));
        holder.tvAmount.setText(MessageFormat.format(mContext.getString(R.string.schedule_helper_balance_minus_value),
                PriceFormat.formatPrice(bonus.actualAmount)));
        holder.tvOfferTime.setText(MessageFormat.format(mContext.getString(R.string.schedule_helper_grant_time_value),
                bonus.offerTime));
        holder.tvDateRange.setText(bonus.rewardSection);

        container.addView(view);
        return view;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (PatchProxy.proxy(new Object[]{container, position, object}, this, changeQuickRedirect, false, 7928,
                new Class[]{ViewGroup.class, int.class, Object.class}, void.class).isSupported) {
            return;
        }
        // indexOfChild returns -1 if object is not a child, and then finishUpdate scales every
        // child down.
        currentPos = container.indexOfChild((View) object);
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        if (PatchProxy.proxy(new Object[]{container, position, view}, this, changeQuickRedirect, false, 7929,
                new Class[]{ViewGroup.class, int.class, Object.class}, void.class).isSupported) {
            return;
        }
        View itemView = (View) view;
        container.removeView(itemView);
        // The view is kept instead of discarded, so the next instantiateItem can rebind it.
        recycledViews.add(itemView);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (PatchProxy.proxy(new Object[]{container}, this, changeQuickRedirect, false, 7930, new Class[]{ViewGroup.class},
                void.class).isSupported) {
            return;
        }
        // Runs after each batch of page changes, so the scale follows the latest currentPos; with
        // currentPos 1 and three children, child 1 is at 1.0 and children 0 and 2 are at
        // scaleFactor.
        for (int i = 0; i < container.getChildCount(); i++) {
            View newChild = container.getChildAt(i);
            if (currentPos == i) {
                newChild.setScaleX(1.0f);
                newChild.setScaleY(1.0f);
            } else {
                newChild.setScaleX(WeekBonusView.scaleFactor);
                newChild.setScaleY(WeekBonusView.scaleFactor);
            }
        }
        super.finishUpdate(container);
    }

    /**
     * Cached in each page view's tag, so reused views skip the findViewById lookups.
     */
    public static class WeekBonusViewHolder {
        TextView tvDate;
        TextView tvAmount;
        TextView tvDateRange;
        TextView tvOfferTime;

        private WeekBonusViewHolder() {}
    }
}
