/*
 * Shows a driver's bound cars in a RecyclerView, with one notice row after them. setData hands
 * over the car list and the load-more flag, and getItemViewType maps each position to 1 for a car,
 * 0 for the slot after the list, or 2 for header slots. onCreateViewHolder builds the holder for
 * that type and onBindViewHolder fills it. Car rows show either a review-status icon or a pair of
 * default/non-default buttons. Taps go to the listener fields the caller sets, most of them with
 * the holder's adapter position. View types outside 0 to 2 are passed to FooterRecyclerAdapter.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.ucar.R;
import com.ixratia.ucar.newPattern.bindcar.mapi.BindCarInfo;
import com.ixratia.ucar.newPattern.bindcar.mapi.OperationalCategories;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public class BindCarListAdapter extends FooterRecyclerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Starts empty, so getItemCount gives 1 (the notice slot) before setData runs. setData later
     * stores the caller's list reference itself, and a null list would make getItemCount throw.
     */
    List<BindCarInfo> bindCarList = new ArrayList<>();
    public String headerTitle;
    public String headerContent;
    public String headerExtra;
    /**
     * The caller sets these listener fields directly. The notice, item and overlay taps check them
     * for null, but the bind and unbind buttons call operateListener directly, so it must be set
     * before those buttons are shown.
     */
    public OnHeaderClickListener headerClickListener;
    public OnItemClickListener itemClickListener;
    public OnOperateListener operateListener;
    public OnOverlayClickListener overlayClickListener;
    /**
     * headerCount is never changed from 0 and footerCount never from 1, so positions 0 to size-1
     * are cars and position size is the notice row.
     */
    private int headerCount = 0;
    private int footerCount = 1;
    private int pageSize;
    private boolean loadMoreEnabled = false;

    /**
     * Stores the list reference and the load-more flag and returns this for chaining. It does not
     * call notifyDataSetChanged, so the caller has to refresh the view afterwards.
     */
    public BindCarListAdapter setData(ArrayList<BindCarInfo> bindCarList, boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        this.bindCarList = bindCarList;
        return this;
    }

    public BindCarListAdapter(Context context, int pageSize) {
        super(context);
        this.pageSize = pageSize;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                false, 8436, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        View bindCarView = LayoutInflater.from(context).inflate(R.layout.fragment_vehicle_action_item, parent, false);
        View noticeView = LayoutInflater.from(context).inflate(R.layout.layout_car_notice, parent, false);
        View carTypeView = LayoutInflater.from(context).inflate(R.layout.fragment_vehicles_cartype_layout, parent, false);
        RecyclerView.ViewHolder viewHolder;
        // view types: 1 bound car, 0 notice, 2 car type
        if (viewType == 1) {
            viewHolder = new BindCarViewHolder(bindCarView);
        } else if (viewType == 0) {
            viewHolder = new NoticeViewHolder(noticeView);
        } else if (viewType == 2) {
            viewHolder = new CarTypeViewHolder(carTypeView);
        } else {
            // Any other type goes to the base class, which builds its loading-footer holder
            // whatever the type.
            viewHolder = super.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 8437,
                new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        // The notice row is rebound each time, so a new click listener replaces the previous one
        // on the recycled holder.
        if (getItemViewType(position) == 0) {
            final NoticeViewHolder noticeHolder = (NoticeViewHolder) holder;
            noticeHolder.noticeView.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {

                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8445,
                            new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    if (headerClickListener != null) {
                        // getAdapterPosition is read when the tap happens, not at bind time, so
                        // the position is current even if rows moved after binding.
                        headerClickListener.onHeaderClick(noticeHolder.getAdapterPosition());
                    }
                }
            });
            // An empty header string leaves whatever text the view already holds, from the layout
            // or from an earlier binding.
            if (!TextUtils.isEmpty(headerTitle)) {
                noticeHolder.tvTitle.setText(headerTitle);
            }
            if (!TextUtils.isEmpty(headerContent)) {
                noticeHolder.tvContent.setText(headerContent);
            }

        } else if (getItemViewType(position) == 2) {

        } else if (getItemViewType(position) == 1) {
            final BindCarViewHolder bindCarHolder = (BindCarViewHolder) holder;
            bindCarHolder.operationalText.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {

                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8446,
                            new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(bindCarHolder.getAdapterPosition());
                    }
                }
            });
            // With headerCount at 0, the adapter position is also the index into bindCarList.
            BindCarInfo item = bindCarList.get(position);
            // isBinding 0 dims the car, turns off long click and shows an overlay that takes taps
            // and sends them to overlayClickListener. The else branch undoes all three, which is
            // needed because holders are recycled between cars.
            if (item.isBinding == 0) {
                setItemAlpha(bindCarHolder, 0.3f);
                bindCarHolder.disableOverlay.setVisibility(View.VISIBLE);
                bindCarHolder.itemLayout.setLongClickable(false);
                bindCarHolder.disableOverlay.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {

                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8447,
                                new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        if (overlayClickListener != null) {
                            overlayClickListener.onClick();
                        }
                    }
                });
            } else {
                setItemAlpha(bindCarHolder, 1f);
                bindCarHolder.disableOverlay.setVisibility(View.GONE);
                bindCarHolder.itemLayout.setLongClickable(true);
            }
            // An empty vehicleUrl skips loading, so the image view keeps whatever it showed
            // before.
            if (!TextUtils.isEmpty(item.vehicleUrl)) {
                ImageLoader2.with(context).load(item.vehicleUrl).into(bindCarHolder.vehicleImage);
            }
            bindCarHolder.vehicleNoText.setText(item.vehicleNo);
            // Joins group and model with " | ", e.g. group "A" and model "B" give "A | B". A null
            // part shows as "null" through string concatenation.
            bindCarHolder.groupModelText.setText(item.groupName + " | " + item.modelName);
            setCategoryText(bindCarHolder.operationalText, item.operationalCategories);
            setCarTypeIcon(bindCarHolder, item);
            // Both buttons are hidden first and only the final else branch shows them again. Rows
            // with review status 1, 2 or 5 therefore show the status icon and no buttons.
            bindCarHolder.bindButton.setVisibility(View.GONE);
            bindCarHolder.unbindButton.setVisibility(View.GONE);
            if (item.offlineCheckStatus == 1) {
                bindCarHolder.statusIcon.setImageResource(R.drawable.ic_audit_status_inreview);
                bindCarHolder.statusIcon.setVisibility(View.VISIBLE);
            } else if (item.offlineCheckStatus == 2) {
                bindCarHolder.statusIcon.setImageResource(R.drawable.icon_link_auth_rejected);
                bindCarHolder.statusIcon.setVisibility(View.VISIBLE);
            } else if (item.offlineCheckStatus == 5) {
                bindCarHolder.statusIcon.setImageResource(R.drawable.ic_audit_status_invalid);
                bindCarHolder.statusIcon.setVisibility(View.VISIBLE);
            } else {
                bindCarHolder.dividerView.setVisibility(View.VISIBLE);
                bindCarHolder.statusIcon.setVisibility(View.GONE);
                bindCarHolder.dividerView.setVisibility(View.VISIBLE);
                // binedIdentification 1 marks the default car. The two buttons always get opposite
                // styles from setButtonStyle: for a default car the bind button gets the true
                // style, and for any other car the unbind button does.
                boolean isDefault = item.binedIdentification == 1;
                String defaultText = isDefault ? context.getString(R.string.driver_center_set_vehicle_default) : context.getString(R.string.driver_center_set_vehicle_notdefault);
                setButtonStyle(bindCarHolder.unbindButton, !isDefault);
                setButtonStyle(bindCarHolder.bindButton, isDefault);
                // The unbind button stays hidden when the operational category is 4, the same
                // value that hides the category text.
                bindCarHolder.unbindButton.setVisibility(item.operationalCategories.categories == 4 ? View.GONE : View.VISIBLE);
                bindCarHolder.bindButton.setVisibility(View.VISIBLE);
                bindCarHolder.bindButton.setText(defaultText);
                bindCarHolder.unbindButton.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {

                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8448,
                                new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        operateListener.onOperate(bindCarHolder.getAdapterPosition(), 2);
                    }
                });
                bindCarHolder.bindButton.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {

                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8449,
                                new Class[]{View.class}, void.class).isSupported) {
                            return;
                        }
                        operateListener.onOperate(bindCarHolder.getAdapterPosition(), 1);
                    }
                });
            }
        }

    }

    /**
     * The flag only picks the look. true gives common_click text with
     * btn_create_orderblue_selector, and false gives fa6601 text with
     * icon_link_authfailed_selector.
     */
    private void setButtonStyle(Button button, boolean isDefault) {
        if (PatchProxy.proxy(new Object[]{button, new Byte(isDefault ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                8438, new Class[]{Button.class, boolean.class}, void.class).isSupported) {
            return;
        }
        button.setTextColor(ResCompat.getColor(context, isDefault ? R.color.common_click : R.color.fa6601));
        button.setBackground(context.getDrawable(isDefault ? R.drawable.btn_create_orderblue_selector : R.drawable.icon_link_authfailed_selector));

    }

    /**
     * Sets the link text, makes the view visible, then colours it by category. Category 1 uses
     * b1040c, 2 and 3 use fe2e20, 4 hides the view again, and any other value keeps the colour the
     * view already had.
     */
    private void setCategoryText(TextView operationalText, OperationalCategories operationalCategories) {
        if (PatchProxy.proxy(new Object[]{operationalText, operationalCategories}, this, changeQuickRedirect, false, 8439,
                new Class[]{TextView.class, OperationalCategories.class}, void.class).isSupported) {
            return;
        }
        operationalText.setText(operationalCategories.linkText);
        ContextCompat.getColor(context, R.color.fa6601);
        int b1040cColor = ContextCompat.getColor(context, R.color.b1040c);
        int fe2e20Color = ContextCompat.getColor(context, R.color.fe2e20);
        operationalText.setVisibility(View.VISIBLE);
        switch (operationalCategories.categories) {
            case 1:
                operationalText.setTextColor(b1040cColor);
                break;
            case 2:
                operationalText.setTextColor(fe2e20Color);
                break;
            case 3:
                operationalText.setTextColor(fe2e20Color);
                break;
            case 4:
                operationalText.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Only the type icon, the vehicle image and the two text views are dimmed. The buttons, status
     * icon and category text keep full opacity.
     */
    private void setItemAlpha(BindCarViewHolder bindCarHolder, float alpha) {
        if (PatchProxy.proxy(new Object[]{bindCarHolder, new Float(alpha)}, this, changeQuickRedirect, false, 8440,
                new Class[]{BindCarViewHolder.class, float.class}, void.class).isSupported) {
            return;
        }
        bindCarHolder.carTypeIcon.setAlpha(alpha);
        bindCarHolder.vehicleImage.setAlpha(alpha);
        bindCarHolder.groupModelText.setAlpha(alpha);
        bindCarHolder.vehicleNoText.setAlpha(alpha);
    }

    private void setCarTypeIcon(BindCarViewHolder bindCarHolder, BindCarInfo item) {
        if (PatchProxy.proxy(new Object[]{bindCarHolder, item}, this, changeQuickRedirect, false, 8441,
                new Class[]{BindCarViewHolder.class, BindCarInfo.class}, void.class).isSupported) {
            return;
        }
        // Types 1 to 4 each pick a drawable; any other type leaves whatever icon a recycled holder
        // already showed.
        switch (item.type) {
            case 1:
                bindCarHolder.carTypeIcon.setImageResource(R.drawable.bg_carlist_share);
                break;
            case 2:
                bindCarHolder.carTypeIcon.setImageResource(R.drawable.bg_carlist_patform);
                break;
            case 3:
                bindCarHolder.carTypeIcon.setImageResource(R.drawable.bg_carlist_enterprise);
                break;
            case 4:
                bindCarHolder.carTypeIcon.setImageResource(R.drawable.bg_carlist_downline);
                break;
            default:
                break;
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Worked example with 3 cars: positions 0, 1 and 2 are below 3 and get 1. Position 3
        // equals size plus headerCount with footerCount 1, so no branch changes it and it stays 0.
        // Only positions past that slot reach the base class.
        int viewType = 0;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 8442,
                new Class[]{int.class}, int.class);
        if (result.isSupported) {
            viewType = (Integer) result.result;
        } else if (headerCount != 0 && position < headerCount) {
            viewType = 2;
        } else if (position < bindCarList.size() + headerCount) {
            viewType = 1;
        } else if (footerCount == 0 || position != bindCarList.size() + headerCount) {
            viewType = super.getItemViewType(position);
        }
        // the slot right after the list keeps view type 0 and shows the notice layout
        return viewType;
    }

    /**
     * Returns the full item count, notice slot included, which the base class compares positions
     * against.
     */
    @Override
    public int getSize() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8443, new Class[0],
                int.class);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        return getItemCount();
    }

    @Override
    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    /**
     * Each call also sets the base class's footerVisible from the load-more flag. The count always
     * adds footerCount, so 3 cars give 4 items whether load-more is on or not.
     */
    @Override
    public int getItemCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8444, new Class[0],
                int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        footerVisible = loadMoreEnabled ? 1 : 0;
        return bindCarList.size() + footerCount + headerCount;
    }

    /**
     * Holds the notice row; its click area, noticeView, is the TextView found by
     * notice_layout_view.
     */
    public static class NoticeViewHolder extends RecyclerView.ViewHolder {
        TextView noticeView;
        TextView tvContent;
        TextView tvTitle;

        public NoticeViewHolder(View parent) {
            super(parent);
            noticeView = parent.findViewById(R.id.notice_layout_view);
            tvContent = parent.findViewById(R.id.tv_content);
            tvTitle = parent.findViewById(R.id.tv_title);
        }
    }

    /**
     * Looks up the views of the car-type layout; only rows of type 2 use this holder.
     */
    public static class CarTypeViewHolder extends RecyclerView.ViewHolder {
        public ImageView carImage;
        public TextView carNoText;
        public LinearLayout vehicleLayout;
        public TextView groupModelText;
        public TextView plateText;
        public TextView priceText;
        public TextView tvCarType;
        public Button actionButton;
        public LinearLayout statusLayout;

        public CarTypeViewHolder(View parent) {
            super(parent);
            vehicleLayout = parent.findViewById(R.id.layout_order_car_detail);
            statusLayout = parent.findViewById(R.id.layout_order_car_rule);
            tvCarType = parent.findViewById(R.id.tv_car_type);
            carImage = parent.findViewById(R.id.iv_car_logo);
            carNoText = parent.findViewById(R.id.tv_car);
            groupModelText = parent.findViewById(R.id.tv_car_model);
            plateText = parent.findViewById(2131298387);
            actionButton = parent.findViewById(R.id.btn_operate);
            priceText = parent.findViewById(R.id.tv_price);
        }
    }


    /**
     * Caches the views of one car row so onBindViewHolder can set them without new lookups.
     */
    public static class BindCarViewHolder extends RecyclerView.ViewHolder {
        ImageView carTypeIcon;
        ImageView vehicleImage;
        ImageView disableOverlay;
        TextView vehicleNoText;
        TextView groupModelText;
        TextView operationalText;
        RelativeLayout itemLayout;
        ImageView statusIcon;
        Button unbindButton;
        Button bindButton;
        View dividerView;

        public BindCarViewHolder(View parent) {
            super(parent);
            carTypeIcon = parent.findViewById(R.id.iv_order_car_type);
            vehicleImage = parent.findViewById(R.id.iv_order_car);
            disableOverlay = parent.findViewById(R.id.iv_order_cat_shadow);
            vehicleNoText = parent.findViewById(R.id.tv_car_number);
            groupModelText = parent.findViewById(R.id.tv_car_model);
            operationalText = parent.findViewById(R.id.tv_price);
            itemLayout = parent.findViewById(2131297960);
            statusIcon = parent.findViewById(R.id.iv_order_car_operation);
            dividerView = parent.findViewById(R.id.line_order_car_rule);
            bindButton = parent.findViewById(R.id.btn_order_car_commit);
            unbindButton = parent.findViewById(R.id.btn_order_car_cancel);
        }
    }

    /**
     * Receives the adapter position of the notice row when it is tapped.
     */
    public interface OnHeaderClickListener {
        void onHeaderClick(int position);

    }

    /**
     * Called with the car row's adapter position when its category text is tapped; the return
     * value is ignored.
     */
    public interface OnItemClickListener {
        boolean onItemClick(int position);
    }

    /**
     * OperatorId is 1 from the bind button and 2 from the unbind button; the returned boolean is
     * ignored.
     */
    public interface OnOperateListener {
        boolean onOperate(int position, int OperatorId);
    }

    /**
     * Called with no position when the overlay of a car whose isBinding is 0 is tapped.
     */
    public interface OnOverlayClickListener {
        void onClick();
    }

}
