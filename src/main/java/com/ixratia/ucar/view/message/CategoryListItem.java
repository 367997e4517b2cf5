/*
 * Binds one CategoryItem into a message-category row and wires up its click actions. updateView
 * fills in the title, time, message and unread marker, and gives the category label a background
 * chosen by row position. It then shows either a bundled icon, a remotely loaded icon or the
 * category text. onDataChanged installs a click that opens ListActivity for the category and a
 * long click that asks CategoryActivity to offer deletion. Both listeners read dataSource when the
 * event happens, so they act on whatever item the row holds at that moment.
 */
package com.ixratia.ucar.view.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.activity.message.CategoryActivity;
import com.ixratia.ucar.activity.message.ListActivity;
import com.ixratia.ucar.models.entry.message.CategoryItem;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.ImageLoadCallback;
import unnamed.LogHelper;
import unnamed.RequestFactory;

public class CategoryListItem extends MRelativeLayout<CategoryItem> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Icon shown in place of the category text whenever an icon is available.
     */
    @ViewInject(required=false, value="iv_type")
    private ImageView ivType;
    @ViewInject
    private TextView tvcategory;
    @ViewInject
    private TextView tvcontent;
    @ViewInject
    private TextView tvtime;
    @ViewInject
    private TextView tvtitle;
    @ViewInject
    private ImageView imgnew;

    public CategoryListItem(Context context) {
        super(context);
    }

    public CategoryListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return 2131493463;
    }

    @Override
    public void updateView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12569, new Class[0], Void.TYPE).isSupported) {
            // Ten backgrounds cycle every ten rows: position 13 gives case 3, position 27 gives
            // case 7. A remainder of 9, or a negative remainder, falls to default.
            switch (this.mPosition % 10) {
                case 0:
                    this.tvcategory.setBackgroundResource(2131230974);
                    break;
                case 1:
                    this.tvcategory.setBackgroundResource(2131230970);
                    break;
                case 2:
                    this.tvcategory.setBackgroundResource(2131230966);
                    break;
                case 3:
                    this.tvcategory.setBackgroundResource(2131230972);
                    break;
                case 4:
                    this.tvcategory.setBackgroundResource(2131230965);
                    break;
                case 5:
                    this.tvcategory.setBackgroundResource(2131230971);
                    break;
                case 6:
                    this.tvcategory.setBackgroundResource(2131230969);
                    break;
                case 7:
                    this.tvcategory.setBackgroundResource(2131230968);
                    break;
                case 8:
                    this.tvcategory.setBackgroundResource(2131230973);
                    break;
                default:
                    this.tvcategory.setBackgroundResource(2131230967);
                    break;
            }
            this.tvtitle.setText(this.dataSource.title);
            this.tvtime.setText(this.dataSource.time);
            this.tvcontent.setText(this.dataSource.message);
            // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not
            // shift between read and unread.
            this.imgnew.setVisibility(this.dataSource.newmsg > 0 ? View.VISIBLE : View.INVISIBLE);
            // name must be non-null because it is trimmed. The two fixed names get a bundled icon
            // and an empty label instead of category text.
            if ("我的收藏".equals(this.dataSource.name.trim())) {
                this.ivType.setImageResource(2131231396);
                this.tvcategory.setText("");
                this.ivType.setVisibility(View.VISIBLE);
            } else if ("重要通知".equals(this.dataSource.name.trim())) {
                this.ivType.setImageResource(2131231350);
                this.tvcategory.setText("");
                this.ivType.setVisibility(View.VISIBLE);
            } else {
                // The text is shown and the icon hidden first, so the row is complete even if the
                // remote icon never arrives.
                this.tvcategory.setText(this.dataSource.getCategory());
                this.ivType.setVisibility(View.GONE);
                // An empty or null URL skips the download and keeps the text label.
                if (!TextUtils.isEmpty(this.dataSource.typeIconUrl)) {
                    RequestFactory.load(this.dataSource.typeIconUrl).into(getContext(), new ImageLoadCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onLoadStarted() {
                        }

                        @Override
                        public void onBitmapLoaded(Bitmap bitmap) {
                            if (!PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 12572, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                                CategoryListItem.this.tvcategory.setText("");
                                CategoryListItem.this.ivType.setImageBitmap(bitmap);
                                CategoryListItem.this.ivType.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onLoadFailed() {
                        }
                    });
                }
            }
        }
    }


    @Override
    public void onDataChanged() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12568, new Class[0], Void.TYPE).isSupported) {
            super.onDataChanged();
            // A click logs two analytics events, then opens the message list of this category,
            // passing its id and name as extras.
            setOnClickListener(new OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12570, new Class[]{View.class}, Void.TYPE).isSupported) {
                        LogHelper.logDebug("", "P_Message_Click", "");
                        LogHelper.logClick(CategoryListItem.this.getClass(), "XXLB_3");
                        Intent intent = new Intent(CategoryListItem.this.getContext(), ListActivity.class);
                        intent.putExtra("id", CategoryListItem.this.dataSource.id);
                        intent.putExtra("name", CategoryListItem.this.dataSource.name);
                        CategoryListItem.this.getContext().startActivity(intent);
                    }
                }
            });
            setOnLongClickListener(new OnLongClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean onLongClick(View v) {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12571, new Class[]{View.class}, Boolean.TYPE);
                    if (proxy.isSupported) {
                        return ((Boolean) proxy.result).booleanValue();
                    }
                    // Deletion is offered only when the row's context is CategoryActivity itself
                    // and the item's canDelete equals 1.
                    if ((CategoryListItem.this.getContext() instanceof CategoryActivity) && CategoryListItem.this.dataSource.canDelete == 1) {
                        ((CategoryActivity) CategoryListItem.this.getContext()).showDeleteDialog(CategoryListItem.this.dataSource.id);
                    }
                    // Returning true consumes the long press in every case, so a click does not
                    // also fire after it.
                    return true;
                }
            });
        }
    }
}
