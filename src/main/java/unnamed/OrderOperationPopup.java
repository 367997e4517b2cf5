/*
 * Shows a full-screen pop-up of order actions and turns a tap into a numeric operation code for an
 * OrderOperationListener. init inflates the layout and routes clicks on every action view, and on
 * a surrounding view, to onClick. updateForStatus then hides the actions that do not fit an order
 * status, and setFeedbackCount fills the feedback badge. Set the listener before showing, because
 * a tap with no listener only closes the pop-up.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

public class OrderOperationPopup extends PopupWindow implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives codes 2 to 9, one per action button, as mapped in onClick.
     */
    public interface OrderOperationListener {
        public void onOperationSelected(int operation);
    }

    private View cancelButton;
    private View changeButton;
    private View loseButton;
    private View rechargeErrorButton;
    private View reconciliationButton;

    private View goodsReturnButton;

    private View reportButton;
    private TextView feedbackTips;

    private OrderOperationListener listener;

    public OrderOperationPopup(Context context) {
        super();
        init(context);
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1322, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_order_list_oper, null);

        cancelButton = contentView.findViewById(R.id.order_cancle);
        changeButton = contentView.findViewById(R.id.order_change);
        loseButton = contentView.findViewById(R.id.order_lose);
        rechargeErrorButton = contentView.findViewById(R.id.order_recharge_error);
        reconciliationButton = contentView.findViewById(R.id.order_reconciliation);

        goodsReturnButton = contentView.findViewById(R.id.order_goods_return);
        reportButton = contentView.findViewById(R.id.order_report);
        View feedbackButton = contentView.findViewById(R.id.order_feedback);
        feedbackTips = (TextView) contentView.findViewById(R.id.tv_order_feedback_tips);
        // The view with id view is also wired to onClick; its id matches no branch there, so
        // tapping it only dismisses the pop-up.
        View outsideView = contentView.findViewById(R.id.view);

        cancelButton.setOnClickListener(this);
        changeButton.setOnClickListener(this);
        loseButton.setOnClickListener(this);
        rechargeErrorButton.setOnClickListener(this);
        reconciliationButton.setOnClickListener(this);

        goodsReturnButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        outsideView.setOnClickListener(this);
        // MATCH_PARENT in both directions sizes the pop-up to fill the area it is shown in.
        setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setContentView(contentView);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Restores the six status-dependent actions. Report and feedback are left alone because
     * updateForStatus never hides them.
     */
    private void showAllButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1323, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        cancelButton.setVisibility(View.VISIBLE);
        changeButton.setVisibility(View.VISIBLE);
        loseButton.setVisibility(View.VISIBLE);
        rechargeErrorButton.setVisibility(View.VISIBLE);
        reconciliationButton.setVisibility(View.VISIBLE);

        goodsReturnButton.setVisibility(View.VISIBLE);
    }

    /**
     * The count is written even when it is zero or negative, but the badge is shown only for
     * positive counts: 0 hides it, and 3 shows "3".
     */
    public void setFeedbackCount(int count) {
        if (PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 1324, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        feedbackTips.setText(String.valueOf(count));
        feedbackTips.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
    }

    public void setListener(OrderOperationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1325, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no listener, every tap, including a tap on an action, only closes the pop-up.
        if (null == listener) {
            dismiss();
            return;
        }

        int id = v.getId();
        // Each action maps to a fixed code: cancel 2, change 3, lose 4, recharge error 5,
        // reconciliation 6, goods return 7, report 8, feedback 9. Any other id, such as the
        // surrounding view, sends nothing.
        if (id == R.id.order_cancle) {
            listener.onOperationSelected(2);
        } else if (id == R.id.order_change) {
            listener.onOperationSelected(3);
        } else if (id == R.id.order_lose) {
            listener.onOperationSelected(4);
        } else if (id == R.id.order_recharge_error) {
            listener.onOperationSelected(5);
        } else if (id == R.id.order_reconciliation) {
            listener.onOperationSelected(6);
        } else if (id == R.id.order_goods_return) {
            listener.onOperationSelected(7);
        } else if (id == R.id.order_report) {
            listener.onOperationSelected(8);
        } else if (id == R.id.order_feedback) {
            listener.onOperationSelected(9);
        }
        // The pop-up closes after every tap, whether or not a code was sent.
        dismiss();
    }

    /**
     * Call this before showing. Each call starts from all actions visible, so actions hidden for
     * an earlier status do not stay hidden.
     */
    public void updateForStatus(int status) {
        if (PatchProxy.proxy(new Object[]{new Integer(status)}, this, changeQuickRedirect, false, 1326, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        showAllButtons();
        // Only statuses 4, 5, 6, 8, 9, 17 and 18 hide anything; any other value keeps all actions.
        // For example, status 6 leaves lose, recharge error, report and feedback visible.
        switch (status) {
            case 4:
            case 18:
                rechargeErrorButton.setVisibility(View.GONE);
                reconciliationButton.setVisibility(View.GONE);
                goodsReturnButton.setVisibility(View.GONE);
                break;
            case 5:
                reconciliationButton.setVisibility(View.GONE);
                goodsReturnButton.setVisibility(View.GONE);
                break;
            case 6:
                cancelButton.setVisibility(View.GONE);
                changeButton.setVisibility(View.GONE);
                reconciliationButton.setVisibility(View.GONE);
                goodsReturnButton.setVisibility(View.GONE);
                break;
            case 8:
                cancelButton.setVisibility(View.GONE);
                changeButton.setVisibility(View.GONE);
                loseButton.setVisibility(View.GONE);
                goodsReturnButton.setVisibility(View.GONE);
                break;
            case 9:
            case 17:
                cancelButton.setVisibility(View.GONE);
                changeButton.setVisibility(View.GONE);
                loseButton.setVisibility(View.GONE);
                break;

        }
    }
}
