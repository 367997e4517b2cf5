/*
 * Base screen that, on API 21 and above, swaps the translucent status bar for a solid colour and
 * inflates the subclass layout into a cached view. It then runs the hooks in the fixed order
 * loadConfig, initView, setListeners, getData.
 */
package com.ixratia.core.imagechooser.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import unnamed.ResourceIds;

public abstract class BaseActivity extends Activity {

    /**
     * This class never reads the flag; subclasses clear it to let an action run only once.
     */
    boolean first = true;
    private View mView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 5.0及以上：取消半透明状态栏并设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(ResourceIds.ResColor.color_CCCCCC));
        }
        if (null == mView) {
            mView = View.inflate(this, getLayoutId(), null);
        }
        setContentView(mView);

        // loadConfig runs first so initView and getData see the loaded settings, and getData runs
        // last, after the listeners exist.
        loadConfig();
        initView();
        setListeners();
        getData();
    }

    public void loadConfig() {

    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void getData();

    public abstract void setListeners();


}
