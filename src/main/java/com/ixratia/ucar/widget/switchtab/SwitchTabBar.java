/*
 * A horizontally scrolling tab strip: its inner horizontal layout inflates one tab view per title,
 * styles the selected tab's text, and draws a base line with an underline under the selected
 * title. Titles come from an array resource in the layout attributes, from an override of
 * getChildTitle, or from setChildTitle. bindViewPager installs PageListener on a SwitchTabView,
 * and its page callbacks update currentPosition, scroll the strip to keep the current tab visible,
 * redraw the underline and pass each event on to the listener given at binding. Tab clicks go to
 * the PositionListener when one is set; otherwise they only restyle the tabs here.
 */
package com.ixratia.ucar.widget.switchtab;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ArrayRes;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixratia.core.widget.layoutview.MHorizontalScrollView;
import com.ixratia.core.widget.layoutview.MLinearLayout;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;

import unnamed.AppResourceIds;
import unnamed.PositionListener;
import unnamed.DisplayInfo;

public class SwitchTabBar extends MHorizontalScrollView<Void> {
    /**
     * Single instance handed to the bound pager in bindViewPager; it writes currentPosition and
     * positionOffset as the pages move.
     */
    protected final PageListener pageListener = new PageListener();
    protected PositionListener listener = null;
    public static ChangeQuickRedirect changeQuickRedirect;
    protected InnerSwitchTabBar innerTabBar;
    /**
     * Filled by the inner bar's updateView in title order, so index i is both the i-th title and
     * the i-th child of innerTabBar; null until then.
     */
    protected View[] tabViews;
    protected String[] titles;
    protected boolean underlineEnabled;
    protected boolean scrollable;
    protected Paint selectedPaint;
    protected Paint linePaint;

    protected ViewPager viewPager;
    protected ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Index of the page the pager reports; the inner onDraw uses it to pick which title gets the
     * selected underline.
     */
    protected int currentPosition = 0;
    protected float positionOffset = 0;

    protected int indicatorHeight = 0;
    protected int indicatorColor = 0;
    protected int lineColor = 0;

    /**
     * Read once in init; scrollToCurrentTab treats it as the visible width of the strip.
     */
    protected int screenWidth;

    /**
     * Remembered red-dot tab, -1 for none, so the dot can be shown again after updateView rebuilds
     * the tab views.
     */
    private int redTipIndex = -1;

    /**
     * This constructor reads no attributes, so underlineEnabled stays false, indicatorHeight and
     * the colors stay 0, and titles stay null until setChildTitle runs.
     */
    public SwitchTabBar(Context context) {
        super(context);
    }

    public SwitchTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.underlineEnabled = true;
        // Resource defaults are loaded first so that each styled attribute below falls back to
        // them when the layout leaves it out.
        this.indicatorHeight = (int) getResources().getDimension(2131167046);
        this.indicatorColor = getResources().getColor(2131100133);
        this.lineColor = getResources().getColor(2131100134);

        TypedArray a = context.obtainStyledAttributes(attrs, AppResourceIds.StyleableIds.PagerSlidingTabStrip);

        // Attribute indices follow the order of the PagerSlidingTabStrip styleable: 1 underline
        // flag, 2 indicator color, 5 line color, 3 indicator height, 4 scrollable.
        this.underlineEnabled = a.getBoolean(1, this.underlineEnabled);
        this.indicatorColor = a.getColor(2, this.indicatorColor);
        this.lineColor = a.getColor(5, this.lineColor);
        this.indicatorHeight = a.getDimensionPixelSize(3, this.indicatorHeight);
        this.scrollable = a.getBoolean(4, this.scrollable);

        // An array resource given in the layout wins; getChildTitle is consulted only when index 0
        // is absent, and here it returns null unless overridden.
        int arrayResId = a.getResourceId(0, 0);
        if (arrayResId != 0) {
            this.titles = getResources().getStringArray(arrayResId);
        } else if (getChildTitle() != null) {
            this.titles = getChildTitle();
        }

        a.recycle();
    }

    /**
     * 通过资源id设置标签栏文字
     */
    public void setChildTitle(@ArrayRes int titles) {
        // When the PatchProxy call reports isSupported, the method returns before running its own
        // body; the same guard opens the other methods below.
        if (PatchProxy.proxy(new Object[]{titles}, this, changeQuickRedirect, false, 14735, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        // An id of 0 is ignored; the new titles reach the tab views only when the inner bar's
        // updateView builds them again.
        if (titles != 0) {
            this.titles = getResources().getStringArray(titles);
            innerTabBar.invalidate();
        }
    }

    /**
     * 设置子表的文本带红点
     */
    public void setChildTitleRedTip(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 14736, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Stored before the range check, so an index set before the tab views exist is applied by
        // updateView once they are built.
        redTipIndex = index;
        if (this.tabViews != null && index < this.tabViews.length) {
            TextView redTipView = this.tabViews[index].findViewById(2131297863);
            redTipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏子表文本上的红点
     */
    public void hideChildTitleRedTip(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 14737, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The remembered index is cleared only when it matches, so hiding a different tab keeps
        // the pending dot.
        if (redTipIndex == index) {
            redTipIndex = -1;
        }
        if (this.tabViews != null && index < this.tabViews.length) {
            TextView redTipView = this.tabViews[index].findViewById(2131297863);
            redTipView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取到标签总数
     */
    public int getTabCount() {
        // Returns 0 while no titles are set; SwitchTabView reads this when binding.
        return titles != null ? titles.length : 0;
    }

    /**
     * 设置标签监听器
     */
    public void setListener(PositionListener listener) {
        this.listener = listener;
    }

    /**
     * 获取到子标签
     */
    public String[] getChildTitle() {
        // Always null here; the attribute constructor falls back to it when no title array is
        // given.
        return null;
    }

    @Override
    public void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 14738, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        super.init(context);
        // Drawing must stay on so onDraw runs and can invalidate the inner bar.
        setWillNotDraw(false);
        this.setHorizontalScrollBarEnabled(false);

        // innerTabBar is created here but added to this view only in updateView.
        screenWidth = DisplayInfo.getInstance().getScreenWidth();
        innerTabBar = new InnerSwitchTabBar(getContext());
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 14739, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Forwards each redraw to the inner bar, which draws the underline; PageListener
        // invalidates this view, so the underline follows currentPosition.
        innerTabBar.invalidate();
    }

    public void scrollToCurrentTab() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14740, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            View currentTab = innerTabBar.getChildAt(viewPager.getCurrentItem());
            // Holds the tab's left edge at first and becomes the scroll target, with -1 meaning no
            // scroll.
            int tabWidth = currentTab.getLeft();
            int tabRight = currentTab.getRight();
            int left = this.getScrollX();
            // Tab cut off on the right: align its right edge with the screen edge. With
            // screenWidth 1080, scrollX 0 and a tab at 1000..1200, the target is 1200 - 1080 =
            // 120.
            if (tabRight >= this.getScrollX() + screenWidth) {
                tabWidth = tabRight - screenWidth;
            } else if (tabWidth > left) {
                tabWidth = -1;
            }
            if (tabWidth >= 0) {
                this.scrollTo(tabWidth, 0);
            }
        } catch (Exception ex) {
            // Any exception, for example when no pager is bound or the child index is out of
            // range, is printed and the scroll is skipped.
            ex.printStackTrace();
        }
    }

    @Override
    public void updateView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14741, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The inner bar is added on each call to this method, with wrap-content size so it can be
        // wider than the screen and scroll.
        this.addView(innerTabBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Passes scrollable as the inner bar's Boolean data, which decides between wrap-content
        // tabs and equal fixed-width tabs.
        innerTabBar.setDataSource(scrollable);
    }

    /**
     * 设置当前选中的索引
     */
    public void setTabIndex(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 14742, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Every non-null tab is restyled on each call; an index outside 0..length-1 leaves all
        // tabs deselected.
        if (this.tabViews != null) {
            for (int i = 0; i < tabViews.length; i++) {
                if (tabViews[i] != null) {
                    if (i == index) {
                        selectTab(i);
                    } else {
                        deselectTab(i);
                    }
                }
            }
        }
    }

    public void selectTab(int tabIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(tabIndex)}, this, changeQuickRedirect, false, 14743, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Expects a tab view built by updateView; the title TextView is looked up in it by id.
        TextView textView = tabViews[tabIndex].findViewById(2131298788);
        textView.setTextColor(getResources().getColor(2131100132));
        // Fake bold makes the paint embolden the text without switching the typeface, and
        // deselectTab turns it off again.
        textView.getPaint().setFakeBoldText(true);
    }

    public void deselectTab(int tabIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(tabIndex)}, this, changeQuickRedirect, false, 14744, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TextView textView = tabViews[tabIndex].findViewById(2131298788);
        textView.setTextColor(getResources().getColor(2131100135));
        textView.getPaint().setFakeBoldText(false);
    }

    public void bindViewPager(SwitchTabView target, ViewPager.OnPageChangeListener changeListener) {
        if (PatchProxy.proxy(new Object[]{target, changeListener}, this, changeQuickRedirect, false, 14745, new Class[]{SwitchTabView.class, ViewPager.OnPageChangeListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is bound when the underline is disabled: viewPager stays null, the inner onDraw
        // skips the underline, and the pager's events are not forwarded to changeListener through
        // this bar.
        if (underlineEnabled) {
            this.viewPager = target;
            this.pageChangeListener = changeListener;
            // The pager gets this bar's PageListener, which then calls changeListener, so the bar
            // sees each event before the pager's own listener.
            target.setPagerListener(pageListener);
        }
    }

    public class InnerSwitchTabBar extends MLinearLayout<Boolean> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public InnerSwitchTabBar(Context context) {
            super(context);

            // Falls back to a resource color only when the outer strip has no background of its
            // own.
            if (SwitchTabBar.this.getBackground() == null) {
                this.setBackgroundColor(getResources().getColor(2131099764));
            }
        }

        @Override
        public void init(Context context) {
            if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 14746, new Class[]{Context.class}, Void.TYPE).isSupported) {
                return;
            }
            super.init(context);
            // Tabs sit side by side, which lets onDraw take the previous tab's right edge as the
            // current tab's left edge.
            this.setOrientation(LinearLayout.HORIZONTAL);
            setWillNotDraw(false);
        }

        @Override
        public void onDraw(Canvas canvas) {
            if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 14747, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
                return;
            }
            super.onDraw(canvas);

            // The underline needs a bound pager and the tab views; edit mode and a disabled
            // underline draw only the layout.
            if (isInEditMode() || !underlineEnabled || viewPager == null) {
                return;
            }

            final int height = getHeight();

            // draw full range indicator line.
            if (linePaint == null) {
                linePaint = new Paint();
                linePaint.setAntiAlias(true);
                linePaint.setStyle(Paint.Style.FILL);
                linePaint.setColor(lineColor);
            }
            // The base line spans the whole inner bar, indicatorHeight pixels tall along its
            // bottom edge.
            canvas.drawRect(0, height - indicatorHeight, this.getWidth(), height, linePaint);

            if (selectedPaint == null) {
                selectedPaint = new Paint();
                selectedPaint.setAntiAlias(true);
                selectedPaint.setStyle(Paint.Style.FILL);

                selectedPaint.setColor(indicatorColor);
            }
            // The selected underline covers only the title text, not the whole tab cell.
            TextView titleView = tabViews[currentPosition].findViewById(2131298788);
            float left = titleView.getLeft();
            float right = titleView.getRight();

            // the title's bounds are relative to its tab, shift them by the previous tab's right edge
            if (currentPosition > 0) {
                // Example: 360-pixel tabs, currentPosition 2 and title bounds 100..260 inside the
                // tab give 720 + 100 = 820 to 720 + 260 = 980.
                left = titleView.getLeft() + tabViews[currentPosition - 1].getRight();
                right = titleView.getRight() + tabViews[currentPosition - 1].getRight();
            }

            canvas.drawRect(left, height - indicatorHeight, right, height, selectedPaint);
        }

        @Override
        public void updateView() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14748, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // With no titles, no tab views are built and tabViews keeps its old value.
            if (titles == null || titles.length <= 0) {
                return;
            }
            // Fixed width splits the screen evenly, for example 1080 / 3 = 360 pixels per tab.
            int itemWidth = DisplayInfo.getInstance().getScreenWidth() / titles.length;
            int padding = 0;

            // dataSource is the Boolean the outer updateView passed in (scrollable); when true,
            // tabs size to their text with side padding from a resource.
            if (dataSource) {
                padding = (int) getContext().getResources().getDimension(2131166502);
            }
            // One LayoutParams object is shared by all tabs: wrap-content width when scrollable,
            // otherwise itemWidth, with a height from a dimension resource.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dataSource ? LinearLayout.LayoutParams.WRAP_CONTENT : itemWidth, (int) getContext().getResources().getDimension(2131167190));
            LayoutInflater inflater = LayoutInflater.from(getContext());

            // A fresh array replaces the previous one, so indexes used elsewhere refer to the
            // views built here.
            tabViews = new View[titles.length];
            for (int index = 0; index < titles.length; index++) {
                tabViews[index] = inflater.inflate(2131493385, null);
                addView(tabViews[index], lp);

                if (tabViews[index] != null) {
                    // Bottom padding equal to indicatorHeight keeps the text clear of the
                    // underline drawn across the bottom of the bar.
                    tabViews[index].setPadding(padding, 0, padding, indicatorHeight);
                    TextView titleView = tabViews[index].findViewById(2131298788);
                    titleView.setText(titles[index]);

                    // The click handler captures this copy, so each tab reports its own index.
                    final int finalIndex = index;
                    tabViews[index].setOnClickListener(new View.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(View v) {
                            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14749, new Class[]{View.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // With a listener (SwitchTabView registers itself) the click is routed
                            // there to move the pager; without one, only the styling here changes.
                            if (listener != null) {
                                listener.onIndexChanged(finalIndex);
                            } else {
                                setTabIndex(finalIndex);
                            }
                        }
                    });
                }
            }
            // Re-shows a red dot requested earlier, since the newly inflated tabs start with it in
            // their layout state.
            if (redTipIndex >= 0 && redTipIndex < tabViews.length) {
                TextView redTipView = tabViews[redTipIndex].findViewById(2131297863);
                redTipView.setVisibility(View.VISIBLE);
            }
        }
    }

    public class PageListener implements ViewPager.OnPageChangeListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (PatchProxy.proxy(new Object[]{new Integer(position), new Float(positionOffset), new Integer(positionOffsetPixels)}, this, changeQuickRedirect, false, 14750, new Class[]{Integer.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // position is the page at the left of the current scroll, so the strip follows the
            // drag as soon as it crosses into a new page.
            currentPosition = position;
            SwitchTabBar.this.positionOffset = positionOffset;

            scrollToCurrentTab();

            // Invalidating the strip reaches the inner bar through onDraw and moves the underline.
            SwitchTabBar.this.invalidate();

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (PatchProxy.proxy(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, 14751, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 14752, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Updates the underline index only; no redraw is requested here.
            currentPosition = position;
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }
    }
}
