/*
 * Lists payable debt items fetched through DebtItemsOperator and lets the user pay them in one of
 * three modes: all items, a picked subset, or a typed amount. loadOnShow calls getData, whose
 * callback stores the items in cataItems, sets extraRecharge and builds the PayoutItemAdapter. A
 * popup's radio group picks the mode through selectPayType, which toggles sections, resets the
 * adapter and records mType, while setCommitButtonTxt keeps the button label in step. The commit
 * button checks the amount and hands amount, mode and adapter items to OwnToPayRechargeActivity;
 * the subset picker returns its choice through onActivityResult under request code 10195.
 */
package com.ixratia.ucar.activity.wallet.owntopay.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixratia.core.utils.KeyboardUtil;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.wallet.owntopay.activity.OwnToPayCataActivity;
import com.ixratia.ucar.activity.wallet.owntopay.activity.OwnToPayRechargeActivity;
import com.ixratia.ucar.activity.wallet.owntopay.entry.CataItem;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.widget.KeyboardEditText;
import com.ixratia.ucar.widget.loading.LoadingRelativeLayout;

import java.util.ArrayList;

import unnamed.FastClickGuard;
import unnamed.PayoutItemAdapter;
import unnamed.DebtItemsOperator;

/**
 * 自由充值界面
 */
public class OwnToPayView extends LoadingRelativeLayout {

    @ViewInject("content")
    private RelativeLayout mContent ;
    /**
     * Built once by createTypePopup in initData and shown by the type row's click listener.
     */
    private PopupWindow typePopup;
    @ViewInject("typeLayout")
    private RelativeLayout mTypeLayout;
    @ViewInject("typeTxt")
    private TextView mTypeTxt;
    @ViewInject("arrow")
    private ImageView mArrow;
    /**
     * Opens the subset picker; it is clickable only in catalog mode, and is made unclickable in
     * initData and in the all and input branches of selectPayType.
     */
    @ViewInject("cataLayout")
    RelativeLayout mCataLayout;
    @ViewInject("listView")
    private ListView mListView;

    /**
     * Created in getData's success callback, so it is null until the first successful load; every
     * mode reads its commit total and items from it.
     */
    private PayoutItemAdapter adapter;
    @ViewInject("commit")
    private Button mCommit;
    @ViewInject("money")
    private KeyboardEditText mMoney;
    @ViewInject("freeLayout")
    private RelativeLayout mFreeLayout ;

    /**
     * Full list from the latest successful load; all mode restores it into the adapter and the
     * picker receives it as the set to choose from.
     */
    private ArrayList<CataItem> cataItems;
    /**
     * One of the PayType codes; starts as TYPE_ALL in initData and decides both the commit amount
     * and whether getData rebuilds the adapter.
     */
    private int mType;
    private int rechargeMax;//最大充值金额
    private double extraRecharge;//多出的充值的金额

    /**
     * Kept for onTouchEvent, which casts it to Activity, so the view must be created with an
     * Activity context.
     */
    private Context context;

    public OwnToPayView(Context context) {
        super(context);
        this.context = context;
    }
    public OwnToPayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    public OwnToPayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }
    @Override
    public int getLayoutResId() {
        return R.layout.own_topay_view;
    }

    @Override
    public void initViews() {
        super.initViews();

        mTypeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                typePopup.showAtLocation(mContent, Gravity.BOTTOM, 0,
                        -mContent.getHeight());
            }
        });

        mCataLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                // The cast requires the host context to be a BaseActivity, and the request code
                // must match the case in onActivityResult; the full loaded list goes out, and the
                // chosen subset comes back under the same extra key.
                Intent intent = new Intent(getContext(),OwnToPayCataActivity.class);
                intent.putExtra("own_to_pay_catalist",cataItems);
                ((BaseActivity) getContext()).startActivityForResult(intent,10195);
            }
        });

        mCommit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(getContext(),OwnToPayRechargeActivity.class);
                String payAmount = "0";
                //全部自由充值
                if (mType == PayType.TYPE_ALL) {
                    // All and catalog modes compute the amount the same way; they differ only in
                    // what the adapter holds: the whole loaded list, or the picker's selection.
                    payAmount = adapter.calculateTotal(false);
                }else
                //自由选择充值
					if (mType == PayType.TYPE_CATALOG) {
						payAmount = adapter.calculateTotal(false);
					}else if (mType == PayType.TYPE_INPUT) {//自由金额充值
                    // The text watcher below has already limited this text to two decimals and at
                    // most 9999.99, and commit stays disabled while the text is empty.
                    payAmount = mMoney.getText().toString().trim();
                    // With rechargeMax 500 and a debtAmount of -120.5, the limit is 620.5, so 700
                    // is rejected with a message and 620 passes.
                    double  limitAmount =  rechargeMax+extraRecharge;
                    if(Double.valueOf(payAmount) > limitAmount){
                        DialogUtils.showMessage("充值金额大于最大值"+limitAmount+"元");
                        return;
                    }
                    if(Double.valueOf(payAmount) < 1){
                        DialogUtils.showMessage("充值金额不能小于1元");
                        return;
                    }
                }
                intent.putExtra("own_to_pay_paymoney",payAmount);
                intent.putExtra("own_to_pay_type",mType);
                // In input mode this is whatever the adapter holds after selectPayType cleared it.
                intent.putExtra("own_to_pay_catalist",adapter.getItems());

                getContext().startActivity(intent);

            }
        });

        // Each setText inside this watcher fires onTextChanged again, so every rule also runs on
        // the corrected text; the rules that rewrite and then return leave the remaining checks to
        // that nested call.
        mMoney.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    try {
                        // Empty text disables commit; selectPayType relies on this when it clears
                        // the field on entering input mode.
                        if (s == null || TextUtils.isEmpty(s)) {
                            mCommit.setEnabled(false);
                            return;
                        }
                        mCommit.setEnabled(true);
                        String text = s.toString();
                        //1.控制小数点后面字数
                        if (s.toString().indexOf('.') != -1 &&  s.length() - 1 - s.toString().indexOf('.') > 2) {
                            // Truncates rather than rounds: "12.345" has its dot at index 2, so
                            // subSequence(0, 5) keeps "12.34".
                            s = s.toString().subSequence(0, s.toString().indexOf('.') + 3);
                            text = s.toString();
                            mMoney.setText(s);
                            mMoney.setSelection(s.length());
                        }

                        //2.第一个字符如果是小数点,则前面默认加0
                        if (s.toString().trim().substring(0).equals(".")) {
                            s = "0" + s;
                            text = s.toString();
                            mMoney.setText(s);
                            mMoney.setSelection(2);
                        }

                        //3.第一个字符0与其他字符之间必须有小数点
                        if (s.toString().startsWith("0")
                                && s.toString().trim().length() > 1) {
                            // "05" is cut back to "0", while "0.5" is kept because its second
                            // character is the dot.
                            if (!s.toString().substring(1, 2).equals(".")) {
                                text = s.subSequence(0, 1).toString();
                                mMoney.setText(s.subSequence(0, 1));
                                mMoney.setSelection(1);
                            }
                        }

                        int index = -1;
                        if ((index = s.toString().trim().indexOf(".")) >= 0) {
                            String first = s.toString().trim().substring(0, index + 1);
                            // Splits at the first dot: for "1.2." first is "1." and last is "2.".
                            String last = s.toString().trim().substring(index + 1, s.toString().length());
                            //4.只允许一个小数点
                            if (last.startsWith(".")) {
                                // A second dot right after the first, as in "1..", is dropped,
                                // giving "1.".
                                mMoney.setText(first);
                                mMoney.setSelection(first.length());
                                return;
                            }
                            if (last.endsWith(".")) {
                                // A dot typed at the end after digits keeps only the first decimal
                                // digit: "1.2." becomes "1.2".
                                mMoney.setText(first + last.substring(0, 1));
                                mMoney.setSelection(first.length() + 1);
                                return;
                            }
                        }
                        //5.金额不能超过9999.99
                        if (!TextUtils.isEmpty(text) && Double.parseDouble(text) > 9999.99) {
                            mMoney.setText(text.substring(0, text.length() - 1));
                            mMoney.setSelection(text.length() - 1);
                        }

                    } catch (Exception ex) {
                        // Text that Double.parseDouble rejects is only logged, and the field is
                        // left as typed.
                        ex.printStackTrace();
                    }
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                }
            });
    }

    /**设置最大充值金额*/
    public void setRechargeMax(int rechargeMax){
        // Added to extraRecharge to cap typed amounts in the commit handler; it stays 0 until this
        // is called.
        this.rechargeMax = rechargeMax;
    }

    public KeyboardEditText getKeyboardEt(){
        return mMoney;
    }
    @Override
    public void initData() {
        super.initData();
        // The popup must exist before the type row can be clicked; mCataLayout starts unclickable
        // because all mode is the default.
        createTypePopup();
        mCataLayout.setClickable(false);
        mType = PayType.TYPE_ALL;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, or any request code other than 10195, leaves the items and the button
        // as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 10195:
                    // This local variable shadows the field, so the field keeps the full loaded
                    // list while the adapter receives only the picked subset.
                    ArrayList<CataItem> cataItems = (ArrayList<CataItem>) data.getSerializableExtra("own_to_pay_catalist");
                    adapter.setItems(cataItems);
                    mListView.setVisibility(VISIBLE);
                    setCommitButtonTxt(PayType.TYPE_CATALOG);
                    // An empty selection leaves commit disabled, as selectPayType set it on
                    // entering catalog mode.
                    if(adapter.getItems().size() > 0){//选择的类目
                        mCommit.setEnabled(true);
                    }
                    break;
            }
        }
    }

    public static class PayType {
        static int TYPE_ALL = 1;
        static int TYPE_CATALOG= 2;
        static int TYPE_INPUT = 3;
    }

    private void createTypePopup(){
        View view = View.inflate(getContext(), R.layout.fill_type_layout, null);
        // Full-screen and focusable, anchored over mContent by the type row's click handler.
        typePopup = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        RadioGroup radioBtnlist = (RadioGroup) view.findViewById(R.id.type_radio);
        DismissPopupListener listener = new DismissPopupListener();//PopupWindow显示,点击屏幕,关闭PopupWindow
        // Clicks on the options also dismiss, so tapping the option that is already checked, which
        // fires no check change, still closes the popup.
        view.findViewById(R.id.pay_all).setOnClickListener(listener);
        view.findViewById(R.id.pay_cata).setOnClickListener(listener);
        view.findViewById(R.id.pay_input).setOnClickListener(listener);
        radioBtnlist.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                typePopup.dismiss();
                selectPayType(checkedId);
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                typePopup.dismiss();
            }
        });

        typePopup.setTouchable(true);
        typePopup.setOutsideTouchable(true);
    }

    public class DismissPopupListener implements OnClickListener {

        private DismissPopupListener() {
        }

        @Override
        public void onClick(View v) {
            if (typePopup != null) {
                typePopup.dismiss();
            }
        }
    }
    /**
     * Each branch sets the arrow, picker row, list and free-amount section, resets the adapter,
     * refreshes the button and records mType last; all mode restores the full list, catalog mode
     * empties it until the picker returns, and input mode empties it and clears the typed amount.
     */
    private void selectPayType(int checkId){
        if(checkId == R.id.pay_all){
            mTypeTxt.setText(getResources().getText(R.string.onetopay_allpay));
            mListView.setVisibility(VISIBLE);
            mArrow.setVisibility(INVISIBLE);
            mCataLayout.setVisibility(VISIBLE);
            mCataLayout.setClickable(false);
            mFreeLayout.setVisibility(GONE);
            adapter.setItems(cataItems);
            adapter.notifyDataSetChanged();
            setCommitButtonTxt(PayType.TYPE_ALL);
            mMoney.hideKeyboard();
            mType = PayType.TYPE_ALL;
        }else if(checkId == R.id.pay_cata){
            mTypeTxt.setText(getResources().getText(R.string.onetopay_selectpay));
            mArrow.setVisibility(VISIBLE);
            mCataLayout.setVisibility(VISIBLE);
            mCataLayout.setClickable(true);
            mFreeLayout.setVisibility(GONE);
            mListView.setVisibility(GONE);
            adapter.clearItems();
            adapter.notifyDataSetChanged();
            setCommitButtonTxt(PayType.TYPE_CATALOG);
            // Stays disabled until onActivityResult receives a non-empty selection.
            mCommit.setEnabled(false);
            mMoney.hideKeyboard();
            mType = PayType.TYPE_CATALOG;
        }else if(checkId == R.id.pay_input){
            mTypeTxt.setText(getResources().getText(R.string.onetopay_customamount));
            mArrow.setVisibility(INVISIBLE);
            mCataLayout.setClickable(false);
            mListView.setVisibility(GONE);
            mCataLayout.setVisibility(GONE);
            mFreeLayout.setVisibility(VISIBLE);
            adapter.clearItems();
            adapter.notifyDataSetChanged();
            // Clearing the field fires the text watcher, which disables commit; setCommitButtonTxt
            // for input mode does not enable it again.
            mMoney.setText("");
            setCommitButtonTxt(PayType.TYPE_INPUT);
            mType = PayType.TYPE_INPUT;

        }

    }

    /**
     * Only all mode enables the button here; catalog mode is enabled by onActivityResult and input
     * mode by the text watcher.
     */
    private void setCommitButtonTxt(int type){
        String payAmount = "0";
        if(type == PayType.TYPE_ALL){//全部自由
            payAmount = adapter.calculateTotal(false);
            mCommit.setText(String.format(getResources().getString(R.string.onetopay_commitHasMoney),payAmount));
            mCommit.setEnabled(true);
        }else if(type == PayType.TYPE_CATALOG) {//自由选择
            payAmount = adapter.calculateTotal(false);
            mCommit.setText(String.format(getResources().getString(R.string.onetopay_commitHasMoney), payAmount));
        }else if(type == PayType.TYPE_INPUT){//自由金额
            mCommit.setText(getResources().getString(R.string.onetopay_commit));
        }
        //金额为0时，提交按钮不显示金额
        if(Double.valueOf(payAmount) == 0){
            // A total that parses to zero, such as "0.00", falls back to the plain label; input
            // mode keeps payAmount at "0", so it always gets this label.
            mCommit.setText(getResources().getString(R.string.onetopay_commit));
        }
    }

    /**
     * 获取已发生的代付款类目列表
     */
    public void getData() {
        // A new operator is made for each call; its debtAmount and list are read only after the
        // callback reports success.
        DebtItemsOperator debtItemsOperator = new DebtItemsOperator(getContext());
        debtItemsOperator.execute(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean isSuccess, Object obj) {
                if (isSuccess) {
                    // extraRecharge takes the absolute debt, so a debtAmount of -80 or 80 raises
                    // the typed-amount cap by 80 either way.
                    showContent();
                    // 欠款金额
                    extraRecharge = Math.abs(debtItemsOperator.debtAmount);
                    // Replaced on every success, even when the adapter below is kept, so a later
                    // switch to all mode shows the latest list.
                    cataItems = debtItemsOperator.list;
                    // A new adapter is created on the first load and on loads in all mode,
                    // replacing the previous one and its items.
                    if (adapter == null || mType == PayType.TYPE_ALL) {
                        adapter = new PayoutItemAdapter(getContext(),debtItemsOperator.list,false,null,null);
                        mListView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        setCommitButtonTxt(PayType.TYPE_ALL);
                    }
                }else {
                    // On failure the error state is shown, and the previous items, adapter and
                    // extraRecharge are kept.
                    showError();
                }

            }
        });
    }

    @Override
    public void loadOnShow() {
        super.loadOnShow();
        // Each show fetches again, so returning to this view reloads the items and the debt
        // figure.
        getData();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any press that reaches this view hides the soft keyboard while the activity has a
        // focused, attached view; the event still goes on to the superclass.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (((Activity) context).getCurrentFocus() != null
                    && ((Activity) context).getCurrentFocus().getWindowToken() != null) {
                KeyboardUtil.getInstance(getContext()).hide();
            }
        }
        return super.onTouchEvent(event);
    }
}
