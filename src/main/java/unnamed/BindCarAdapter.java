/*
 * Shows a list of SelectCarInfoItem entries in a RecyclerView, one card per item built from
 * select_car_item_layout. onCreateViewHolder inflates the card, and CarItemHolder records the
 * image's laid-out size. onBindViewHolder then hides items whose showIdentification is 0. For
 * every other item it logs a show event, wires a click that hands the vehicleType to
 * itemClickListener, and sizes and loads the picture. setItems replaces the held list without
 * notifying the RecyclerView, so callers refresh the adapter themselves. Each overridden or
 * private method first offers the call to PatchProxy and runs its own body only when the result is
 * not isSupported.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixratia.ucar.newPattern.selectcar.mapi.SelectCarInfoItem;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择车型列表
 */

public class BindCarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Passed to every PatchProxy.proxy call in this class; the isSupported flag of the proxy's
     * result decides whether a method body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives the vehicleType of a tapped visible card; while it is null, taps do nothing.
     */
    public ItemClickListener itemClickListener;
    /**
     * Starts empty so getItemCount returns 0 before setItems; setItems stores the caller's list
     * reference itself, so later edits to that list appear after a refresh.
     */
    List<SelectCarInfoItem> items = new ArrayList<>();
    /**
     * Supplies the LayoutInflater and is the context given to the image loader.
     */
    Context context;

    public BindCarAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A proxy that supports this call supplies the holder; otherwise a CarItemHolder is built,
        // inflated with attachToRoot false so RecyclerView adds the view itself.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect,
                false, 8471, new Class[]{ViewGroup.class, int.class}, RecyclerView.ViewHolder.class);
        if (proxyResult.isSupported) {
            return (RecyclerView.ViewHolder) proxyResult.result;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.select_car_item_layout, parent, false);
            return new CarItemHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 8472,
                new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
            // On their own path, holders come from onCreateViewHolder, which only builds
            // CarItemHolder, so the cast holds.
            CarItemHolder carItemHolder = (CarItemHolder) holder;
            final SelectCarInfoItem carItem = items.get(position);
            // showIdentification 0 hides the whole card; any other value shows it and logs a show
            // event on every bind, so a card scrolled back into view is logged again.
            if (carItem.showIdentification == 0) {
                carItemHolder.container.setVisibility(View.GONE);
            } else {
                carItemHolder.container.setVisibility(View.VISIBLE);
                reportShowEvent(carItem);
                // A new listener is set on each bind so a tap reports this position's item;
                // carItem is final so the anonymous class can capture it.
                carItemHolder.container.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        // itemClickListener is checked at tap time, so a listener set after
                        // binding still receives taps.
                        if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8476,
                                new Class[]{View.class}, void.class).isSupported && itemClickListener != null) {
                            itemClickListener.onVehicleTypeClick(carItem.vehicleType);
                        }
                    }
                });
                String size = carItem.size_2x;
                // Clear the picture left by an earlier bind; a load below replaces it.
                carItemHolder.image.setImageDrawable(null);
                if (!TextUtils.isEmpty(size)) {
                    // size_2x is "width*height"; scale the picture to the screen width keeping that ratio
                    int height;
                    String[] split = size.split("\\*");
                    // With a 1080-pixel screen and size_2x "750*300": 1080 * 300 / 750 = 432, so
                    // the image becomes 1080 x 432; the cast drops any fraction. size_2x must
                    // split into at least two parts that parse as floats.
                    height = (int) (DisplayInfo.getInstance().getScreenWidth() * Float.valueOf(split[1]) / Float.valueOf(split[0]));
                    ViewGroup.LayoutParams params = carItemHolder.image.getLayoutParams();
                    params.height = height;
                    params.width = DisplayInfo.getInstance().getScreenWidth();
                    carItemHolder.image.setLayoutParams(params);
                    // Without a picture URL the image keeps the cleared drawable but still takes
                    // the computed size.
                    if (!TextUtils.isEmpty(carItem.pictureUrl_2x)) {
                        // The placeholder, error and fallback images follow vehicleType, as chosen
                        // in createPlaceholderOptions.
                        ImageLoader2.with(context).load(carItem.pictureUrl_2x).apply(createPlaceholderOptions(carItem.vehicleType)).into(carItemHolder.image);
                    }
                } else {
                    // Without size_2x the image returns to the size read from the layout when the
                    // holder was made, undoing a size set for an earlier item in this recycled
                    // holder.
                    ViewGroup.LayoutParams params = carItemHolder.image.getLayoutParams();
                    params.width = carItemHolder.defaultImageWidth;
                    params.height = carItemHolder.defaultImageHeight;
                    carItemHolder.image.setLayoutParams(params);
                }
            }
        }
    }

    /**
     * For vehicle types 1 to 4, one drawable is used as placeholder, error and fallback alike; any
     * other type gets a new ImageOptions with none of these calls. A proxy that supports the call
     * supplies the options instead.
     */
    private ImageOptions createPlaceholderOptions(int carType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(carType)}, this, changeQuickRedirect, false, 8473,
                new Class[]{int.class}, ImageOptions.class);
        if (proxyResult.isSupported) {
            return (ImageOptions) proxyResult.result;
        } else {
            ImageOptions options = new ImageOptions();
            switch (carType) {
                case 1:
                    options.placeholder(2131231495).error(2131231495).fallback(2131231495);
                    break;
                case 2:
                    options.placeholder(2131231492).error(2131231492).fallback(2131231492);
                    break;
                case 3:
                    options.placeholder(2131231493).error(2131231493).fallback(2131231493);
                    break;
                case 4:
                    options.placeholder(2131231494).error(2131231494).fallback(2131231494);
                    break;
            }
            return options;
        }
    }

    /**
     * Logs one debug event for vehicle types 1 to 4; any other type logs nothing.
     */
    private void reportShowEvent(SelectCarInfoItem carInfo) {
        if (!PatchProxy.proxy(new Object[]{carInfo}, this, changeQuickRedirect, false, 8474,
                new Class[]{SelectCarInfoItem.class}, void.class).isSupported) {
            switch (carInfo.vehicleType) {
                case 1:
                    LogHelper.logDebug("", "XQ_xc_qzcshow", "");
                    break;
                case 2:
                    LogHelper.logDebug("", "XQ_xc_qmcshow", "");
                    break;
                case 3:
                    LogHelper.logDebug("", "XQ_xc_zycshow", "");
                    break;
                case 4:
                    LogHelper.logDebug("", "XQ_xc_ljgdshow", "");
                    break;
            }
        }
    }

    /**
     * Returns this so calls can be chained.
     */
    public BindCarAdapter setItems(List<SelectCarInfoItem> items) {
        this.items = items;
        return this;
    }

    @Override
    public int getItemCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8475, new Class[0],
                int.class);
        // Uses the proxy's count when it supports the call, otherwise the list size; a null list
        // passed to setItems makes this throw.
        return proxyResult.isSupported ? ((Integer) proxyResult.result).intValue() : items.size();
    }

    /**
     * The default width and height are read once from the inflated layout params, before any bind
     * resizes the image, so onBindViewHolder can restore them.
     */
    public class CarItemHolder extends RecyclerView.ViewHolder {
        ImageView image;
        RelativeLayout container;
        int defaultImageWidth;
        int defaultImageHeight;

        public CarItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.car_pic);
            container = itemView.findViewById(R.id.rl_car_item);
            defaultImageWidth = image.getLayoutParams().width;
            defaultImageHeight = image.getLayoutParams().height;
        }
    }

    /**
     * Called for a tap on a visible card with that item's vehicleType.
     */
    public interface ItemClickListener {
        void onVehicleTypeClick(int vehicleType);
    }

}
