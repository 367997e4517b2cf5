/*
 * Shows the details of one violation record. The id read from the launching intent drives a detail
 * request on every resume, and a successful reply is stored in detailItem and bound into the text
 * views. Binding then sets the time-limit line and picks which buttons to show from the status and
 * isShowAudit. The button handlers either open the process page or run a pre-check that may open
 * the audit screen. Every method except getButtonMode first offers its call to PatchProxy and runs
 * its own body only when the returned result is not isSupported; methods that return a value
 * return the proxy's result in that case.
 */
package com.ixratia.ucar.usercenter.violation;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.usercenter.violation.entry.DetailItem;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.loading.LoadingRelativeLayout;

import java.text.SimpleDateFormat;

import unnamed.ViolationStatusColors;
import unnamed.BreakRulePreCheck;
import unnamed.BreakRuleDetailRequest;

public class ViolationDetailActivity extends BaseActivity {
    /**
     * Static hook read by each PatchProxy.proxy call in this class; each anonymous listener
     * declares its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject("ll_button_ly")
    private View mButtonLy;
    @ViewInject("txt_violation_buckle")
    private TextView mContentBuckle;
    @ViewInject("txt_violation_cause")
    private TextView mContentCause;
    @ViewInject("txt_violation_licence")
    private TextView mContentLicence;
    @ViewInject("txt_violation_location")
    private TextView mContentLocation;
    @ViewInject("txt_violation_penalty")
    private TextView mContentPenalty;
    @ViewInject("content_root")
    private LoadingRelativeLayout mContentRoot;
    @ViewInject("txt_violation_time_limit")
    private TextView mContentTimeLimit;
    @ViewInject("left_btn")
    private Button mLeftButton;
    @ViewInject("right_btn")
    private Button mRightButton;
    @ViewInject("single_btn")
    private Button mSingleButton;
    @ViewInject("txt_violation_id")
    private TextView mViolationId;
    @ViewInject("txt_violation_status")
    private TextView mViolationStatus;
    @ViewInject("txt_violation_time")
    private TextView mViolationTime;
    @ViewInject("titlebar")
    private TitleBar titlebar;
    /**
     * Starts empty until handleIntent replaces it. The same value keys the detail request, the
     * pre-check and both launched screens.
     */
    private String violationId = "";
    /**
     * Null until a successful reply carries an item. bindDetail, updateTimeLimit, updateButtons,
     * getActionText and getButtonMode read its fields directly, so they must run only after it is
     * set.
     */
    private DetailItem detailItem = null;
    /**
     * Holds the time-limit view's colors as inflated, so the contentType 0 branch can undo the
     * highlight that a contentType 1 branch set on an earlier bind.
     */
    private ColorStateList timeLimitDefaultColors;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11513, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            super.onCreate(savedInstanceState);
            // Only inflates the layout; data loading waits for onResume.
            setContentView(2131493089);
        }
    }

    @Override
    public void initViews() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11514, new Class[0], Void.TYPE).isSupported) {
            super.initViews();
            // Captured before any bind has recolored the view, so it holds the layout's original
            // colors.
            this.timeLimitDefaultColors = this.mContentTimeLimit.getTextColors();
            this.titlebar.setLeftOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11525, new Class[]{View.class}, Void.TYPE).isSupported) {
                        ViolationDetailActivity.this.finish();
                    }
                }
            });
            // Retry on the loading layout reruns the same fetch that onResume performs.
            this.mContentRoot.setOnLoadingClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11526, new Class[]{View.class}, Void.TYPE).isSupported) {
                        ViolationDetailActivity.this.initView();
                    }
                }
            });
            // The left button is visible only in mode 3 and always opens the process page.
            this.mLeftButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11527, new Class[]{View.class}, Void.TYPE).isSupported) {
                        ViolationDetailActivity.this.openProcessPage();
                    }
                }
            });
            // The right button is also shown only in mode 3 and runs the audit pre-check.
            this.mRightButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11528, new Class[]{View.class}, Void.TYPE).isSupported) {
                        ViolationDetailActivity.this.checkAuditStatus();
                    }
                }
            });
            this.mSingleButton.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11529, new Class[]{View.class}, Void.TYPE).isSupported) {
                        // The action is chosen from the mode at click time, which matches the
                        // label updateButtons gave the single button. Modes 2 and 3 run the
                        // pre-check, mode 1 opens the process page, and mode 0 does nothing.
                        if (3 == ViolationDetailActivity.this.getButtonMode() || 2 == ViolationDetailActivity.this.getButtonMode()) {
                            ViolationDetailActivity.this.checkAuditStatus();
                        } else if (1 == ViolationDetailActivity.this.getButtonMode()) {
                            ViolationDetailActivity.this.openProcessPage();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void handleIntent(Intent arg1) {
        if (!PatchProxy.proxy(new Object[]{arg1}, this, changeQuickRedirect, false, 11515, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            super.handleIntent(arg1);
            // getStringExtra yields null when the extra is absent, and that null is then passed to
            // the requests and intents.
            this.violationId = arg1.getStringExtra("violation_id");
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11516, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            // Refetches on every resume, so returning from the process or audit screen shows the
            // latest status.
            initView();
        }
    }

    private void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11517, new Class[0], Void.TYPE).isSupported) {
            // Final so the callback can read detailItem from this same request once it completes.
            final BreakRuleDetailRequest detailRequest = new BreakRuleDetailRequest(this);
            detailRequest.setParams(this.violationId);
            detailRequest.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean result, Object data) {
                    if (!PatchProxy.proxy(new Object[]{Byte.valueOf(result ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 11530, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        if (result) {
                            // On success the content is shown even when the reply has no item; in
                            // that case nothing is bound and the views keep what they showed
                            // before.
                            ViolationDetailActivity.this.mContentRoot.showContent();
                            ViolationDetailActivity.this.detailItem = detailRequest.detailItem;
                            if (ViolationDetailActivity.this.detailItem != null) {
                                ViolationDetailActivity.this.bindDetail();
                                return;
                            }
                            return;
                        }
                        // Failure switches the layout to its error state, whose click listener
                        // retries through initView.
                        ViolationDetailActivity.this.mContentRoot.showLoadError();
                    }
                }
            });
        }
    }

    private String formatTime(String time) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{time}, this, changeQuickRedirect, false, 11518, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // time must be a decimal string of milliseconds since the epoch, and SimpleDateFormat
        // formats the Long as a Date in the default time zone. A non-numeric string makes
        // Long.valueOf throw NumberFormatException.
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(Long.valueOf(time));
    }

    private void bindDetail() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11519, new Class[0], Void.TYPE).isSupported) {
            this.mViolationId.setText(this.detailItem.breakRuleNo);
            this.mViolationStatus.setText(this.detailItem.breakRuleStatusDesc);
            // The color is looked up by the numeric status, while the text is the description
            // carried in the reply.
            this.mViolationStatus.setTextColor(ViolationStatusColors.getStatusColor(this.detailItem.breakRuleStatus));
            this.mViolationTime.setText(formatTime(this.detailItem.time));
            this.mContentLicence.setText(this.detailItem.licenseNum);
            // Joins city and place with one space; for example, city A and place B give "A B".
            this.mContentLocation.setText(this.detailItem.city + " " + this.detailItem.place);
            this.mContentCause.setText(this.detailItem.name);
            this.mContentPenalty.setText(this.detailItem.penalty);
            this.mContentBuckle.setText(this.detailItem.penaltyPoint);
            // The time-limit line and the buttons depend on status, so each bind refreshes them
            // after the plain fields.
            updateTimeLimit();
            updateButtons();
        }
    }

    private void updateTimeLimit() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11520, new Class[0], Void.TYPE).isSupported) {
            int highlightColor = getResources().getColor(2131100072);
            int noticeColor = getResources().getColor(2131100071);
            // Statuses 1 and 3 show showContent, styled by contentType. Status 5 shows a fixed
            // notice in the notice color, and any other status hides the line.
            if (this.detailItem.breakRuleStatus == 1 || this.detailItem.breakRuleStatus == 3) {
                this.mContentTimeLimit.setVisibility(View.VISIBLE);
                if (this.detailItem.contentType == 0) {
                    String timeStr = getString(2131689977, new Object[]{this.detailItem.showContent});
                    SpannableStringBuilder ssb = new SpannableStringBuilder(timeStr);
                    // Colors showContent.length() characters starting at index 2, so the value is
                    // highlighted only when the format string inserts it after exactly two
                    // characters. For example, a 5-character value colors indices 2 through 6,
                    // with end 7 exclusive.
                    ssb.setSpan(new ForegroundColorSpan(highlightColor), 2, this.detailItem.showContent.length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    this.mContentTimeLimit.setText(ssb);
                    // Restores the original colors, because an earlier contentType 1 bind may have
                    // left the whole view highlighted.
                    this.mContentTimeLimit.setTextColor(this.timeLimitDefaultColors);
                } else if (this.detailItem.contentType == 1) {
                    this.mContentTimeLimit.setText(getString(2131689978, new Object[]{this.detailItem.showContent}));
                    // The whole line takes the highlight color instead of a span.
                    this.mContentTimeLimit.setTextColor(highlightColor);
                } else {
                    // Any other contentType hides the line even for statuses 1 and 3.
                    this.mContentTimeLimit.setVisibility(View.GONE);
                }
            } else if (this.detailItem.breakRuleStatus == 5) {
                this.mContentTimeLimit.setVisibility(View.VISIBLE);
                this.mContentTimeLimit.setText(getString(2131689979));
                this.mContentTimeLimit.setTextColor(noticeColor);
            } else {
                this.mContentTimeLimit.setVisibility(View.GONE);
            }
        }
    }

    private void updateButtons() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11521, new Class[0], Void.TYPE).isSupported) {
            // Both button areas are hidden first so that a rebind after resume clears the previous
            // mode; mode 0 leaves everything hidden.
            this.mButtonLy.setVisibility(View.GONE);
            this.mSingleButton.setVisibility(View.GONE);
            if (3 == getButtonMode()) {
                this.mButtonLy.setVisibility(View.VISIBLE);
                // Mode 3 shows the process-page label on the left and the status-dependent action
                // label on the right.
                this.mLeftButton.setText(getString(2131690821));
                this.mRightButton.setText(getActionText());
            } else if (1 == getButtonMode()) {
                this.mSingleButton.setVisibility(View.VISIBLE);
                this.mSingleButton.setText(2131690821);
            } else if (2 == getButtonMode()) {
                this.mSingleButton.setVisibility(View.VISIBLE);
                this.mSingleButton.setText(getActionText());
            }
        }
    }

    private String getActionText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11522, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String actionText = "";
        // Only statuses 1 and 3 have a label. getButtonMode returns 2 or 3 exactly for those
        // statuses, so the empty fallback never reaches a visible button.
        if (this.detailItem.breakRuleStatus == 1) {
            return getString(2131691330);
        }
        if (this.detailItem.breakRuleStatus == 3) {
            return getString(2131691220);
        }
        return actionText;
    }

    // 0: no buttons, 1: process page only, 2: audit action only, 3: both
    private int getButtonMode() {
        // Statuses 1 and 3 always get the audit action, and isShowAudit adds the process-page
        // button. Other statuses get only the process page, and only when isShowAudit is true. For
        // example, status 3 with isShowAudit false gives 2.
        if (this.detailItem.breakRuleStatus == 1 || this.detailItem.breakRuleStatus == 3) {
            return this.detailItem.isShowAudit ? 3 : 2;
        } else if (this.detailItem.isShowAudit) {
            return 1;
        } else {
            return 0;
        }
    }

    private void checkAuditStatus() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11523, new Class[0], Void.TYPE).isSupported) {
            // The pre-check is sent on every click, keyed by violationId, before any audit screen
            // opens.
            final BreakRulePreCheck preCheck = new BreakRulePreCheck(this);
            preCheck.setParams(this.violationId);
            preCheck.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean result, Object data) {
                    if (!PatchProxy.proxy(new Object[]{Byte.valueOf(result ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 11531, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported && result) {
                        // Status "1" opens ProcessPeccancyActivity with audit_type 1, and "0"
                        // shows resultStatusDesc as a toast. Any other status, or a failed
                        // request, does nothing.
                        if ("1".equals(preCheck.resultStatus)) {
                            Intent intent = new Intent(ViolationDetailActivity.this, ProcessPeccancyActivity.class);
                            intent.putExtra("violation_id", ViolationDetailActivity.this.violationId);
                            intent.putExtra("audit_type", 1);
                            ViolationDetailActivity.this.startActivity(intent);
                        } else if ("0".equals(preCheck.resultStatus)) {
                            ViolationDetailActivity.this.showToastMessage(preCheck.resultStatusDesc);
                        }
                    }
                }
            });
        }
    }

    private void openProcessPage() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11524, new Class[0], Void.TYPE).isSupported) {
            // Passes only the violation id, and no pre-check runs on this path.
            Intent intent = new Intent(this, PeccancyProcessActivity.class);
            intent.putExtra("violation_id", this.violationId);
            startActivity(intent);
        }
    }
}
