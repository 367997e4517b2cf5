/*
 * Loads the detail of one order, picks a parser by the status in the reply, and fills a new
 * OrderDetail that callers read through getOrderDetail. After parsing, it pushes the parsed status
 * into the shared Order state. For an order that ServicingOrderHolder treats as in service, it
 * also hands the detail to RecordManager and stores it in ServicingOrderHolder. A busiCode of -220
 * suppresses the error tip.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixratia.core.order.Order;
import com.ixratia.core.order.OrderStatus;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class DriverOrderDetail extends BaseOperater {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String mOrderId;

    /**
     * Replaced on every handled response, and stays null until the first one arrives.
     */
    private OrderDetail orderDetail;

    public DriverOrderDetail(Context context, String orderId) {
        super(context);
        mOrderId = orderId;
        params.put("orderId", mOrderId);
        params.put("mapFlag", MapTypeConfig.getInstance().getMapType());
    }

    /**
     * Adds pageFlag on top of the orderId and mapFlag set by the two-argument constructor.
     */
    public DriverOrderDetail(Context context, String orderId, int messageType) {
        this(context, orderId);
        params.put("pageFlag", messageType);
    }

    public OrderDetail getOrderDetail() {
        return orderDetail;
    }

    @Override
    public String getUrlAction() {
        return "/resource/dm/ucar/order/driverOrderDetail";
    }

    @Override
    public void handleData(JSONObject jsonObj) {
        if (PatchProxy.proxy(new Object[]{jsonObj}, this, changeQuickRedirect, false, 8280, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        // orderID is set before parsing, so the detail carries the requested ID even when no
        // parser matches.
        orderDetail = new OrderDetail();
        orderDetail.orderID = mOrderId;

        String content = jsonObj.toString();
        int maxLength = 3000;
        // Splits the logged JSON into chunks of 3000 characters, so a 7000-character body logs
        // part0 and part1 at 3000 each and part2 at 1000.
        for (int i = 0; i < content.length(); i += maxLength) {
            Log.e("OrderDetail", "driverOrderDetail response part" + i / maxLength + " = " + content.substring(i, Math.min(i + maxLength, content.length())));
        }
        OrderDetailParser parser = null;
        OrderStatus status = OrderStatus.getStatusByValue(jsonObj.optInt("status"));
        // Statuses outside these cases leave parser null, so the detail keeps only its orderID and
        // no shared state changes.
        switch (status) {
            case UN_PICK_UP_ORDER:  // 待接单
                parser = new OrderDetailActionParser();
                break;
            case AREADY_GO:
                parser = new ExtendedOrderDetailParser();
                break;
            case PICK_UP_PESSANGER:
                parser = new OrderDetailFlightParser();
                break;
            case START_SERVICE:     // 开始服务
                parser = new OrderDetailBasicParser();
                break;
            case STOP_SERVICE:      // 订单结束
                parser = new OrderDetailTimeParser();
                break;
            case COMMIT_FEE:
            case CANCELED:          // 已取消
            case COMMENTED:         // 已点评
                parser = new FinishedOrderDetailParser();
                break;
            default:
                break;
        }

        if (null != parser) {
            parser.fillOrderDetail(jsonObj, orderDetail);
            // Both servicing checks run after fillOrderDetail because they read the freshly parsed
            // detail.
            if (ServicingOrderHolder.isServicingOrder(orderDetail)) {
                RecordManager.getInstance().handleOrderDetail(orderDetail);
            }
            // The status comes from the parsed detail, not from the raw reply read above.
            Order.get().setOrderStatus(orderDetail.orderID, OrderStatus.getStatusByValue(orderDetail.status));
            if (ServicingOrderHolder.isServicingOrder(orderDetail)) {
                ServicingOrderHolder.setOrderDetail(orderDetail);
            }

        }
    }

    @Override
    public void handleArrayData(JSONArray jsonArray) {

    }

    @Override
    public BaseOperater.ErrorTip getErrorTip() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8281, new Class[0], BaseOperater.ErrorTip.class);
        if (proxyResult.isSupported) {
            return (BaseOperater.ErrorTip) proxyResult.result;
        }
        // Only the exact busiCode -220 maps to NONE; any other code, or no code at all, uses the
        // base class tip.
        return !TextUtils.isEmpty(getBusiCode()) && getBusiCode().equals("-220") ? BaseOperater.ErrorTip.NONE : super.getErrorTip();
    }
}
