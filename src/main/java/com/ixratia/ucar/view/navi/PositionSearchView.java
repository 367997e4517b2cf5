/*
 * A reusable address row for the navigation screens. It shows one place either in an editable
 * EditText or in a read-only TextView, with a label text or an icon in front and a divider line
 * below. The XML attributes read in init choose the label, the icon, the editable mode and the
 * divider. setEditable then picks which of the two text views is visible, and setPosData and
 * getAddressContent branch on that same flag. onDataChanged wires the inner views to the callbacks
 * the host supplies through the setters. The chosen NaviRoute is kept separately from the text, so
 * typing changes the text but not getNaviRoute.
 */
package com.ixratia.ucar.view.navi;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.core.widget.layoutview.MRelativeLayout;
import com.ixratia.ucar.common.nav.NaviRoute;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import unnamed.AppResourceIds;

/**
 * 地址编辑框
 */
public class PositionSearchView extends MRelativeLayout<String> {

    /**
     * Patch hook passed to every PatchProxy.proxy call below; when a patch reports isSupported,
     * the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject(value = "iconlabel")
    private ImageView iconlabel;
    @ViewInject(value = "address")
    private EditText address;
    @ViewInject(value = "line")
    private View line;

    @ViewInject(value = "addressShow")
    private TextView addressShow;

    @ViewInject(value = "label")
    private TextView labelTextView;

    @ViewInject(value = "iconDelete")
    private ImageView iconDelete;

    private String label;
    /**
     * Drawable for iconlabel, used only when no label text is given; a fixed resource is the
     * default when the attribute is absent.
     */
    private int iconResId;
    /**
     * Selects which text view is active; setPosData and getAddressContent read and write only the
     * view this flag selects.
     */
    private boolean editable;
    private boolean lineVisible;

    /**
     * Host watcher; the inner watcher added in onDataChanged forwards each callback to it and
     * forwards nothing while it is null.
     */
    private TextWatcher textWatcher;
    private OnAddressClickListener addressClickListener;
    private OnFocusChangeListener onFocusChangeListener;

    /**
     * Unlike the other two constructors this one does not run init, so editable keeps its default
     * false and no label, icon or view visibility is set here.
     */
    public PositionSearchView(Context context) {
        super(context);
    }

    public PositionSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public PositionSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @Override
    public int getLayoutResId() {
        return 2131493504;
    }

    @Override
    public void onDataChanged() {
        // Listeners are attached here, not in the constructors; each call adds one more
        // TextWatcher to address, because addTextChangedListener appends rather than replaces.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12716, new Class[0], Void.TYPE).isSupported) {
            super.onDataChanged();

            // Taps on the label icon, not on iconDelete, go to deleteClickListener; they do
            // nothing until setDeleteClickListener has been called.
            iconlabel.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12724, new Class[]{View.class}, Void.TYPE).isSupported && deleteClickListener != null) {
                        deleteClickListener.onClick(view);
                    }
                }
            });
            // The delete icon clears the row through setPosData(null), which drops naviRoute and
            // empties whichever text view is active.
            iconDelete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12725, new Class[]{View.class}, Void.TYPE).isSupported) {
                        setPosData(null);
                    }
                }
            });


            address.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                    if (!PatchProxy.proxy(new Object[]{charSequence, start, count, after}, this, changeQuickRedirect, false, 12726, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        if (textWatcher != null) {
                            textWatcher.beforeTextChanged(charSequence, start, count, after);
                        }
                    }
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int removed, int added) {
                    if (!PatchProxy.proxy(new Object[]{charSequence, Integer.valueOf(start), Integer.valueOf(removed), Integer.valueOf(added)}, this, changeQuickRedirect, false, 12727, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        // The delete icon shows only when the text is non-empty and the EditText
                        // has focus; typing "a" while focused shows it, and clearing back to empty
                        // hides it.
                        if (!TextUtils.isEmpty(charSequence) && address.hasFocus()) {
                            iconDelete.setVisibility(VISIBLE);
                        } else {
                            iconDelete.setVisibility(INVISIBLE);
                        }

                        if (textWatcher != null) {
                            textWatcher.onTextChanged(charSequence, start, removed, added);
                        }
                        // With no host watcher the icon is forced hidden again, whatever the check
                        // above decided.
                        if (textWatcher == null) {
                            iconDelete.setVisibility(INVISIBLE);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (!PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 12728, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                        if (textWatcher != null) {
                            textWatcher.afterTextChanged(editable);
                        }
                    }
                }
            });

            addressShow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 12729, new Class[]{View.class}, Void.TYPE).isSupported) {
                        if (addressClickListener != null) {
                            addressClickListener.onClick();
                        }
                    }
                }
            });

            address.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if (!PatchProxy.proxy(new Object[]{view, Byte.valueOf(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12730, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        // On gaining focus the delete icon appears only if a focus listener is set
                        // and the field has text; on losing focus it is always hidden.
                        if (b) {
                            if (onFocusChangeListener != null) {
                                onFocusChangeListener.onFocusChange(view, b);
                                if (!TextUtils.isEmpty(address.getText())) {
                                    iconDelete.setVisibility(VISIBLE);
                                }
                            }

                        } else {
                            iconDelete.setVisibility(INVISIBLE);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void updateView() {
    }

    /**
     * A non-empty label string shows labelTextView and hides the icon; otherwise the icon is shown
     * with iconResId. The TypedArray is recycled before the setters run, because they only need
     * the values already copied into fields.
     */
    private void init(AttributeSet attrs) {
        if (!PatchProxy.proxy(new Object[]{attrs}, this, changeQuickRedirect, false, 12717, new Class[]{AttributeSet.class}, Void.TYPE).isSupported) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, AppResourceIds.styleable.PosSearchView);
            // attribute indices within the PosSearchView styleable
            iconResId = array.getResourceId(3, 2131231411);
            label = array.getString(1);
            if (!TextUtils.isEmpty(label)) {
                labelTextView.setVisibility(VISIBLE);
                iconlabel.setVisibility(GONE);
                labelTextView.setText(label);
            } else {
                labelTextView.setVisibility(GONE);
                iconlabel.setVisibility(VISIBLE);
                iconlabel.setImageResource(iconResId);
            }

            // With both defaults true, a view declared without these attributes is editable and
            // shows its divider.
            editable = array.getBoolean(0, true);
            lineVisible = array.getBoolean(2, true);
            array.recycle();

            setEditable(editable);
            setLineVisiable(lineVisible);
        }

    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * The parameter is a boxed Boolean, so passing null throws when it is unboxed. Afterwards
     * exactly one text view is visible, and the other is GONE so it takes no space.
     */
    public void setEditable(Boolean editable) {
        if (!PatchProxy.proxy(new Object[]{editable}, this, changeQuickRedirect, false, 12718, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            this.editable = editable;
            if (editable) {
                addressShow.setVisibility(GONE);
                address.setVisibility(VISIBLE);
            } else {
                addressShow.setVisibility(VISIBLE);
                address.setVisibility(GONE);
            }
        }

    }

    /**
     * Replaces any earlier watcher; null stops the forwarding and keeps the delete icon hidden on
     * every text change.
     */
    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    /**
     * Required for the delete icon to appear on focus, because the focus handler in onDataChanged
     * checks this listener first.
     */
    public void setFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener;
    }


    /**
     * The hint is set on both views so it stays in place if the editable mode changes later.
     */
    public void setTextHint(String hint) {
        if (!PatchProxy.proxy(new Object[]{hint}, this, changeQuickRedirect, false, 12719, new Class[]{String.class}, Void.TYPE).isSupported) {
            address.setHint(hint);
            addressShow.setHint(hint);
        }
    }

    private OnClickListener deleteClickListener;

    public void setDeleteClickListener(OnClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    public void setOnAddressClickListener(OnAddressClickListener addressClickListener) {
        this.addressClickListener = addressClickListener;
    }

    public interface OnAddressClickListener {
        void onClick();
    }

    private NaviRoute naviRoute;

    /**
     * Stores the route and writes its trimmed title into the active view, so a title of "  North
     * Gate " shows as "North Gate"; null clears both the route and the text. In editable mode
     * setText fires the address watcher, so the host watcher sees this change too.
     */
    public void setPosData(NaviRoute route) {
        if (!PatchProxy.proxy(new Object[]{route}, this, changeQuickRedirect, false, 12720, new Class[]{NaviRoute.class}, Void.TYPE).isSupported) {
            if (route == null) {
                naviRoute = null;
                if (editable) {
                    address.setText("");
                } else {
                    addressShow.setText("");
                }
            } else {
                naviRoute = route;
                if (editable) {
                    address.setText(route.getTitle().trim());
                } else {
                    addressShow.setText(route.getTitle().trim());
                }
            }
        }

    }

    /**
     * Drops only the route; the shown text stays, unlike setPosData(null).
     */
    public void clearNaviRoute() {
        naviRoute = null;
    }

    /**
     * A patch may supply the result; otherwise this returns the active view's text, which can be
     * typed input rather than the title of getNaviRoute.
     */
    public String getAddressContent() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12721, new Class[0], String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }

        if (editable) {
            return address.getText().toString();
        } else {
            return addressShow.getText().toString();
        }
    }


    /**
     * Places the cursor after the last character, e.g. at index 3 for "abc", so further typing
     * appends to the existing text.
     */
    public void focusAddress() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12722, new Class[0], Void.TYPE).isSupported) {
            address.requestFocus();
            Selection.setSelection(address.getText(), address.getText().length());

        }
    }

    /**
     * Uses INVISIBLE rather than GONE, so hiding the divider keeps the row height unchanged.
     */
    public void setLineVisiable(boolean visible) {
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 12723, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            line.setVisibility(visible ? VISIBLE : INVISIBLE);
        }
    }

    public NaviRoute getNaviRoute() {
        return naviRoute;
    }

    /**
     * Exposes the read-only view so the host can act on it directly.
     */
    public TextView getAddressShow() {
        return addressShow;
    }
}
