/*
 * Shows the result of a captain-transfer check as an overlay panel and lets the user confirm the
 * transfer. initData reads the judge info and the ids from the arguments, and loadData inflates
 * one row per audit detail. The rows are animated one after another, one second each, and only
 * then do the hint and buttons appear. The OK button holds the overall result as its tag; with
 * result 1 it sends the transfer request, and every outcome is reported through the
 * ConfirmCallback before the fragment closes.
 */
package com.ixratia.ucar.team.transfer.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixratia.core.base.fragment.BaseFragment;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.team.transfer.api.TransferJudgeInfo;
import com.ixratia.ucar.widget.CTickView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfirmCallback;
import unnamed.RequestContext;
import unnamed.SimpleRequestCallback;
import unnamed.TransferCaptainPresenter;

public class TransferFragment extends BaseFragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The panel's root; the touch listener in initListeners consumes every touch on it, so touches
     * never reach the list underneath.
     */
    @ViewInject(autoInject = false, value = "fl_content")
    private FrameLayout flContent;

    @ViewInject("ll_btn")
    private LinearLayout llBtn;
    @ViewInject(autoInject = false, value = "ll_items")
    private LinearLayout llItems;
    @ViewInject(autoInject = false, value = "tv_result_hint")
    private TextView tvResultHint;
    @ViewInject(autoInject = false, value = "tv_cancle")
    private TextView tvCancle;
    @ViewInject("tv_ok")
    private TextView tvOk;
    /**
     * Set by playResultAnimation; dispatchKeyEvent uses whether it is running, and onDestroyView
     * cancels it.
     */
    private AnimatorSet resultAnimator;
    private TransferJudgeInfo judgeInfo;
    private String teamId;
    /**
     * Set by the host through setCallback and may be null, so every call to it is guarded.
     */
    private ConfirmCallback dismissListener;
    private String newCaptainId;

    @Override
    public int getContentResId() {
        return 2131493191;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10502,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        judgeInfo = (TransferJudgeInfo) getSerializableArgument("TRANSFER_JUDGEINFO");
        teamId = getStringArgument("team_id");
        newCaptainId = getStringArgument("newCaptainId");

        // Without all three arguments the panel cannot show a result or send a transfer, so it
        // closes.
        if (TextUtils.isEmpty(teamId) || TextUtils.isEmpty(newCaptainId) || judgeInfo == null) {
            finish();
        }

    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10503,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        flContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        tvCancle.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                        false, 10510, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // Cancel is only visible when the check passed; it reports a dismissal rather than
                // a result.
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                finish();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,
                        false, 10511, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // The tag holds the judge result; 1 means the transfer may go ahead
                int tag = (int) tvOk.getTag();
                // A failed check (any value other than 1) makes OK act like a dismissal, with no
                // request sent.
                if (tag != 1) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }
                    finish();
                    return;
                }

                // The host activity has to implement RequestContext, or this cast throws.
                TransferCaptainPresenter presenter = new TransferCaptainPresenter(
                        (RequestContext) getActivity());
                presenter.teamId = teamId;
                presenter.captainId = newCaptainId;
                presenter.execute(new SimpleRequestCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(Object response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect,
                                false, 10512, new Class[]{Object.class},
                                Void.TYPE).isSupported) {
                            return;
                        }
                        if (dismissListener != null) {
                            // true makes TransferCaptainActivity set RESULT_OK and finish.
                            dismissListener.onResult(true);
                        }
                        finish();
                    }

                    @Override
                    public void onFailure(boolean success, Object result) {
                        if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte) 1 : (byte) 0),
                                result}, this, changeQuickRedirect, false, 10513,
                                new Class[]{boolean.class, Object.class},
                                Void.TYPE).isSupported) {
                            return;
                        }
                        // Runs the default failure handling first, then reports false so the host
                        // keeps its list open.
                        super.onFailure(success, result);
                        if (dismissListener != null) {
                            dismissListener.onResult(false);
                        }
                        finish();
                    }
                });
            }
        });
    }

    @Override
    public void initViews(View contentView) {
        if (PatchProxy.proxy(new Object[]{contentView}, this, changeQuickRedirect,
                false, 10504, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.initViews(contentView);
    }

    @Override
    public void loadData() {
        if (PatchProxy.proxy(new Object[0],
                this,
                changeQuickRedirect,
                false,
                10505,
                new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.loadData();
        // Uses the judgeInfo read in initData.
        showResultDetails(judgeInfo);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event},
                this,
                changeQuickRedirect,
                false,
                10506,
                new Class[]{KeyEvent.class},
                Boolean.TYPE);
        // Otherwise the result tells whether the key was consumed: true, and so swallowed, only
        // while the animation is running.
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Swallow key events while the result animation is still playing
        return resultAnimator != null && resultAnimator.isRunning();
    }

    private void showResultDetails(TransferJudgeInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect,
                false, 10507, new Class[]{TransferJudgeInfo.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Clears old rows so that a repeated call does not add duplicates.
        llItems.removeAllViews();
        ArrayList<ResultViewHolder> holders = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Holders are added in the same order as resultDetail, so holders.get(i) belongs to detail
        // i; playResultAnimation relies on this by index.
        for (TransferJudgeInfo.ResultDetail detail : info.resultDetail) {
            View itemView = inflater.inflate(2131493392, null);
            ResultViewHolder holder = new ResultViewHolder();
            holder.successTick = (CTickView) itemView.findViewById(2131296646);
            holder.progressBar = (ProgressBar) itemView.findViewById(2131297563);
            holder.failIcon = (ImageView) itemView.findViewById(2131297889);
            holder.levelText = (TextView) itemView.findViewById(2131298251);
            holder.loadingText = (TextView) itemView.findViewById(2131298619);
            holder.tvDesc = (TextView) itemView.findViewById(2131297892);
            holders.add(holder);
            llItems.addView(itemView);
        }

        playResultAnimation(info, holders);

    }

    private void playResultAnimation(final TransferJudgeInfo info,
            final ArrayList<ResultViewHolder> holders) {
        if (PatchProxy.proxy(new Object[]{info, holders}, this, changeQuickRedirect, false, 10508,
                new Class[]{TransferJudgeInfo.class, ArrayList.class},
                Void.TYPE).isSupported) {
            return;
        }
        // A new set on each call; the field then refers to the newest one.
        resultAnimator = new AnimatorSet();
        List<Animator> animators = new ArrayList<>();
        for (int i = 0; i < info.resultDetail.size(); i++) {
            final TransferJudgeInfo.ResultDetail detail = info.resultDetail.get(i);
            // The animated value is never read. Each animator only serves as a one-second timer
            // whose update callbacks drive the loading dots.
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            final int position = i;
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                // Counted separately for each detail. Every third update appends ". " to the
                // loading text, so about 60 updates in one second add about 20 dots.
                int tickCount = 0;
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect,
                            false, 10514, new Class[]{ValueAnimator.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    tickCount++;
                    if (tickCount % 3 == 0) {
                        ResultViewHolder holder = holders.get(position);
                        holder.loadingText.setText(holder.loadingText.getText() + ". ");
                    }
                }
            });

            animator.addListener(new AnimatorListenerAdapter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect,
                            false, 10515, new Class[]{Animator.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    super.onAnimationEnd(animation);
                    ResultViewHolder holder = holders.get(position);
                    holder.progressBar.setVisibility(View.GONE);
                    // result 1 shows the tick and hides the fail icon; any other value does the
                    // reverse.
                    holder.successTick.setVisibility(detail.result == 1 ? View.VISIBLE : View.GONE);
                    holder.failIcon.setVisibility(detail.result == 1 ? View.GONE : View.VISIBLE);
                    holder.tvDesc.setText(detail.resultDesc);
                    if (detail.result == 1) {
                        // Only a passed level runs the tick animation; stop resets the view for a
                        // failed one.
                        holder.successTick.start();
                    } else {
                        holder.successTick.stop();
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect,
                            false, 10516, new Class[]{Animator.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    super.onAnimationStart(animation);
                    ResultViewHolder holder = holders.get(position);
                    // At the start of its turn, each row shows only the progress bar and its level
                    // name.
                    holder.progressBar.setVisibility(View.VISIBLE);
                    holder.successTick.setVisibility(View.GONE);
                    holder.failIcon.setVisibility(View.GONE);
                    holder.levelText.setText(detail.auditLevel);
                }
            });
            // With playSequentially, n details take n seconds; for example, 3 details keep keys
            // blocked for about 3 s.
            animator.setDuration(1000);
            animators.add(animator);
        }

        resultAnimator.playSequentially(animators);
        resultAnimator.addListener(new AnimatorListenerAdapter() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAnimationStart(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation},
                        this,
                        changeQuickRedirect,
                        false,
                        10518,
                        new Class[]{Animator.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (PatchProxy.proxy(new Object[]{animation},
                        this,
                        changeQuickRedirect,
                        false,
                        10517,
                        new Class[]{Animator.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                super.onAnimationEnd(animation);
                // The buttons appear only after every row has finished. Cancel is shown only when
                // the overall result is 1.
                tvResultHint.setText(info.notes);
                tvResultHint.setTextColor(
                        info.result == 1 ? getResources().getColor(2131099840)
                                : getResources().getColor(2131099844));
                tvCancle.setVisibility(info.result == 1 ? View.VISIBLE : View.GONE);
                tvOk.setVisibility(View.VISIBLE);
                // result 1 gets the confirm-transfer label and anything else the acknowledge
                // label; the OK handler chooses its action from the tag, not from the text.
                tvOk.setText(info.result == 1 ? "确定转让" : "我知道了");
                // Stored as a boxed Integer and read back with an int cast in the OK handler; that
                // cast would fail if the button were tapped before this line ran.
                tvOk.setTag(info.result);
            }

        });
        resultAnimator.start();

    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 10509, new Class[0],
                Void.TYPE).isSupported) {
            return;
        }
        super.onDestroyView();

        // Stops a sequence that is still running once the view is gone.
        if (resultAnimator.isRunning()) {
            resultAnimator.cancel();
        }
    }

    /**
     * Called from cancel, from OK, and from both outcomes of the transfer request.
     */
    public void setCallback(ConfirmCallback dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * References to the views of one inflated row, filled in showResultDetails and updated by that
     * row's animator.
     */
    public class ResultViewHolder {
        public ImageView failIcon;
        public ProgressBar progressBar;
        public TextView levelText;
        public TextView tvDesc;
        public TextView loadingText;
        public CTickView successTick;

        ResultViewHolder() {
        }
    }
}
