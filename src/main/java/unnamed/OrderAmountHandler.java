/*
 * Picks the amount string to show for an order, by car type, from the OrderDetail the callback
 * supplies.
 */
package unnamed;

import com.ixratia.core.order.OrderStatus;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.permission.DTYPE;

public class OrderAmountHandler implements DataHandler<String, OrderDetail> {

    @Override
    public void handle(DataCallback<String, OrderDetail> dataCallback) {
        // With no callback or no order nothing runs, not even onExecute; otherwise onExecute
        // always precedes exactly one onResult.
        if (dataCallback == null || dataCallback.getData() == null) {
            return;
        }
        dataCallback.onExecute();
        switch (DTYPE.toType()) {
            case DCAR: {
                // DCAR shows fixedPriceAmount only for a fixed-price order (flag 1) that is not
                // canceled; every other order shows the payable money.
                dataCallback.onResult(dataCallback.getData().isFixedPriceOrder == 1 && dataCallback.getData().status != OrderStatus.CANCELED.getValue() ?
                        dataCallback.getData().fixedPriceAmount : dataCallback.getData().getPayableMoney());
            }
            break;
            case PTCAR: {
                dataCallback.onResult(dataCallback.getData().getAppShowTotalFee());
            }
            break;
            default:
                dataCallback.onResult("");
                break;
        }
    }
}
