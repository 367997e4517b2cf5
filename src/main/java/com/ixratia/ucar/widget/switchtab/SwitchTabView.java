/*
 * A ViewPager that takes its page views and its SwitchTabBar from a SwitchTabAction and keeps the
 * pager and the bar on the same index. On each attach to a window it loads the views, binds the
 * bar and installs the adapter, in that order, and then selects the initial index. Page events
 * travel from the bar's PageListener, which is registered on the pager, to pageListener here,
 * which calls onIndexChanged and then the listener stored by setOnPageChangeListener. Tab clicks
 * come back through onIndexChanged as the bar's PositionListener.
 */
package com.ixratia.ucar.widget.switchtab;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.PositionListener;

public class SwitchTabView extends ViewPager implements PositionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies the page views and the bar; without it no views are loaded and no bar is bound.
     */
    protected SwitchTabAction switchTabAction;
    protected ViewPager.OnPageChangeListener mOnPageChangeListener;
    protected View[] tabViews;
    protected SwitchTabBar tabBar;
    /**
     * Last index applied by onIndexChanged; setupAdapter resets it to -1 so the first call always
     * moves the pager.
     */
    protected int currentTabIndex;
    protected PagerAdapter pagerAdapter = new PagerAdapter() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Page count follows tabViews, so it is 0 until loadTabViews has returned views.
            return tabViews != null ? tabViews.length : 0;
        }

        // Pages are never removed here; a view is detached only when instantiateItem needs to
        // place it again.
        @Override
        public void destroyItem(View container, int position, Object object) {
        }

        @Override
        public Object instantiateItem(View container, int position) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 14759, new Class[]{View.class, Integer.TYPE}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            View view = tabViews[position];
            // Any earlier parent is removed first, because a view can belong to only one parent
            // and adding it again would throw.
            ViewPager pager = (ViewPager) container;
            if (view.getParent() != null) {
                ViewGroup group = (ViewGroup) view.getParent();
                group.removeView(view);
            }
            pager.addView(view, 0);
            // The view itself is the page key, which is why isViewFromObject compares by identity.
            return view;
        }
    };
    protected ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 14760, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Swipes update the stored index and the bar's styling before the outside listener
            // hears of them.
            onIndexChanged(position);
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
            if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 14761, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 14762, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (mOnPageChangeListener != null) {
                mOnPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };
    private int initializeTabIndex = 0;

    public void setSwitchTabAction(SwitchTabAction switchTabAction) {
        this.switchTabAction = switchTabAction;
    }

    /**
     * Only stores the listener, it does not register it on the pager; pageListener calls it, and
     * setPagerListener is the way to register on the pager itself.
     */
    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public int getInitializeTabIndex() {
        return initializeTabIndex;
    }

    /**
     * 初始化显示 Tab 的索引
     */
    public void setInitializeTabIndex(int initializeTabIndex) {
        this.initializeTabIndex = initializeTabIndex;
    }

    public int getCurrentTabIndex() {
        return currentTabIndex;
    }

    /**
     * Valid only after setupAdapter, once currentTabIndex is a real index and tabViews is loaded.
     */
    public View getCurrentView() {
        return tabViews[currentTabIndex];
    }

    public SwitchTabView(Context context) {
        super(context);
        initView(context);
    }

    public SwitchTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void initView(Context context) {

    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14753, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // Order matters: bindTabBar reads tabViews.length, and setupAdapter needs the bar bound so
        // the initial index reaches it; each attach runs all three again.
        loadTabViews();
        bindTabBar();
        setupAdapter();
    }

    /**
     * 获取到子 View 列表
     */
    public void loadTabViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14754, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (switchTabAction != null) {
            tabViews = switchTabAction.getTabViews();
        }
    }

    /**
     * 绑定 TabBar
     */
    public void bindTabBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14755, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (switchTabAction != null) {
            tabBar = switchTabAction.getTabBar();
            if (tabBar != null) {
                if (tabBar.getTabCount() != tabViews.length) {
                }
            }
        }

        if (tabBar != null) {
            // The bar routes tab clicks to onIndexChanged and wraps pageListener in its own page
            // listener.
            tabBar.setListener(this);
            tabBar.bindViewPager(this, pageListener);
            tabBar.setDataSource(null);
        }
    }

    /**
     * 设置适配器
     */
    public void setupAdapter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14756, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example: with initial index 0, -1 != 0 makes onIndexChanged call setCurrentItem(0) and
        // then store 0.
        currentTabIndex = -1;
        setAdapter(pagerAdapter);
        onIndexChanged(getInitializeTabIndex());
    }

    /**
     * 选中索引
     */
    @Override
    public void onIndexChanged(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 14757, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The pager moves only on a real change, while the bar is restyled on every call, even
        // with the same index.
        if (currentTabIndex != index) {
            setCurrentItem(index);
            currentTabIndex = index;
        }
        if (tabBar != null) {
            tabBar.setTabIndex(index);
        }
    }

    public void setPagerListener(OnPageChangeListener listener) {
        if (PatchProxy.proxy(new Object[]{listener}, this, changeQuickRedirect, false, 14758, new Class[]{OnPageChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Goes to the ViewPager implementation, bypassing the override above that only stores the
        // listener.
        super.setOnPageChangeListener(listener);
    }

    /**
     * Implemented by the host to provide the page views and the tab bar; both are read on each
     * attach to a window.
     */
    public interface SwitchTabAction {
        /**
         * 获取到子布局集合
         */
        View[] getTabViews();

        /**
         * 获取到 TabBar
         */
        SwitchTabBar getTabBar();
    }
}
