/*
 * Works out the price string for an order entry according to DTYPE and returns it through
 * onResult, after first signalling onExecute.
 */
package unnamed;

import com.ixratia.ucar.models.entry.OrderInfoEntry;
import com.ixratia.ucar.permission.DTYPE;

/**
 * 司机客户端: 取自营订单或优驾订单的价格；
 * 其实自营与优驾都有getAppShowTotalFee() 和 getPayableMoney()
 */

public class OrderListItemHandler implements DataHandler<String, OrderInfoEntry> {
    @Override
    public void handle(DataCallback<String,OrderInfoEntry> callback){

        // A null callback or a null order entry stops here, before onExecute, so neither hook
        // runs.
        if (callback == null || callback.getData() == null){return;}

        callback.onExecute();
        switch (DTYPE.toType()){
            case DCAR:
                // Only the exact value 1 counts as a fixed-price order. Any other value falls back
                // to the payable amount.
                if (callback.getData().isFixedPriceOrder == 1) {
                    // 一口价 使用固定价格的总价格
                    callback.onResult(callback.getData().fixedPriceAmount);
                } else {
                    // 非一口价 用 应付金额
                    callback.onResult(callback.getData().getPayableMoney());
                }
                break;
            case PTCAR:
                callback.onResult(callback.getData().getAppShowTotalFee());
                break;
            default:
                // Unknown types still get a result, an empty string.
                callback.onResult("");
                break;
        }
    }
}
