/*
 * A RecyclerView adapter for the order hall list that lets a driver grab an order by sliding a
 * seek bar. setEntities replaces the list and appendEntities adds to it; both redraw the whole
 * list. The framework's create and bind callbacks go to patchable methods. bindGrabViewHolder
 * fills each row from its entity and attaches a seek bar listener. On a full slide that listener
 * calls OnGrabListener and marks the entity GRAB_ING. updateGrabView turns a grab status into the
 * status text, its background and the seek bar's visibility. The status is stored on the entity,
 * so a row bound again shows the same state.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixratia.ucar.activity.order.hall.model.OrderGrabHallEntity;
import com.ixratia.ucar.activity.order.hall.model.OrderGrabHallStatusEnum;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.widget.GrabSeekBar;

import java.util.ArrayList;

public class GrabHallAdapter extends RecyclerView.Adapter<GrabHallAdapter.GrabViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * This stays null until the first setEntities or appendEntities call; getEntity and
     * getItemCount treat null as an empty list.
     */
    private ArrayList<OrderGrabHallEntity> orderEntities;

    private OnGrabListener grabListener;

    public interface OnGrabListener{
        void onGrab(GrabSeekBar view, TextView grabStatusText, int postion, OrderGrabHallEntity entity);
    }

    public GrabHallAdapter(Context context) {
        mContext = context;
    }

    public void setEntities(ArrayList<OrderGrabHallEntity> entities){
        if (PatchProxy.proxy(new Object[]{entities}, this, changeQuickRedirect, false, 4797, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // This keeps the caller's own list object, so a later appendEntities call adds to that
        // same list.
        this.orderEntities = entities;
        this.notifyDataSetChanged();
    }

    public void setOnGrabListener(OnGrabListener listener){
        this.grabListener = listener;
    }

    public OrderGrabHallEntity getEntity(int position){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4798, new Class[]{Integer.TYPE}, OrderGrabHallEntity.class);
        if (proxy.isSupported) {
            return (OrderGrabHallEntity) proxy.result;
        }
        // A null or empty list gives null. A position past the end of a non-empty list still
        // reaches get, which throws IndexOutOfBoundsException.
        if (orderEntities == null || orderEntities.isEmpty()) return null;
        return orderEntities.get(position);
    }

    public void appendEntities(ArrayList<OrderGrabHallEntity> entities){
        if (PatchProxy.proxy(new Object[]{entities}, this, changeQuickRedirect, false, 4799, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input returns without creating a list or redrawing.
        if (entities == null || entities.isEmpty()) return;
        if (orderEntities == null){
            orderEntities = new ArrayList<>();
        }
        orderEntities.addAll(entities);
        notifyDataSetChanged();
    }

    @NonNull
    public GrabViewHolder createGrabViewHolder(@NonNull ViewGroup parent, int viewType){
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 4803, new Class[]{ViewGroup.class, Integer.TYPE}, GrabViewHolder.class);
        if (proxy.isSupported) {
            return (GrabViewHolder) proxy.result;
        }
        // Inflating with the parent but without attaching gives the row the parent's layout params
        // and leaves attaching to RecyclerView.
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_order_grab_hall, parent, false);
        return new GrabViewHolder(rootView);
    }

    public void bindGrabViewHolder(@NonNull final GrabViewHolder holder, @SuppressLint("RecyclerView") final int position){
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 4804, new Class[]{GrabViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final OrderGrabHallEntity entity = getEntity(position);
        // With no entity, the holder is left exactly as its previous binding set it.
        if (entity == null) return;

        holder.fixedPriceText.setVisibility(entity.getIsFixedPriceOrder() == 1 ? View.VISIBLE : View.GONE);   // 判断是否为“一口价”
        holder.serviceTypeText.setText(entity.getServiceTypeDesc());   // 订单类型
        holder.carTypeText.setText(entity.getUsingCarTypeDesc());      // 车辆类型
        holder.distanceText.setText(mContext.getString(R.string.distance_relative, entity.getRelativeDistance()));  // 与自己的距离
        holder.boardPositionText.setText(entity.getEstBoardPositionDetail());  // 上车地址
        holder.offPositionText.setText(entity.getEstOffPositionDetail());      // 下车地址
        // 预估里程
        if (!TextUtils.isEmpty(entity.getEstimateDistance())){
            holder.estimateDistanceText.setText(mContext.getString(R.string.distance_estimate, entity.getEstimateDistance()));
            holder.estimateLayout.setVisibility(View.VISIBLE);
        }else {
            holder.estimateLayout.setVisibility(View.GONE);
        }

        // 预估上车时间
        String boardTime = entity.getEstimateBoardTime();
        String diffMinutes = entity.getDiffUseCarMinutes();
        // The time row shows when either value is present. Both texts are set even then, so an
        // empty one clears text left from a recycled row.
        if (!TextUtils.isEmpty(boardTime) || !TextUtils.isEmpty(diffMinutes)){
            holder.timeLayout.setVisibility(View.VISIBLE);
            holder.boardTimeText.setText(boardTime);
            holder.diffMinutesText.setText(diffMinutes);
        }else {
            holder.timeLayout.setVisibility(View.GONE);
        }

        // 判断新老订单标记
        if (entity.isNewOrderFlag()){
            holder.orderFlagImage.setVisibility(View.VISIBLE);
            holder.orderFlagImage.setImageResource(R.mipmap.tag_xin);
        }else if (entity.isAgainstOrderFlag()){
            holder.orderFlagImage.setVisibility(View.VISIBLE);
            holder.orderFlagImage.setImageResource(R.mipmap.tag_lao);
        }else {
            holder.orderFlagImage.setVisibility(View.GONE);
        }

        // Each bind sets a new listener, which replaces the one from the holder's previous
        // binding. The captured holder, position and entity therefore always belong to this
        // binding.
        holder.grabSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            int last = 0;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 4807, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Records where the drag started, so a grab requires a slide from the left rather
                // than a tap near the end.
                last = seekBar.getProgress();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (PatchProxy.proxy(new Object[]{seekBar}, this, changeQuickRedirect, false, 4808, new Class[]{SeekBar.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (holder.grabSeekBar.isDragAllowed()){
                    // A grab fires only for a drag that starts below 90 and ends at 98 or more.
                    // For example, 0 to 99 grabs, but 95 to 100 does not because the start is
                    // already past 90.
                    if (last < 90 && seekBar.getProgress() >= 98){
                        if (grabListener != null){
                            grabListener.onGrab(holder.grabSeekBar, holder.grabStatusText, position, entity);
                        }
                        // The listener runs first and only then is the status set. The status is
                        // written on the entity, so a later bind of this row still shows GRAB_ING.
                        entity.mGrabStatus = OrderGrabHallStatusEnum.GRAB_ING;   // 更新为正在抢单状态
                        updateGrabView(holder.grabSeekBar, holder.grabStatusText, entity.mGrabStatus);
                    }
                }
                // Every release snaps the bar back to 0, whether or not a grab fired or dragging
                // was allowed.
                seekBar.setProgress(0);
            }
        });

        // Only this line makes the seek bar visible again, because updateGrabView's DEFAULT branch
        // never touches it. Without it, a recycled row would keep a bar hidden by an earlier
        // status.
        holder.grabSeekBar.setVisibility(entity.mGrabStatus != OrderGrabHallStatusEnum.DEFAULT ? View.GONE : View.VISIBLE);
        updateGrabView(holder.grabSeekBar, holder.grabStatusText, entity.mGrabStatus);
    }

    public void updateGrabView(GrabSeekBar grabSeekBar, TextView grabStatusText, OrderGrabHallStatusEnum status){
        if (PatchProxy.proxy(new Object[]{grabSeekBar, grabStatusText, status}, this, changeQuickRedirect, false, 4805, new Class[]{GrabSeekBar.class, TextView.class, OrderGrabHallStatusEnum.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null status or any other enum value matches no branch and leaves both views as they
        // are. DEFAULT and GRAB_ING share the ripple_grab background and differ only in text.
        if (status == OrderGrabHallStatusEnum.DEFAULT){
            grabStatusText.setBackgroundResource(R.drawable.ripple_grab);
            grabStatusText.setText(R.string.order_grab);
        }else if (status == OrderGrabHallStatusEnum.SUCCESS){
            grabSeekBar.setVisibility(View.GONE);    // 抢单成功则滑动控件不显示
            grabStatusText.setText(R.string.grab_success);
            grabStatusText.setBackgroundResource(R.drawable.ripple_yellow_press);
        }else if (status == OrderGrabHallStatusEnum.FAIL){
            grabSeekBar.setVisibility(View.GONE); // 抢单失败则滑动控件不显示
            grabStatusText.setText(R.string.grab_fail);
            grabStatusText.setBackgroundResource(R.drawable.ripple_gray);
        }else if (status == OrderGrabHallStatusEnum.GRAB_ING){
            grabSeekBar.setVisibility(View.GONE); // 正在抢单时滑动控件不显示
            grabStatusText.setText(R.string.order_grab_ing);
            grabStatusText.setBackgroundResource(R.drawable.ripple_grab);
        }
    }

    @NonNull
    @Override
    public GrabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passes straight to createGrabViewHolder, so a patch of that method also covers the
        // framework's call.
        return createGrabViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull GrabViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Passes straight to bindGrabViewHolder, so a patch of that method also covers the
        // framework's call.
        bindGrabViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4806, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A list that was never set counts as zero rows.
        if (orderEntities != null) return orderEntities.size();
        return 0;
    }

    /**
     * Looks up every child view once, when the holder is created, so binding only sets values. An
     * id missing from the inflated layout leaves its field null.
     */
    public static class GrabViewHolder extends RecyclerView.ViewHolder{
        LinearLayout timeLayout;        // 时间布局
        LinearLayout estimateLayout;    // 预估里程布局
        TextView serviceTypeText;       // 订单类型
        TextView carTypeText;           // 车辆类型
        TextView distanceText;          // 与自己的距离
        TextView estimateDistanceText;  // 订单预估里程
        TextView boardPositionText;     // 上车地点
        TextView offPositionText;       // 下车地点
        TextView fixedPriceText;        // 一口价
        TextView boardTimeText;         // 预估上车时间
        TextView diffMinutesText;       // 用时预估
        TextView grabStatusText;        // 抢单状态
        GrabSeekBar grabSeekBar;        // 抢单滑动控件
        ImageView orderFlagImage;       // 新老订单

        public GrabViewHolder(View itemView) {
            super(itemView);
            timeLayout = itemView.findViewById(R.id.top_layout);
            estimateLayout = itemView.findViewById(R.id.estimate_layout);
            serviceTypeText = itemView.findViewById(R.id.order_type_name_left);
            carTypeText = itemView.findViewById(R.id.order_type_name_right);
            distanceText = itemView.findViewById(R.id.order_thetype_distance_text);
            estimateDistanceText = itemView.findViewById(R.id.order_estimate_distance_text);
            boardPositionText = itemView.findViewById(R.id.order_reservation_address);
            offPositionText = itemView.findViewById(R.id.order_server_address);
            fixedPriceText = itemView.findViewById(R.id.order_fixed_price_text);
            boardTimeText = itemView.findViewById(R.id.order_estimate_time_text);
            diffMinutesText = itemView.findViewById(R.id.order_time_estimate);
            grabStatusText = itemView.findViewById(R.id.grab_status_list);
            grabSeekBar = itemView.findViewById(R.id.order_left_seekbar);
            orderFlagImage = itemView.findViewById(R.id.mlabel);
        }
    }
}
