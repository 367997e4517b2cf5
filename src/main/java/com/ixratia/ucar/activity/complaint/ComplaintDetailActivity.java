/*
 * Shows one complaint's details and routes the user to add an appeal, view an appeal, or cancel
 * the complaint. Each onResume calls loadDetail, which fetches the complaint by the id from
 * parseIntent. On a non-null result it stores the entry in detailEntry and calls bindDetail.
 * detailEntry is the shared state: bindDetail reads it to fill the fields and to choose the button
 * layout from appealOperationType, and the click handlers read it again to choose the screen to
 * open and the extras to pass. Cancelling goes through a confirm dialog and then cancelComplaint,
 * which reloads the detail whether the request succeeded or not.
 */
package com.ixratia.ucar.activity.complaint;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.complaint.ComplaintDetailEntry;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.loading.RelativeLayout;

import unnamed.AcceptComplainOperater;
import unnamed.ComplaintDetailOperater;
import unnamed.ConfirmCallback;

public class ComplaintDetailActivity extends BaseActivity {
    /**
     * Passed to every PatchProxy.proxy call in this class; each method body runs only when that
     * call's result reports isSupported false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("content_root")
    private RelativeLayout mContentRoot;
    @ViewInject("txt_complaint_id")
    private TextView tvComplaintId;
    @ViewInject("txt_complaint_status")
    private TextView tvComplaintStatus;
    @ViewInject("txt_complaint_time")
    private TextView tvComplaintTime;
    @ViewInject("txt_additional")
    private TextView tvAdditional;
    @ViewInject("txt_complaint_type")
    private TextView tvComplaintType;
    @ViewInject("txt_complaint_service_type")
    private TextView tvComplaintServiceType;
    @ViewInject("txt_complaint_penalty")
    private TextView tvComplaintPenalty;
    @ViewInject("txt_related_order")
    private TextView tvRelatedOrder;
    @ViewInject("txt_complaint_detail")
    private TextView tvComplaintDetail;
    @ViewInject("ll_button_ly")
    private View llButton;
    @ViewInject("ll_complaint_detail")
    private View llComplaintDetail;
    @ViewInject("ll_related_order")
    private View llRelatedOrder;
    @ViewInject("left_btn")
    private Button mLeftButton;
    @ViewInject("right_btn")
    private Button mRightButton;
    @ViewInject("single_btn")
    private Button mSingleButton;
    @ViewInject("titlebar")
    private TitleBar titlebar;
    /**
     * Replaced in parseIntent by getStringExtra, which yields null when the extra is missing.
     */
    private String complaintId = "";
    /**
     * Null until a load succeeds with a non-null entry. The left button and the open methods read
     * it without a null check, so they rely on such a load having happened first.
     */
    private ComplaintDetailEntry detailEntry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3556, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            setContentView(2131492935);
        }
    }

    @Override
    public void setListeners() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3557, new Class[0], Void.TYPE).isSupported) {
            super.setListeners();
            this.titlebar.setLeftOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3566, new Class[]{View.class}, Void.TYPE).isSupported) {
                        ComplaintDetailActivity.this.finish();
                    }
                }
            });
            this.mContentRoot.setOnLoadingClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3567, new Class[]{View.class}, Void.TYPE).isSupported) {
                        ComplaintDetailActivity.this.loadDetail();
                    }
                }
            });
            this.mLeftButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3568, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // Types 1 and 3 open the add-appeal screen and types 2 and 5 open the
                        // appeal detail. Types 4 and 0, and any other value, do nothing here,
                        // since bindDetail shows the single button for 4 and hides both for 0.
                        if (detailEntry.appealOperationType == 1) {
                            openAddAppeal();
                        } else if (detailEntry.appealOperationType == 2) {
                            openAppealDetail();
                        } else if (detailEntry.appealOperationType == 3) {
                            openAddAppeal();
                        } else if (detailEntry.appealOperationType == 5) {
                            openAppealDetail();
                        }
                    }
                }
            });
            this.mRightButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3569, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // The right button only asks for confirmation; the cancel request waits
                        // for the user's answer in the dialog.
                        confirmCancel();
                    }
                }
            });
            this.mSingleButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3570, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // The single button is made visible only for type 4 and always opens the
                        // appeal detail.
                        openAppealDetail();
                    }
                }
            });
        }
    }

    @Override
    public void parseIntent(Intent data) {
        if (!PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3558, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.parseIntent(data);
            this.complaintId = data.getStringExtra("complaint_id");
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3559, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            // Reloading on every resume covers both the first display, since onResume follows
            // onCreate, and returning from the appeal screens this activity starts, so their
            // changes show up.
            loadDetail();
        }
    }

    private void loadDetail() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3560, new Class[0], Void.TYPE).isSupported) {
            // A new operator is made per call and the callback reads its complaintDetail, so a
            // result is read from the request that produced it.
            final ComplaintDetailOperater detailOperater = new ComplaintDetailOperater(this);
            detailOperater.setParams(this.complaintId);
            detailOperater.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean success, Object data) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 3571, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        if (success) {
                            ComplaintDetailActivity.this.mContentRoot.showContent();
                            // Success with no entry shows the content area but leaves the previous
                            // entry and binding, or the layout defaults, in place.
                            if (detailOperater.complaintDetail != null) {
                                ComplaintDetailActivity.this.detailEntry = detailOperater.complaintDetail;
                                ComplaintDetailActivity.this.bindDetail();
                                return;
                            }
                            return;
                        }
                        // On failure detailEntry keeps its earlier value, so the button handlers
                        // still act on the last bound entry behind the error view.
                        ComplaintDetailActivity.this.mContentRoot.showError();
                    }
                }
            });
        }
    }

    private void bindDetail() {
        // Default text color for any status other than 3, 4 or 5; as an ARGB int, -1 is opaque
        // white.
        int i = -1;
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3561, new Class[0], Void.TYPE).isSupported) {
            this.tvComplaintId.setText(this.detailEntry.recordNo);
            this.tvComplaintStatus.setText(this.detailEntry.complainStatusDsc);
            // Status 3 gets one color and statuses 4 and 5 share another. For example, status 5
            // takes the second branch and sets color 2131099859.
            if (this.detailEntry.complainStatus == 3) {
                i = getResources().getColor(2131099861);
            } else if (this.detailEntry.complainStatus == 4 || this.detailEntry.complainStatus == 5) {
                i = getResources().getColor(2131099859);
            }
            // The color is set on every bind, so a color from an earlier status does not carry
            // over after a reload.
            this.tvComplaintStatus.setTextColor(i);
            this.tvComplaintTime.setText(this.detailEntry.time);
            this.tvAdditional.setText(this.detailEntry.additionalText);
            this.tvComplaintType.setText(this.detailEntry.adjustmentTypeName);
            // A null or empty service type name hides its view instead of showing a blank line.
            if (!TextUtils.isEmpty(this.detailEntry.servicesTypeName)) {
                this.tvComplaintServiceType.setText(this.detailEntry.servicesTypeName);
                this.tvComplaintServiceType.setVisibility(View.VISIBLE);
            } else {
                this.tvComplaintServiceType.setVisibility(View.GONE);
            }
            // The amount is concatenated with a "元" suffix, so a punishAmount of 50 shows as
            // "50元".
            this.tvComplaintPenalty.setText(this.detailEntry.punishAmount + "元");
            // The related-order row is hidden when there is no order number, and shown with it
            // otherwise.
            if (TextUtils.isEmpty(this.detailEntry.orderNo)) {
                this.llRelatedOrder.setVisibility(View.GONE);
            } else {
                this.llRelatedOrder.setVisibility(View.VISIBLE);
                this.tvRelatedOrder.setText(this.detailEntry.orderNo);
            }
            // The detail row likewise appears only when complainContent is non-empty.
            if (TextUtils.isEmpty(this.detailEntry.complainContent)) {
                this.llComplaintDetail.setVisibility(View.GONE);
            } else {
                this.llComplaintDetail.setVisibility(View.VISIBLE);
                this.tvComplaintDetail.setText(this.detailEntry.complainContent);
            }
            Resources res = getResources();
            // Types 1, 2, 3 and 5 show the button row with a left-button text per type and hide
            // the single button. Type 4 makes the row INVISIBLE and shows the single button, and
            // type 0 hides both. Any other value leaves the visibility and text from the previous
            // bind or the layout.
            if (this.detailEntry.appealOperationType == 1) {
                this.llButton.setVisibility(View.VISIBLE);
                this.mSingleButton.setVisibility(View.GONE);
                this.mLeftButton.setText(res.getText(2131689864));
            } else if (this.detailEntry.appealOperationType == 2) {
                this.llButton.setVisibility(View.VISIBLE);
                this.mSingleButton.setVisibility(View.GONE);
                this.mLeftButton.setText(res.getText(2131690328));
            } else if (this.detailEntry.appealOperationType == 3) {
                this.llButton.setVisibility(View.VISIBLE);
                this.mSingleButton.setVisibility(View.GONE);
                this.mLeftButton.setText(res.getText(2131689866));
            } else if (this.detailEntry.appealOperationType == 4) {
                // INVISIBLE rather than GONE keeps the row's space in the layout while the single
                // button is shown.
                this.llButton.setVisibility(View.INVISIBLE);
                this.mSingleButton.setVisibility(View.VISIBLE);
            } else if (this.detailEntry.appealOperationType == 5) {
                this.llButton.setVisibility(View.VISIBLE);
                this.mSingleButton.setVisibility(View.GONE);
                this.mLeftButton.setText(res.getText(2131689874));
            } else if (this.detailEntry.appealOperationType == 0) {
                this.llButton.setVisibility(View.GONE);
                this.mSingleButton.setVisibility(View.GONE);
            }
        }
    }

    private void openAddAppeal() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3562, new Class[0], Void.TYPE).isSupported) {
            Intent intent = new Intent(this, AddAppealActivity.class);
            intent.putExtra("complaint_id", this.complaintId);
            // The appeal status from the loaded entry is passed along with the complaint id.
            intent.putExtra("appeal_status", this.detailEntry.appealStatus);
            startActivity(intent);
        }
    }

    private void confirmCancel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3563, new Class[0], Void.TYPE).isSupported) {
            // The casts pick which showConfirmDialogWithButtons overload is called: a message plus
            // two button labels and a callback.
            DialogUtils.showConfirmDialogWithButtons((BaseActivity) this, (CharSequence) getResources().getString(2131689895), getResources().getString(2131689520), getResources().getString(2131689518), (ConfirmCallback) new ConfirmCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onResult(Object result) {
                    // The result is cast to Boolean; only true sends the cancel request.
                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 3572, new Class[]{Object.class}, Void.TYPE).isSupported && ((Boolean) result).booleanValue()) {
                        cancelComplaint();
                    }
                }

                @Override
                public void onDismiss() {
                }
            });
        }
    }

    private void cancelComplaint() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3564, new Class[0], Void.TYPE).isSupported) {
            // The cancel is sent through AcceptComplainOperater, keyed by the complaint id.
            AcceptComplainOperater acceptOperater = new AcceptComplainOperater(this);
            acceptOperater.setparams(this.complaintId);
            acceptOperater.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean success, Object data) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 3573, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        // The detail reloads after both success and failure, so the screen shows
                        // the server's current state. Nothing here reports a failure to the user.
                        ComplaintDetailActivity.this.loadDetail();
                    }
                }
            });
        }
    }

    private void openAppealDetail() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3565, new Class[0], Void.TYPE).isSupported) {
            Intent intent = new Intent(this, AppealDetailActivity.class);
            intent.putExtra("complaint_id", this.complaintId);
            // The appeal id comes from the loaded entry and the complaint id from the intent;
            // AppealDetailActivity loads its data by the complaint id.
            intent.putExtra("appeal_id", this.detailEntry.appealId);
            startActivity(intent);
        }
    }
}
