package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

/**
 * Heads the chat list with the order it belongs to: leaves room above the first message and draws
 * "订单号：" and the order id there, centred.
 */
public class OrderMessageDecoration extends RecyclerView.ItemDecoration {
    private final MessageAdapter adapter;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String orderId;

    public OrderMessageDecoration(MessageAdapter adapter, String orderId) {
        this.adapter = adapter;
        this.orderId = orderId;
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    private int headerHeight(View view) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, view.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!TextUtils.isEmpty(orderId) && adapter.getCount() > 0 && parent.getChildAdapterPosition(view) == 0) {
            outRect.top = headerHeight(view);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == 0) {
                paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, child.getResources().getDisplayMetrics()));
                float y = child.getTop() - headerHeight(child) / 2f - (paint.ascent() + paint.descent()) / 2f;
                c.drawText("订单号：" + orderId, parent.getWidth() / 2f, y, paint);
            }
        }
    }
}
