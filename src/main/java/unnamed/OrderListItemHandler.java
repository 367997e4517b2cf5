package unnamed;

import com.ixratia.core.order.OrderStatus;
import com.ixratia.ucar.models.entry.OrderInfoEntry;
import com.ixratia.ucar.permission.DTYPE;

/**
 * The amount an order row of the order list shows, by the same rules as OrderAmountHandler: on a
 * DCAR a fixed-price order that is not canceled shows its fixed price, any other the payable money;
 * on a PTCAR the app-shown total fee.
 */
public class OrderListItemHandler implements DataHandler<String, OrderInfoEntry> {

    @Override
    public void handle(DataCallback<String, OrderInfoEntry> dataCallback) {
        if (dataCallback == null || dataCallback.getData() == null) {
            return;
        }
        dataCallback.onExecute();
        OrderInfoEntry order = dataCallback.getData();
        switch (DTYPE.toType()) {
            case DCAR:
                dataCallback.onResult(order.isFixedPriceOrder == 1 && order.orderState != OrderStatus.CANCELED.getValue()
                        ? order.fixedPriceAmount : order.getPayableMoney());
                break;
            case PTCAR:
                dataCallback.onResult(order.getAppShowTotalFee());
                break;
            default:
                dataCallback.onResult("");
                break;
        }
    }
}
