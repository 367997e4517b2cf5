/*
 * Dialog that shows four ID document rows, marks the one whose code arrives in the "bank_id_type"
 * argument, and on a row tap reports that row's code through ConfirmCallback.onResult and closes.
 * selectedIdType is the single piece of state: initData reads it, loadData draws it, and
 * selectIdType overwrites it before redrawing, notifying and finishing. The callback's onDismiss
 * is sent on every dismissal, whether or not a type was chosen.
 */
package com.ixratia.ucar.fragment.wallet;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixratia.core.base.fragment.BaseDialogFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;

import unnamed.ConfirmCallback;

/**
 * 默认选中的证件类型
 * 0 是身份证，1 是护照，4 是港澳通行证，18 是台胞证。
 */
public class BankSelIDTypeFragment extends BaseDialogFragment implements View.OnClickListener {

    @ViewInject("ll_shenfen")
    private LinearLayout llShenFen;//身份证
    @ViewInject("ll_huzhao")
    private LinearLayout llHuZhao;//护照
    @ViewInject("ll_gangao")
    private LinearLayout llGangAo;//港澳通行证
    @ViewInject("ll_taiwan")
    private LinearLayout llTaiWan;//台胞证

    @ViewInject("iv_shenfen")
    private ImageView ivShenFen;//身份证图
    @ViewInject("iv_huzhao")
    private ImageView ivHuZhao;//护照图
    @ViewInject("iv_gangao")
    private ImageView ivGangAo;//港奥通行证图
    @ViewInject("iv_taiwan")
    private ImageView ivTaiWan;//台胞图

    private int selectedIdType;
    private ConfirmCallback callback;

    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getContentResId() {
        return 2131493164;
    }

    @Override
    public void initData() {
        super.initData();
        // The code read here is only the initial mark; it is not checked against the four known
        // codes.
        selectedIdType = getIntArgument("bank_id_type");
    }

    @Override
    public void loadData() {
        super.loadData();
        updateSelectionIcons(selectedIdType);
    }

    /**
     * Order matters: icons are redrawn and the caller gets the code before finish() closes the
     * dialog.
     */
    private void selectIdType(int item) {
        this.selectedIdType = item;
        updateSelectionIcons(selectedIdType);
        notifyCallback(selectedIdType);
        finish();
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.ll_shenfen) {//身份证
            selectIdType(0);
        } else if (id == R.id.ll_huzhao) {//护照
            selectIdType(1);
        } else if (id == R.id.ll_gangao) {//港奥通行证
            selectIdType(4);
        }else if (id == R.id.ll_taiwan) {//台胞证
            selectIdType(18);
        }
    }

    /**
     * Resets all four icons to ic_choice, then marks at most one with ic_chiced; for 4, only
     * ivGangAo changes. Any other code leaves every icon unmarked.
     */
    private void updateSelectionIcons(int item) {

        ivShenFen.setBackgroundResource(R.drawable.ic_choice);
        ivHuZhao.setBackgroundResource(R.drawable.ic_choice);
        ivGangAo.setBackgroundResource(R.drawable.ic_choice);
        ivTaiWan.setBackgroundResource(R.drawable.ic_choice);

        if (item == 0) {
            ivShenFen.setBackgroundResource(R.drawable.ic_chiced);
        } else if (item == 1) {
            ivHuZhao.setBackgroundResource(R.drawable.ic_chiced);
        } else if (item == 4) {
            ivGangAo.setBackgroundResource(R.drawable.ic_chiced);
        }else if(item==18){
            ivTaiWan.setBackgroundResource(R.drawable.ic_chiced);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        if (callback != null) callback.onDismiss();
    }

    private void notifyCallback(final int item) {
        if (callback != null) {
            callback.onResult(item);
        }
    }
}
