/*
 * Callbacks that a screen for the empty-dispatch task implements: lifecycle hooks, a loading
 * indicator switch and a map status listener setter.
 */
package unnamed;

import android.os.Bundle;

import com.ixratia.ucar.todotask.emptydispatch.view.TaskStatusView;

/**
 * Description: 界面回调方法
 */
public interface EmptyDispatchTaskView {
    void initView();

    void onCreate(Bundle bundle);

    void onDestroy();

    void onPause();

    void onResume();

    void onSaveInstanceState(Bundle bundle);

    void setLoadingVisible(boolean visible);

    void setStatusListener(TaskStatusView.MapInfo mapInfo);
}
