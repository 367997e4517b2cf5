package unnamed;

import com.ixratia.core.common.checkabnormal.entry.CheckItem;
import com.ixratia.core.common.checkabnormal.mapi.CheckInfo;

import java.util.List;

/**
 * Pairs the abnormal-check screen with the presenter that loads its items.
 */
public interface CheckAbnormalContract {

	interface CheckAbnormalView extends BasePresenter<CheckAbnormalPresenter> {
		// 显示检测项目
		void showCheckInfo(CheckInfo checkInfo);
		void onCheckComplete();
	}
	
	interface CheckAbnormalPresenter extends BaseView<CheckAbnormalView> {
		//加载检测信息
		void loadCheckInfo();
		
		/**
		 * Builds items from fetched check info. The default list needs none.
		 */
		List<CheckItem> getCheckItems(CheckInfo checkInfo);
		
		List<CheckItem> getDefaultCheckItems();

		/** The driver's work state changed while the check is shown: the check runs again. */
		void onWorkStateUpdated();

	}
}
