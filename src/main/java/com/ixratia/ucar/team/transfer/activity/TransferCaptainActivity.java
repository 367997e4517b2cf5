/*
 * Lets the user pick a non-captain member of a team and hand the captaincy to them. parseIntent
 * reads the TeamInfo, initData builds the member list, and initListeners asks the presenter to
 * load the members, which comes back through showMembers. A row tap records the selection in the
 * presenter, which answers with showSelectedMember. The right title button runs a transfer check
 * for the selected member and opens TransferFragment with the result. A confirmed transfer
 * reported back by the fragment ends this screen with RESULT_OK.
 */
package com.ixratia.ucar.team.transfer.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.team.mvp.MvpActivity;
import com.ixratia.ucar.team.outmember.api.MemberItemInfo;
import com.ixratia.ucar.team.teaminfo.api.TeamInfo;
import com.ixratia.ucar.team.transfer.api.TransferJudgeInfo;
import com.ixratia.ucar.team.transfer.fragment.TransferFragment;
import com.ixratia.ucar.view.TitleBar;

import java.util.ArrayList;

import unnamed.MemberItemHolder;
import unnamed.MultiTypeAdapter;
import unnamed.OnItemClickListener;
import unnamed.BaseViewHolder;
import unnamed.ViewTypeDelegate;
import unnamed.ConfirmCallback;
import unnamed.SimpleRequestCallback;
import unnamed.TransferJudgePresenter;
import unnamed.TeamMemberSelectContract;
import unnamed.TeamMemberSelectPresenterImpl;

/**
 * View side of TeamMemberSelectContract: the presenter fills the list through showMembers and
 * reports a tap through showSelectedMember.
 */
public class TransferCaptainActivity extends MvpActivity implements
        TeamMemberSelectContract.TeamMemberSelectView {
    /**
     * Passed to every PatchProxy.proxy call in this class; whenever the returned result has
     * isSupported set, the method returns at once and its own body never runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject(autoInject = false, value = "titlebar")
    private TitleBar titlebar;

    @ViewInject(autoInject = false, value = "rv_list")
    private RecyclerView rvList;
    /**
     * Created in initData and used in initViews, so initData has to run first; showMembers
     * replaces its rows.
     */
    private MultiTypeAdapter<MemberItemInfo> adapter;
    /**
     * Created lazily; always reach it through getPresenter so that it exists and is bound to this
     * view.
     */
    private TeamMemberSelectPresenterImpl presenter;
    /**
     * Required for this screen: it is used to load the members and supplies the team id passed to
     * the fragment.
     */
    private TeamInfo teamInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState},
                this,
                changeQuickRedirect,
                false,
                10484,
                new Class[]{Bundle.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(2131493077);
    }

    @Override
    public void parseIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent},
                this,
                changeQuickRedirect,
                false,
                10485,
                new Class[]{Intent.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.parseIntent(intent);
        teamInfo = (TeamInfo) intent.getSerializableExtra("TEAM_INFO");
        // With no team there is nothing to transfer, so the screen closes.
        if (teamInfo == null) {
            finish();
        }
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                10486, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        titlebar.getLeftTextView().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // The right button starts in this color and switches to another in showSelectedMember,
        // once a member has been chosen.
        titlebar.setRightColor(2131099833);

        rvList.setLayoutManager(new LinearLayoutManager(this));
        // Rows never change the list's own size, so item updates do not trigger a relayout of the
        // RecyclerView.
        rvList.setHasFixedSize(true);
        rvList.addItemDecoration(new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL));
        adapter = new MultiTypeAdapter<MemberItemInfo>(this)
                .register(new ViewTypeDelegate<MemberItemInfo>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean isForViewType(MemberItemInfo item, int position) {
                        // The only delegate accepts every item, so all rows are drawn by
                        // MemberItemHolder.
                        return true;
                    }

                    @Override
                    public BaseViewHolder createViewHolder(Context context, ViewGroup parent) {
                        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, parent}, this,
                                changeQuickRedirect, false, 10493,
                                new Class[]{Context.class, ViewGroup.class},
                                BaseViewHolder.class);
                        if (result.isSupported) {
                            return (BaseViewHolder) result.result;
                        }
                        return new MemberItemHolder(context, 2131493399);
                    }
                });
        rvList.setAdapter(adapter);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                10487, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        adapter.setOnItemClickListener(new OnItemClickListener<MemberItemInfo>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(View view, MemberItemInfo item, int position) {
                if (PatchProxy.proxy(new Object[]{view, item, new Integer(position)}, this,
                        changeQuickRedirect, false, 10494, new Class[]{View.class,
                                MemberItemInfo.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only the presenter keeps the selection; it calls showSelectedMember back, and
                // the right button later reads it with getSelectedMember.
                getPresenter().selectMember(item);
            }
        });

        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10495,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });

        titlebar.setRightOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10496,
                        new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                MemberItemInfo selectedMember = getPresenter().getSelectedMember();
                // With no member selected, the right button does nothing.
                if (selectedMember != null) {

                    TransferJudgePresenter presenter = new TransferJudgePresenter(
                            TransferCaptainActivity.this);
                    // The candidate has to be set before execute, because the check request is
                    // built from it.
                    presenter.candidateId = selectedMember.driverId;
                    presenter.execute(new SimpleRequestCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(Object response) {
                            // Assumes the check always answers with a TransferJudgeInfo; the cast
                            // fails on any other type.
                            handleJudgeInfo((TransferJudgeInfo) response);
                        }

                        void handleJudgeInfo(TransferJudgeInfo response) {
                            if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect,
                                    false, 10497, new Class[]{TransferJudgeInfo.class},
                                    Void.TYPE).isSupported) {
                                return;
                            }
                            // addFragment may return null, and then no result panel is shown and
                            // the flow stops here.
                            TransferFragment fragment = addFragment(TransferFragment.class,
                                    TransferFragment.class.getName());
                            if (fragment != null) {
                                try {
                                    Bundle bundle = new Bundle();
                                    // These three keys must match the ones
                                    // TransferFragment.initData reads; if any is missing, the
                                    // fragment closes itself.
                                    bundle.putSerializable("TRANSFER_JUDGEINFO", response);
                                    bundle.putString("team_id", teamInfo.teamId);
                                    bundle.putString("newCaptainId",
                                            selectedMember.driverId);
                                    // Fragment.setArguments throws IllegalStateException once the
                                    // fragment's state has been saved. The catch below only logs
                                    // it, and the callback is then never set.
                                    fragment.setArguments(bundle);

                                    fragment.setCallback(new ConfirmCallback() {

                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void onResult(Object result) {
                                            // The fragment sends true after a successful transfer
                                            // request and false after a failed one.
                                            handleConfirm((Boolean) result);
                                        }

                                        void handleConfirm(Boolean needConfirm) {
                                            if (PatchProxy.proxy(
                                                    new Object[]{needConfirm},
                                                    this,
                                                    changeQuickRedirect,
                                                    false,
                                                    10498,
                                                    new Class[]{Boolean.class},
                                                    Void.TYPE).isSupported) {
                                                return;
                                            }
                                            // Only a successful transfer closes this screen with
                                            // RESULT_OK; on false the member list stays open.
                                            if (needConfirm) {
                                                setResult(RESULT_OK);
                                                finish();
                                            }
                                        }

                                        @Override
                                        public void onDismiss() {
                                        }
                                    });

                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }
                            }

                        }
                    });
                }
            }
        });
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 10488, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        // Starts the member load; it depends on teamInfo having been set in parseIntent.
        getPresenter().loadNonCaptainMembers(teamInfo);
    }

    @Override
    public void showMembers(ArrayList<MemberItemInfo> members) {
        if (PatchProxy
                .proxy(new Object[]{members}, this, changeQuickRedirect, false, 10489,
                        new Class[]{ArrayList.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        adapter.setData(members);
    }

    @Override
    public void showSelectedMember(MemberItemInfo member) {
        if (PatchProxy.proxy(new Object[]{member},
                this,
                changeQuickRedirect,
                false,
                10490,
                new Class[]{MemberItemInfo.class},
                Void.TYPE).isSupported) {
            return;
        }

        // Redraws every row instead of only the chosen one, so the previous selection is redrawn
        // as well.
        adapter.notifyDataSetChanged();
        titlebar.setRightColor(2131100243);
    }

    public TeamMemberSelectContract.TeamMemberSelectPresenter getPresenter() {
        PatchProxyResult result = PatchProxy
                .proxy(new Object[0], this, changeQuickRedirect, false, 10491, new Class[0],
                        TeamMemberSelectContract.TeamMemberSelectPresenter.class);
        if (result.isSupported) {
            return (TeamMemberSelectContract.TeamMemberSelectPresenter) result.result;
        }

        // Created and bound on first use, so any caller gets a presenter that is already attached
        // to this view.
        if (presenter == null) {
            presenter = new TeamMemberSelectPresenterImpl(this);
            presenter.bind(this);
        }
        return presenter;
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 10492, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Back is swallowed while no fragment is on top. The list itself is left only through the
        // left title button, which calls finish().
        if (getTopVisibleFragment() == null) {
            return;
        }
        super.onBackPressed();
    }

}
