/*
 * Runs a vehicle appearance photo task: the entry from the "data" intent extra supplies a list of
 * items, each holding a photo url once taken, shown in a grid. The cache is merged into the list
 * when the grid is filled and again when request 17 returns result 18, and updateSaveButton then
 * counts taken photos to set the static mType and the save button's label. The save button uses
 * mType either to open the camera for every item still missing a photo or, once all are taken, to
 * upload a JSON map of appearance type to url. A successful upload clears the shared cache and
 * closes the activity.
 */
package com.ixratia.ucar.todotask.appearance;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.ixratia.core.utils.ViewInject;
import com.ixratia.ucar.R;
import com.ixratia.ucar.activity.base.BaseActivity;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;
import com.ixratia.ucar.todotask.appearance.entry.AppearanceTaskEntry;
import com.ixratia.ucar.utils.DialogUtils;
import com.ixratia.ucar.view.TitleBar;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppearanceAdapter;
import unnamed.AppearanceCache;
import unnamed.AppearanceUploader;
import unnamed.FastClickGuard;

/**
 * <pre>
 * 车辆外观拍照任务
 * </pre>
 */
public class AppearanceTaskActivity extends BaseActivity {
    /**
     * When PatchProxy reports isSupported for a method, that method returns right away and skips
     * its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

  @ViewInject(AI = false, value = "gridview")
  private GridView gridview;

  @ViewInject("notice_tv")
  private TextView mNoticeTv;

  @ViewInject("btn_save")
  private Button mButtonSave;

  /**
   * Replaced in parseIntent when the intent carries a "data" extra.
   */
  AppearanceTaskEntry taskEntry = new AppearanceTaskEntry();
  /**
   * After fillGrid this is the same list object as taskEntry.appearanceVo; it is what mergeCache,
   * the adapter, the camera launchers, the button counter and buildUploadJson all work on.
   */
  ArrayList<AppearanceTaskEntry.Item> list = new ArrayList<>();
  AppearanceAdapter adapter = new AppearanceAdapter(this);

  /**
   * Static, so shared by every instance: 1 means no photo taken, 2 some, 3 all; written by
   * parseIntent and updateSaveButton and read by the save button.
   */
  public static int mType;

  @ViewInject("titlebar")
  private TitleBar titlebar;

  @Override
  public void onCreate(Bundle savedInstanceState) {
      if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 10578,
              new Class[]{Bundle.class}, Void.TYPE).isSupported) {
          return;
      }
      super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_appearance_layout);
    // Pans the window for the keyboard and keeps the keyboard hidden when the screen opens.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
  }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10579,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStart();
        // Portrait is requested again on every start and restart.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10580,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onRestart();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  }

  @Override
  public void parseIntent(Intent intent) {
      if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 10581,
              new Class[]{Intent.class}, Void.TYPE).isSupported) {
          return;
      }
      super.parseIntent(intent);
      if (intent.hasExtra("data")) {
      taskEntry = (AppearanceTaskEntry) intent.getExtras().getSerializable("data");
    }

    // Each launch starts in the no-photo state until updateSaveButton recounts.
    mType = 1;
  }

  @Override
  public void initListeners() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10582,
              new Class[0], Void.TYPE).isSupported) {
          return;
    }

    // The grid is filled during listener setup; with no items it closes the activity instead.
    fillGrid();
  }

  private void fillGrid() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10583,
              new Class[0], Void.TYPE).isSupported) {
          return;
      }
      // A null entry, a null item list or an empty list closes the activity, since there is
      // nothing to photograph.
      if (taskEntry == null || taskEntry.appearanceVo == null || taskEntry.appearanceVo.size() <= 0) {
      finish();
      return;
    }

    list = taskEntry.appearanceVo;
    // Merged before the adapter gets the list so cached photos show up and count toward the button
    // state.
    AppearanceCache.mergeCache(list);
    gridview.setVisibility(View.VISIBLE);
    adapter.setData(list);
    gridview.setAdapter(adapter);

    updateSaveButton();

    showNotice();
  }

  private void showNotice() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10584,
              new Class[0], Void.TYPE).isSupported) {
          return;
      }
      // expiredTime is formatted into the description and then located so only that text is bold;
      // indexOf finds its first occurrence in the string.
      String str = getResources().getString(R.string.appearance_description, taskEntry.expiredTime);
    SpannableString spannableString = new SpannableString(str);
    int start = str.indexOf(taskEntry.expiredTime);
    spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, start + taskEntry.expiredTime.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    mNoticeTv.setText(spannableString);
  }

  @Override
  public void initViews() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10585,
              new Class[0], Void.TYPE).isSupported) {
          return;
      }
      super.initViews();

    adapter.setOnItemClickListener(new AppearanceAdapter.OnItemClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onItemClick(View view, int position) {
            if (PatchProxy.proxy(new Object[]{view, position}, this, changeQuickRedirect, false, 10592,
                    new Class[]{View.class, int.class}, Void.TYPE).isSupported) {
                return;
            }

            // Taps that FastClickGuard flags as fast clicks are dropped so the camera is not
            // opened twice.
            if (!FastClickGuard.isFastClick()) {
                openCameraAt(position);
            }
        }
    });

    titlebar.setLeftOnClickListener(new View.OnClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
          public void onClick(View v) {
              if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10593,
                      new Class[]{View.class}, Void.TYPE).isSupported) {
                  return;
              }

              finish();
        }
    });

    mButtonSave.setOnClickListener(new View.OnClickListener() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
        public void onClick(View v) {
              if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10594,
                      new Class[]{View.class}, Void.TYPE).isSupported) {
                  return;
              }
              if (FastClickGuard.isFastClick()) {
                  return;
              }

            // States 1 and 2 open the camera for missing photos, 3 uploads, and any other value
            // does nothing.
            if (mType == 1 || mType == 2) {
                openCameraForMissing();
            } else if (mType == 3) {
                uploadAppearance();
            }
        }
    });
  }

  private void openCameraAt(int position) {
      if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 10586,
              new Class[]{int.class}, Void.TYPE).isSupported) {
          return;
      }
      // The tapped item always goes first, even if it already has a photo, so it can be retaken.
      ArrayList<AppearanceTaskEntry.Item> items = new ArrayList<>();
    items.add(list.get(position));

    int size = list.size();
    // Walks the rest of the list forward from the tapped item, wrapping past the end, and adds
    // only items without a url; for size 4 and position 2 the indices visited are 3, 0, 1.
    for (int i = 1; i < size; ++i) {
      AppearanceTaskEntry.Item item = list.get((position + i) % size);
      if (TextUtils.isEmpty(item.url)) {
        items.add(item);
      }
    }

    CameraActivity.startForPhotoList(this, items, taskEntry.recordNum);
  }

  private void openCameraForMissing() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10587,
              new Class[0], Void.TYPE).isSupported) {
          return;
      }
      // Collects every item with no url in list order; with all photos taken the list passed on is
      // empty.
      ArrayList<AppearanceTaskEntry.Item> items = new ArrayList<>();

    int size = list.size();
    for (int i = 0; i < size; ++i) {
      AppearanceTaskEntry.Item item = list.get(i);
      if (TextUtils.isEmpty(item.url)) {
        items.add(item);
      }
    }

    CameraActivity.startForPhotoList(this, items, taskEntry.recordNum);
  }

  private void uploadAppearance() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10588,
              new Class[0], Void.TYPE).isSupported) {
          return;
      }
      // The JSON is built once before the request, so later grid changes do not alter what is
      // sent.
      JSONObject uploadJson = buildUploadJson();
    final AppearanceUploader uploader = new AppearanceUploader(this);
    uploader.setUploadData(uploadJson, taskEntry.recordNum);
      uploader.execute(new BaseOperater.DataCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
          public void onDataResult(boolean result, Object data) {
              if (PatchProxy.proxy(new Object[]{new Byte(result ? (byte) 1 : (byte) 0), data}, this,
                      changeQuickRedirect, false, 10595,
                      new Class[]{boolean.class, Object.class}, Void.TYPE).isSupported) {
                  return;
              }

              // A false result does nothing, leaving the activity open for another try.
              if (result) {
              // With a server message, it is shown and the activity closes only if closeOnSuccess
              // is set; without one, a default uploaded text is shown and the activity always
              // closes.
              if (!TextUtils.isEmpty(uploader.message)) {
                DialogUtils.showToast(uploader.message);
                if (uploader.closeOnSuccess) {
                  // The static cache is emptied and then set to null before closing, so it holds
                  // none of this task's photos afterwards.
                  if (AppearanceCache.cachedList != null) {
                    AppearanceCache.cachedList.clear();
                  }
                  AppearanceCache.cachedList = null;
                  finish();
                }
              } else {
                DialogUtils.showToast(getString(R.string.hasbeen_upload_pic));
                if (AppearanceCache.cachedList != null) {
                  AppearanceCache.cachedList.clear();
                }
                AppearanceCache.cachedList = null;
                finish();
              }

            }
          }
    });
  }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 10589,
                new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

    // Only request 17 with result 18 and a non-null Intent refreshes the grid; any other result
    // leaves the list as it was.
    switch (requestCode) {
      case 17:
        switch (resultCode) {
          case 18:
            if (data != null) {
              // Re-merges the cache into the list, refreshes the adapter, then recounts the button
              // state.
              AppearanceCache.mergeCache(list);
              adapter.setData(list);

              updateSaveButton();
            }
            break;
          default:
            break;
        }
        break;
      default:
        break;
    }
  }

  private void updateSaveButton() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10590,
              new Class[0], Void.TYPE).isSupported) {
          return;
      }
      // Counts items with a non-empty url; for 5 items, 0 photos give mType 1, 3 give mType 2 and
      // 5 give mType 3.
      int imageCount = 0;
    for (AppearanceTaskEntry.Item item : list) {
      if (!TextUtils.isEmpty(item.url)) {
        ++imageCount;
      }
    }

    if (imageCount <= 0) {
      mType = 1;
      mButtonSave.setText("立即拍照");
    } else {
      if (imageCount >= list.size()) {
        mType = 3;
        mButtonSave.setText("拍照完成，确认上传");
      } else {
        mType = 2;

        mButtonSave.setText("继续拍照");
      }
    }
  }

    public JSONObject buildUploadJson() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this,
                changeQuickRedirect, false, 10591, new Class[0], JSONObject.class);
        if (proxyResult.isSupported) {
            return (JSONObject) proxyResult.result;
        }

        // Keys are each item's appearanceType as a string and values its url; items without a url
        // are left out, and a later item with the same type overwrites the earlier one.
        JSONObject root = new JSONObject();
        for (int idx = 0; idx < list.size(); ++idx) {
          AppearanceTaskEntry.Item item = list.get(idx);
        if (TextUtils.isEmpty(item.url)) {
          continue;
        }

        try {
          root.put(String.valueOf(item.appearanceType), item.url);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }

    return root;
  }
}
