/*
 * Chooses the amount string for the finished-order detail from the callback's OrderDetail, by car
 * type; other types get an empty string after onExecute.
 */
package unnamed;

import com.ixratia.core.order.OrderStatus;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.permission.DTYPE;

public class OrderDetailAmountHandler implements DataHandler<String, OrderDetail> {

    @Override
    public void handle(DataCallback<String, OrderDetail> dataCallback) {
        // A missing callback or order skips everything, including onExecute.
        if (dataCallback == null || dataCallback.getData() == null) {
            return;
        }
        dataCallback.onExecute();
        switch (DTYPE.toType()) {
            case DCAR: {
                String price = dataCallback.getData().getPayableMoney();
                // Nested choice: fixed-price and canceled gives payable money, fixed-price
                // otherwise gives fixedPriceAmount, and non-fixed gives payable money; for
                // example, a canceled fixed-price order shows the payable amount.
                dataCallback.onResult(dataCallback.getData().isFixedPriceOrder == 1 ?
                        dataCallback.getData().status == OrderStatus.CANCELED.getValue() ?
                                dataCallback.getData().getPayableMoney() :
                                dataCallback.getData().fixedPriceAmount : price);
            }
            break;
            case PTCAR: {
                String showTotalFee = dataCallback.getData().getAppShowTotalFee();
                // Both arms give getAppShowTotalFee(), so the fixed-price flag does not change the
                // PTCAR result.
                dataCallback.onResult(dataCallback.getData().isFixedPriceOrder == 1 ? dataCallback.getData().getAppShowTotalFee() : showTotalFee);
            }
            break;
            default:
                dataCallback.onResult("");
                break;
        }
    }
}
