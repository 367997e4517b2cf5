/*
 * Screen that lists a team's members so some can be selected and removed. parseIntent reads the
 * TeamInfo passed as "TEAM_INFO". initData builds the list and adapter, and initViews wires row
 * taps and the title-bar buttons to the presenter. The presenter is created lazily and gets the
 * team in initListeners; it reports back through showMembers, showSelectedCount and showMessage.
 * When the screen finishes with fewer members than it received, it returns the remaining list as
 * "TEAM_MEMBERS" with RESULT_OK.
 */
package com.ixratia.ucar.team.outmember.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.team.mvp.MvpActivity;
import com.ixratia.ucar.team.outmember.api.MemberItemInfo;
import com.ixratia.ucar.team.teaminfo.api.TeamInfo;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;

import java.util.ArrayList;

import unnamed.BaseViewHolder;
import unnamed.ConfirmCallback;
import unnamed.MemberItemView;
import unnamed.MultiTypeAdapter;
import unnamed.OnItemClickListener;
import unnamed.TeamMembersContract;
import unnamed.TeamMembersPresenter;
import unnamed.ViewTypeDelegate;

public class OutMemberActivity extends MvpActivity implements TeamMembersContract.View {
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject(required = false, value = "titlebar")
    private TitleBar titlebar;

    @ViewInject(required = false, value = "rv_list")
    private RecyclerView rvList;

    /**
     * Read once in parseIntent; initListeners passes it to the presenter, and the delete flow and
     * finish read it later.
     */
    private TeamInfo teamInfo;
    private MultiTypeAdapter<MemberItemInfo> memberAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if(PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,
                10105,new Class[]{Bundle.class},Void.TYPE).isSupported) return;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_list);
    }

    @Override
    public void parseIntent(Intent intent) {
        if(PatchProxy.proxy(new Object[]{intent},this,changeQuickRedirect,false,
                10106,new Class[]{Intent.class},Void.TYPE).isSupported) return;
        super.parseIntent(intent);
        // The cast requires the extra to be a TeamInfo; a missing extra yields null.
        teamInfo = (TeamInfo) intent.getSerializableExtra("TEAM_INFO");
        if(teamInfo == null){
            // finish() does not stop this method, so execution continues with teamInfo still null;
            // finish itself checks for that case.
            finish();
        }
    }

    @Override
    public void initData() {
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,
                10107,new Class[]{},Void.TYPE).isSupported) return;
        super.initData();
        titlebar.getLeftTextView().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // Gray is the same color that showSelectedCount uses for a zero count, so the delete
        // button starts in its idle look.
        titlebar.setRightColor(R.color.gray_70);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setHasFixedSize(true);
        rvList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // memberAdapter is created here, and initViews dereferences it, so initData must run
        // before initViews.
        memberAdapter = new MultiTypeAdapter<MemberItemInfo>(this).register(new ViewTypeDelegate<MemberItemInfo>() {
            @Override
            public boolean isForViewType(MemberItemInfo item, int type) {
                // isMemberView always returns true, so this single delegate renders every item.
                return isMemberView(item,type);
            }
            public boolean isMemberView(MemberItemInfo item, int type){
                return true;
            }

            @Override
            public BaseViewHolder<MemberItemInfo> createViewHolder(Context context, ViewGroup parent) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context,parent},this,changeQuickRedirect,false,
                        10117,new Class[]{Context.class,ViewGroup.class},BaseViewHolder.class);
                if(proxyResult.isSupported) return (BaseViewHolder<MemberItemInfo>) proxyResult.result;
                MemberItemView memberItemView = new MemberItemView(context, R.layout.my_temmlist_item);
                // Each row view gets the current team id; this reads teamInfo.teamId when a row is
                // created.
                memberItemView.setTeamId(teamInfo.teamId);
                return memberItemView;
            }
        });
        rvList.setAdapter(memberAdapter);
    }

    @Override
    public void initViews() {
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,
                10108,new Class[]{},Void.TYPE).isSupported) return;
        super.initViews();
        memberAdapter.setOnItemClickListener(new OnItemClickListener<MemberItemInfo>() {
            @Override
            public void onItemClick(View view, MemberItemInfo data, int position) {
                if(PatchProxy.proxy(new Object[]{view,data,new Integer(position)},this,changeQuickRedirect,false,
                        10118,new Class[]{View.class,MemberItemInfo.class,Integer.TYPE},Void.TYPE).isSupported) return;
                // The presenter flips the tapped member's selection. Only that row is then
                // redrawn, not the whole list.
                getPresenter().toggleSelect(data);
                memberAdapter.notifyItemChanged(position);
            }
        });
        titlebar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,
                        10119,new Class[]{View.class},Void.TYPE).isSupported) return;
                finish();
            }
        });
        titlebar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(PatchProxy.proxy(new Object[]{view},this,changeQuickRedirect,false,
                        10120,new Class[]{View.class},Void.TYPE).isSupported) return;
                // A null or empty string means the tap does nothing and no dialog appears.
                final String names = getPresenter().getSelectedNames();
                if(!TextUtils.isEmpty(names)){
                    // The selected names replace %s in the confirmation text.
                    DialogUtils.showCancelConfirmDialog(OutMemberActivity.this,
                            String.format("确定要删除车队队员 %s？",names), new ConfirmCallback<Boolean>() {
                                @Override
                                public void onResult(Boolean value) {
                                    if(PatchProxy.proxy(new Object[]{value},this,changeQuickRedirect,false,
                                            10121,new Class[]{Boolean.class},Void.TYPE).isSupported) return;
                                    // The Boolean is null-checked before unboxing. Only an
                                    // explicit true triggers deletion; false or null is ignored.
                                    if(value != null && value){
                                        getPresenter().deleteSelected(teamInfo.teamId);
                                    }
                                }

                                @Override
                                public void onDismiss() {

                                }
                            });
                }
            }
        });
    }

    @Override
    public void initListeners() {
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,
                10109,new Class[]{},Void.TYPE).isSupported) return;
        super.initListeners();
        // The presenter is created on first use through getPresenter and receives the team that
        // parseIntent read.
        getPresenter().setTeamInfo(teamInfo);
    }

    @Override
    public void showMembers(ArrayList<MemberItemInfo> members) {
        if(PatchProxy.proxy(new Object[]{members},this,changeQuickRedirect,false,
                10110,new Class[]{ArrayList.class},Void.TYPE).isSupported) return;
        // Replaces the adapter's data with the list the presenter supplies.
        memberAdapter.setData(members);
    }

    @Override
    public void showSelectedCount(int count) {
        if(PatchProxy.proxy(new Object[]{new Integer(count)},this,changeQuickRedirect,false,
                10111,new Class[]{Integer.TYPE},Void.TYPE).isSupported) return;
        // With a count of 3, the button reads "删除(3)" in red; with 0 or less, it reads "删除" in
        // gray.
        if(count > 0){
            titlebar.setRightText("删除(" +count + ")");
            titlebar.setRightColor(R.color.red);
        }else{
            titlebar.setRightText("删除");
            titlebar.setRightColor(R.color.gray_70);
        }
    }

    @Override
    public void showMessage(String msg) {
        if(PatchProxy.proxy(new Object[]{msg},this,changeQuickRedirect,false,
                10112,new Class[]{String.class},Void.TYPE).isSupported) return;
        this.showToastMessage(msg);
    }

    private TeamMembersPresenter presenter;

    /**
     * Creates, binds and registers the presenter once, then returns the cached instance on every
     * later call.
     */
    public TeamMembersContract.Presenter getPresenter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,
                10113,new Class[]{},TeamMembersContract.Presenter.class);
        if(proxyResult.isSupported) return (TeamMembersContract.Presenter) proxyResult.result;
        if(presenter == null){
            presenter = new TeamMembersPresenter(this);
            presenter.bind(this);
            addPresenter(presenter);
        }
        return presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(PatchProxy.proxy(new Object[]{new Integer(requestCode),new Integer(resultCode),data},this,changeQuickRedirect,false,
                10114,new Class[]{Integer.TYPE,Integer.TYPE,Intent.class},Void.TYPE).isSupported) return;
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 16 with RESULT_OK marks this screen's result as OK, and no data is
        // attached. If members were removed, finish later replaces this with a result that carries
        // the list.
        if(requestCode == 16 && resultCode == Activity.RESULT_OK){
            setResult(Activity.RESULT_OK);
        }
    }

    @Override
    public void finish() {
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,
                10115,new Class[]{},Void.TYPE).isSupported) return;
        // For example, with 5 original members and 3 left, the branch below returns those 3. With
        // all 5 left, no result is set here, so any result set earlier remains.
        ArrayList<MemberItemInfo> members = getPresenter().getMembers();

        // teamInfo is null when the activity is closed right after a start without TEAM_INFO
        if (teamInfo != null && members.size() < teamInfo.teamMembers.size() ) {
            Intent intent = new Intent();
            intent.putExtra("TEAM_MEMBERS", members);
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        if(PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,
                10116,new Class[]{},Void.TYPE).isSupported) return;
        // The back key is passed to super while a top fragment is visible; otherwise the screen
        // finishes, which returns the updated member list.
        if (getTopVisibleFragment() != null) {
            super.onBackPressed();
        } else {
            finish();
        }
    }
}
