/*
 * Shows a list of vehicle option banners and sends each tapped option to a confirmation dialog, a
 * presenter call or a web page. The presenter created in initData fetches data and calls back into
 * onSelectCarInfo, onIntentionInfo, onHadCarInfo, onMatchAccountPreInfo, onIdCardDateInfo or
 * onResult. Each of those callbacks updates the list or opens a dialog or screen. One path chains
 * several steps: a detail status of 1006 or 1007 offers a photo picker, and the chosen photo is
 * uploaded. Its URL is kept in idCardUrl and sent to the presenter, and the returned validity date
 * opens an ID card completion screen whose OK result calls presenter.hideLoading(). Every method
 * first asks PatchProxy whether the call is redirected and, if so, returns without running its own
 * body.
 */
package com.ixratia.ucar.newPattern.selectcar.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.activity.common.PhotoChooserActivity;
import com.ixratia.ucar.common.data.Account;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.newPattern.selectcar.mapi.HadCarInfo;
import com.ixratia.ucar.newPattern.selectcar.mapi.IdCardDateInfo;
import com.ixratia.ucar.newPattern.selectcar.mapi.IntentionInfo;
import com.ixratia.ucar.newPattern.selectcar.mapi.MatchAccountPreInfo;
import com.ixratia.ucar.newPattern.selectcar.mapi.SelectCarInfo;
import com.ixratia.ucar.newPattern.selectcar.mapi.SelectCarInfoItem;
import com.ixratia.ucar.newPattern.view.PickPhotoFragment;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;
import com.ixratia.ucar.widget.jsbridge.DriverBridgeWebViewActivity;
import com.ixratia.ucar.widget.loading.LinearLayout;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import unnamed.ActionPopupWindow;
import unnamed.BindCarAdapter;
import unnamed.CarSelectPresenter;
import unnamed.ConfirmCallback;
import unnamed.FastClickGuard;
import unnamed.FileLogger;
import unnamed.H5UrlProvider;
import unnamed.IntentUtils;
import unnamed.LogHelper;
import unnamed.FileUploadOperater;
import unnamed.SelectCarContract;

/**
 * Implements the contract's SelectCarPresenter interface while holding a SelectCarView in the
 * field named presenter. Results from that object arrive through the overridden on... methods
 * below.
 */
public class SelectCarActivity extends BaseActivity implements SelectCarContract.SelectCarPresenter {

    /**
     * Static hook passed to every PatchProxy.proxy call in this class, including those inside the
     * anonymous listeners, which read this outer field. The integer passed alongside it differs
     * per method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in initData and filled by showVehicleBanners. Its itemClickListener is set in
     * initViews.
     */
    BindCarAdapter adapter;
    /**
     * Built in initData but given to the adapter only in initViews.
     */
    BindCarAdapter.ItemClickListener itemClickListener;
    /**
     * Created and attached in initData and null until then. onOptionSelected, the dialog callbacks
     * and onActivityResult all assume initData has already run.
     */
    private SelectCarContract.SelectCarView presenter;

    @ViewInject("titlebar")
    private TitleBar titleBar;
    /**
     * Drop-down menu anchored to the title bar. It is built in initData, wired in initViews and
     * dismissed in onDestroy.
     */
    private ActionPopupWindow popupWindow;

    @ViewInject("rv_select_car")
    RecyclerView recyclerView;
    @ViewInject("iv_select_car_position1")
    private ImageView ivPosition1;
    @ViewInject("tv_select_car_title_position1")
    private TextView tvPosition1;
    @ViewInject("iv_select_car_position2")
    private ImageView ivPosition2;
    @ViewInject("tv_select_car_title_position2")
    private TextView tvPosition2;
    @ViewInject("rl_select_car_position2")
    private RelativeLayout rlPosition2;
    @ViewInject("rl_select_car_position4")
    private RelativeLayout rlPosition4;
    @ViewInject("rl_select_car_position3")
    private RelativeLayout rlPposition3;
    @ViewInject("iv_select_car_position3")
    private ImageView ivPosition3;
    @ViewInject("tv_select_car_title_position3")
    private TextView tvPosition3;
    @ViewInject("iv_select_car_position4")
    private ImageView ivPosition4;
    @ViewInject("tv_select_car_title_position4")
    private TextView tvPosition4;
    @ViewInject("rl_select_car_position1")
    private RelativeLayout rlPosition1;
    @ViewInject("ll_select_car")
    private LinearLayout linearLayout;
    @ViewInject("tv_select_car_more_info")
    private TextView tvMoreInfo;
    /**
     * Set only by showPhotoPickerDialog. onActivityResult (request 106) and onIdCardDateInfo
     * dereference it, so those paths assume the picker was shown first.
     */
    private PickPhotoFragment photoFragment;

    /**
     * URL of the last successful upload. It starts empty and is forwarded as the idCardUrl extra
     * to the ID card completion screen.
     */
    private String idCardUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Same guard in every method: if the patch proxy reports the call as supported, the method
        // returns before its own body runs.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8883, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindcar);
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8884, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Logs a page-view event on every resume, not only on the first display.
        LogHelper.logDebug("", "P_ChooseVehicle_View", "");  //选车界面
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8885, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Uses popupWindow, adapter and itemClickListener, which are all created in initData, so
        // initData must have run before this method.
        super.initViews();
        // The primary menu item closes the menu and opens the lease record page in the web view
        // activity, passing its URL through the web_url extra.
        popupWindow.setPrimaryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8904, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                popupWindow.dismiss();
                Intent intent = new Intent(SelectCarActivity.this, DriverBridgeWebViewActivity.class);
                intent.putExtra("web_url", H5UrlProvider.getLeaseRecordUrl());
                startActivity(intent);
            }
        });

        // The secondary menu item does the same with the vehicle record page.
        popupWindow.setSecondaryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8908, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                popupWindow.dismiss();
                Intent intent = new Intent(SelectCarActivity.this, DriverBridgeWebViewActivity.class);
                intent.putExtra("web_url", H5UrlProvider.getVehicleRecordUrl());
                startActivity(intent);
            }
        });

        titleBar.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8909, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The negative y offset of the title bar's height moves the popup up so it opens
                // over the title bar rather than below it.
                popupWindow.showAsDropDown(titleBar, 0, -titleBar.getHeight());
            }
        });
        titleBar.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8910, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        // Tapping the loading view retries by re-running initListeners. That repeats the title bar
        // setup and calls presenter.showLoading() again.
        linearLayout.setOnLoadingClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8911, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                initListeners();
            }
        });
        // Gives the adapter the listener built in initData; its onVehicleTypeClick forwards the
        // tapped type to onOptionSelected.
        adapter.itemClickListener = itemClickListener;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8886, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();
        presenter = new CarSelectPresenter(this);
        presenter.attachView(this);
        popupWindow = new ActionPopupWindow(this);
        adapter = new BindCarAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // When FastClickGuard reports a fast click, the tap is dropped before onOptionSelected.
        itemClickListener = new BindCarAdapter.ItemClickListener() {
            @Override
            public void onVehicleTypeClick(int vehicleType) {
                if (PatchProxy.proxy(new Object[]{vehicleType}, this, changeQuickRedirect, false, 8912, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (FastClickGuard.isFastClick()) {
                    return;
                }
                onOptionSelected(vehicleType);
            }
        };
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8887, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
        // Forces a normal, non-bold typeface on the right title text before the text and size are
        // set.
        titleBar.getRightTextView().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        titleBar.setRightText("车辆记录", getResources().getDimension(R.dimen.title_right_text_size));
        // Runs on first setup and again on each retry from the loading view.
        presenter.showLoading();
    }

    /**
     * position is the vehicle type from the tapped banner, 1 to 4, and any other value does
     * nothing. Type 1 calls presenter.hideLoading(), types 2 and 4 show a confirmation dialog, and
     * type 3 asks the presenter for the vehicle types of the account's service city. Each handled
     * type logs its own click event.
     */
    public void onOptionSelected(int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 8888, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        switch (position) {
            case 1:
                presenter.hideLoading();
                LogHelper.logDebug("", "XQ_xc_qzcclick", "");
                break;
            case 2:
                showConfirmDialog(0);
                LogHelper.logDebug("", "XQ_xc_qmcclick", "");
                break;
            case 3:
                try {
                    // serviceCityId is a string. For example "12" becomes 12 and is passed on. A
                    // null or non-numeric id throws, is caught and logged, and no presenter call
                    // is made.
                    int integer = Integer.parseInt(Account.get().serviceCityId);
                    presenter.showVehicleType(integer);
                    LogHelper.logDebug("", "XQ_xc_zycclick", "");
                } catch (Exception e) {
                    FileLogger.debug("线上选车", "城市id:" + Account.get().serviceCityId + "转化integer失败.");
                    e.printStackTrace();
                }

                break;
            case 4:
                showConfirmDialog(1);
                LogHelper.logDebug("", "XQ_xc_ljgdclick", "");
                break;
            default:
                break;
        }
    }

    /**
     * Position 0 shows the express vehicle prompt and, on confirmation, calls
     * presenter.showSelectedCity(0). Position 1 shows the long service prompt and calls
     * presenter.showAccountType(1). The parameter is final so the anonymous callback can read it.
     */
    private void showConfirmDialog(final int position) {
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 8889, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DialogUtils.showConfirmDialogWithOffsets(this, "", Gravity.CENTER, 0,
                position == 0 ? getResources().getString(R.string.express_vehicle_prompt) : getResources().getString(R.string.long_service_prompt),
                Gravity.LEFT, getResources().getString(R.string.contact), getResources().getString(R.string.cancel), 0, new ConfirmCallback() {
                    @Override
                    public void onResult(final Object data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8913, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // The callback data is unboxed as a boolean. Only a true result leads to a
                        // presenter call; false does nothing.
                        boolean mResult = (boolean) data;
                        if (mResult) {
                            if (position == 0) {
                                presenter.showSelectedCity(0);
                            } else if (position == 1) {
                                presenter.showAccountType(1);
                            }

                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    @Override
    public void onSelectCarInfo(final SelectCarInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 8890, new Class[]{SelectCarInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        showVehicleBanners(info);
    }

    private void showVehicleBanners(SelectCarInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 8891, new Class[]{SelectCarInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty banner list returns before showContent, leaving the layout in whatever
        // state it already had.
        if (info == null || info.vehicleBannerList == null || info.vehicleBannerList.size() == 0) return;
        linearLayout.showContent();
        // This is the same list object as info.vehicleBannerList, so the sorting and removal below
        // change the info object's list in place.
        ArrayList<SelectCarInfoItem> bannerInfos = info.vehicleBannerList;
        // Sorts ascending by sort. For example, items with sort 3, 1, 2 end up as 1, 2, 3. Equal
        // values compare as 0, so Collections.sort keeps their original relative order.
        Collections.sort(bannerInfos, new Comparator<SelectCarInfoItem>() {
            @Override
            public int compare(SelectCarInfoItem o1, SelectCarInfoItem o2) {
                return o1.sort < o2.sort ? -1 : o1.sort == o2.sort ? 0 : 1;
            }
        });
        // Removes items through the iterator because removing from the list inside a for-each loop
        // would throw ConcurrentModificationException. Items with showIdentification 0 are dropped
        // after sorting, so the kept ones stay in sort order.
        for (Iterator<SelectCarInfoItem> it = bannerInfos.iterator(); it.hasNext(); ) {
            SelectCarInfoItem selectCarInfoItem = it.next();
            if (selectCarInfoItem.showIdentification == 0) {
                it.remove();
            }
        }

        // The adapter receives the filtered list, which may be empty even though showContent has
        // already run.
        adapter.setItems(bannerInfos);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResult(boolean success, Object result) {
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), result}, this, changeQuickRedirect, false, 8892, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        if (linearLayout != null) {
            linearLayout.showError();
        }
    }

    @Override
    public void onIntentionInfo(IntentionInfo info, int type) {
        if (PatchProxy.proxy(new Object[]{info, Integer.valueOf(type)}, this, changeQuickRedirect, false, 8893, new Class[]{IntentionInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (info == null || TextUtils.isEmpty(info.hintDocument)) return;
        DialogUtils.showConfirmDialogWithOffsets(this, "", Gravity.CENTER, R.drawable.zc_float_icon_warm_prompt,
                info.hintDocument, Gravity.LEFT, getResources().getString(R.string.iknow), "", 0, null);
        if (type == 0) {
            LogHelper.logDebug("", "XQ_mcyx_cgtcshow", "");
        } else if (type == 1) {
            LogHelper.logDebug("", "XQ_ljgd_gctcshow", "");
        }
    }

    @Override
    public void onHadCarInfo(HadCarInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 8894, new Class[]{HadCarInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Shows the vehicle requirements text in a dialog with a dimension-based text size. A true
        // result from the dialog opens the vehicle info page in the web view.
        if (info == null || TextUtils.isEmpty(info.vehicleRequirements)) return;
        DialogUtils.showConfirmDialogWithTextSize(this, "车辆要求", Gravity.CENTER, 0,
                info.vehicleRequirements, Gravity.LEFT,
                getResources().getString(R.string.contact_service), "", 0, (int) getResources().getDimension(R.dimen.had_car_contact_dialog_text_size), new ConfirmCallback() {
                    @Override
                    public void onResult(final Object data) {
                        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8914, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        boolean mResult = (boolean) data;
                        if (mResult) {
                            Intent intent = new Intent(SelectCarActivity.this, DriverBridgeWebViewActivity.class);
                            intent.putExtra("web_url", H5UrlProvider.getVehicleInfoUrl());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
    }

    @Override
    public void onIdCardDateInfo(IdCardDateInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 8895, new Class[]{IdCardDateInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        photoFragment.closeDialog();
        Intent intent = new Intent(this, CompleteIDCardInfoActivity.class);
        intent.putExtra("idCardUrl", idCardUrl);
        if (info != null && !TextUtils.isEmpty(info.validityDate)) {
            intent.putExtra("validityDate", info.validityDate);
        } else {
            intent.putExtra("validityDate", "");
        }
        // Request code 108 is matched in onActivityResult, where RESULT_OK leads to
        // presenter.hideLoading().
        startActivityForResult(intent, 108);
    }

    @Override
    public void onMatchAccountPreInfo(MatchAccountPreInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 8896, new Class[]{MatchAccountPreInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (info == null) return;
        switch (info.checkStatus) {
            case -1:
                DialogUtils.showConfirmDialogWithOkText(SelectCarActivity.this, getString(R.string.no_permission_hint), getString(R.string.got_it), null);
                break;
            case 0:
                handleDetailStatus(info);
                break;
            case 1:
                openInfoPage();
                break;
            case 2:
                openMatchDetailPage(info);
                break;
            default:
                break;
        }
    }

    private void openMatchDetailPage(MatchAccountPreInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 8897, new Class[]{MatchAccountPreInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // The whole info object is serialized to JSON, converted to UTF-8 bytes and
            // Base64-encoded, then embedded in the page URL by getAccountAuthUrl.
            String encode = Base64.encodeToString(JSON.toJSONString(info).getBytes("UTF-8"), Base64.DEFAULT);
            Intent intent = new Intent(this, DriverBridgeWebViewActivity.class);
            intent.putExtra("web_url", H5UrlProvider.getAccountAuthUrl(encode));
            startActivity(intent);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the home web page; unlike openMatchDetailPage, it passes no data from the check.
     */
    private void openInfoPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8898, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(SelectCarActivity.this, DriverBridgeWebViewActivity.class);
        intent.putExtra("web_url", H5UrlProvider.getZucheHomeUrl());
        startActivity(intent);
    }

    /**
     * Branches on detailStatus. 1005 only toasts the description, and 1006 or 1007 offer the photo
     * picker. 24001 offers a call to the service center, and any other code shows the description
     * in a message dialog. detailStatusDes supplies the text in every branch.
     */
    private void handleDetailStatus(MatchAccountPreInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 8899, new Class[]{MatchAccountPreInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (info.detailStatus == 1005) {
            LogHelper.logDebug("", "XQ_xc_taostone", "");
            DialogUtils.showToast(info.detailStatusDes);
        } else if (info.detailStatus == 1006 || info.detailStatus == 1007) {

            LogHelper.logDebug("", "XQ_xc_cwtssshow", "");
            DialogUtils.showConfirmDialogWithButtons(this, info.detailStatusDes, getString(R.string.im_pic), getString(R.string.cancel), new ConfirmCallback() {
                @Override
                public void onResult(final Object data) {
                    if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8905, new Class[]{Object.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    boolean mResult = (boolean) data;
                    // A true result starts the ID card photo chain: picker, upload, validity
                    // lookup, then the completion screen.
                    if (mResult) {
                        LogHelper.logDebug("", "XQ_xc_cwtssqwsclick", "");
                        showPhotoPickerDialog();
                    }
                }

                @Override
                public void onDismiss() {

                }
            });
        } else if (info.detailStatus == 24001) {
            DialogUtils.showConfirmDialogWithButtons(this, info.detailStatusDes, getString(R.string.service_center),
                    getString(R.string.cancel), new ConfirmCallback() {
                        @Override
                        public void onResult(Object data) {
                            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 8906, new Class[]{Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            boolean result = (boolean) data;
                            if (result) {
                                // Dials the fixed number given here through IntentUtils.
                                IntentUtils.dial(SelectCarActivity.this, "4000000000");
                            }
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
        } else {
            LogHelper.logDebug("", "XQ_xc_cwtsfshow", "");
            DialogUtils.showMessageDialogWithButton(info.detailStatusDes, getString(R.string.got_it));
        }
    }

    private void showPhotoPickerDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8900, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Adds the fragment under the tag confirm_fragment into the fragment container and keeps
        // it in photoFragment for onActivityResult and onIdCardDateInfo. The picker dialog then
        // uses it for its take-photo and choose-from-photos options.
        photoFragment = addFragmentOnMainThread(PickPhotoFragment.class, "confirm_fragment", R.id.content_fragmentcontainer, true);
        photoFragment.setActivity(this);
        DialogUtils.showPickPhotoDialog(photoFragment, this, getString(R.string.s_take_photo), getString(R.string.s_choose_from_photos), null);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8901, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Dismisses the menu as the activity is destroyed, so a menu left open does not outlive
        // the activity's window.
        popupWindow.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 8902, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        Uri uri;
        switch (requestCode) {
            case 106:
                if (resultCode == Activity.RESULT_OK && photoFragment.photoUri != null) {
                    uploadPhoto(photoFragment.photoUri);
                }
                break;
            case 107:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    uri = data.getData();
                    uploadPhoto(uri);
                }
                break;
            case 108:
                if (resultCode == Activity.RESULT_OK) {
                    presenter.hideLoading();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Resolves the uri first and stops if that yields null. The 18 passed with the uri is handed
     * to the uploader as-is. uploader is final so the anonymous callback can read uploader.mUrl.
     */
    private void uploadPhoto(Uri uri) {
        if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 8903, new Class[]{Uri.class}, Void.TYPE).isSupported) {
            return;
        }
        Uri tmpUri = PhotoChooserActivity.resolveUri(getBaseContext(), uri);
        if (tmpUri == null) return;
        final FileUploadOperater uploader = new FileUploadOperater(this);
        uploader.setUploadUri(tmpUri, 18);
        uploader.executeRequest(new BaseOperater.DataCallback() {
            @Override
            public void onDataResult(boolean success, Object data) {
                if (PatchProxy.proxy(new Object[]{Byte.valueOf(success ? (byte) 1 : (byte) 0), data}, this, changeQuickRedirect, false, 8907, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (success) {
                    // On success the URL is stored before the presenter call so that
                    // onIdCardDateInfo can put it in its intent. An empty URL is still stored, but
                    // no presenter call is made. A failed upload leaves the previous value in
                    // place.
                    idCardUrl = uploader.mUrl;
                    if (!TextUtils.isEmpty(idCardUrl)) {
                        presenter.showValidityDate(idCardUrl);
                    }
                }
            }
        }, true);
    }


}
