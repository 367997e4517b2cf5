/*
 * A plain Dialog with an optional title icon, title image, title text, message, and ok and cancel
 * buttons. The constructor only stores values. onCreate sets the layout and then runs bindViews,
 * bindListeners and applyData in that order, because the setters use views found in bindViews. The
 * text and image setters hide their view when given empty text or no resource. Clicks pass through
 * FastClickGuard and report to a ConfirmCallback.
 */
package com.ixratia.ucar.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.ConfirmCallback;
import unnamed.FastClickGuard;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private ImageView imgTitle;               // 标题图标
    private TextView tvTitle;               // 标题文字

    private TextView tvContent;
    private ImageView ivImageTitle;
    private Button btnOk;
    private Button btnCancel;

    private CharSequence title = "";
    private CharSequence content = "";

    private String okText = "";
    private String cancelText = "";

    private ConfirmCallback listener;

    private View rootView;

    /**
     * titleImageRes is set by the constructor. titleIcon is not, so applyData passes 0 and the
     * title icon stays hidden.
     */
    private int titleImageRes;
    private int titleIcon;
    private int titleGravity;
    private int contentGravity;

    public ConfirmDialog(Context context, CharSequence title, int titleImageRes, CharSequence content, int contentGravity, String okText, String cancelText) {
        // The second argument is the theme resource that Dialog applies to this window.
        super(context, 2131755207);
        this.title = title;
        this.okText = okText;
        this.cancelText = cancelText;
        this.titleImageRes = titleImageRes;
        this.content = content;
        this.contentGravity = contentGravity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493127);
        // This blocks only outside touches. The back key can still cancel, because the cancelable
        // setting is left at Dialog's default.
        setCanceledOnTouchOutside(false);
        initDialog();
    }

    private void initDialog() {
        bindViews();
        bindListeners();
        applyData();
    }

    /**
     * This looks views up in the layout set in onCreate, so it must run after setContentView. Any
     * setter called before this runs finds its view field still null.
     */
    public void bindViews() {
        rootView = findViewById(2131296904);
        imgTitle = (ImageView) findViewById(2131297030);
        tvTitle = (TextView) findViewById(2131296629);
        tvContent = (TextView) findViewById(2131296627);

        btnOk = (Button) findViewById(2131297678);
        btnCancel = (Button) findViewById(2131296600);

        ivImageTitle = (ImageView) findViewById(2131297150);
    }

    public void bindListeners() {
        // The root gets the same listener. Its case in onClick does nothing, so taps on the root
        // area are consumed without closing the dialog.
        rootView.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
    }

    public void applyData() {
        setTitle(title);
        setTitleGravity(titleGravity);
        setTitleIcon(titleIcon);
        setContent(content);
        setContentGravity(contentGravity);
        setOkText(okText);
        setTitleImage(titleImageRes);
        setCancelText(cancelText);
    }

    /**
     * Any id of 0 or below hides the image. For example, passing 0 as titleImageRes to the
     * constructor means the dialog has no title image.
     */
    public void setTitleImage(@DrawableRes int resId){
        if (resId <= 0) {
            ivImageTitle.setVisibility(View.GONE);
        } else {
            ivImageTitle.setVisibility(View.VISIBLE);
            ivImageTitle.setImageResource(resId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
    }

    public void setTitleGravity(int gravity) {
        tvTitle.setGravity(gravity);
    }

    /**
     * Unlike setTitleImage, only exactly 0 hides the icon here.
     */
    public void setTitleIcon(int resId) {
        if (resId == 0) {
            imgTitle.setVisibility(View.GONE);
        } else {
            imgTitle.setVisibility(View.VISIBLE);
            imgTitle.setImageResource(resId);
        }
    }

    public void setContent(CharSequence content) {
        if (!TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        } else {
            tvContent.setVisibility(View.GONE);
        }
    }

    public void setContentGravity(int gravity) {
        tvContent.setGravity(gravity);
    }

    public void setOkText(String okText) {
        btnOk.setText(okText);
    }

    public void setCancelText(String cancelText) {
        //判断cancelText是否为空 为空时按钮不显示
        if (!TextUtils.isEmpty(cancelText)) {
            btnCancel.setText(cancelText);
            btnCancel.setVisibility(View.VISIBLE);
        } else {
            btnCancel.setVisibility(View.GONE);
        }
    }

    public void setListener(ConfirmCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Taps that FastClickGuard flags as too quick are dropped, so a double tap gives only one
        // callback.
        if (FastClickGuard.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            // The ok branch reports true but does not dismiss the dialog, so a listener that wants
            // it closed must dismiss it.
            case 2131297678:
                setCancelText(cancelText);
                if (listener != null) {
                    listener.onResult(true);
                }
                break;
            case 2131296600:
                // Cancel dismisses the dialog first and then reports false.
                dismiss();
                if (listener != null) {
                    listener.onResult(false);
                }
                break;
            // A tap on the root view reaches this case and has no effect.
            case 2131296904:

                break;
        }
    }
}
