/*
 * Backs a list of offline-map cities as a tree with three fixed groups: current city, hot cities,
 * and provinces with their cities. The tree is built from a map of OfflineCityItem lists and
 * flattened into rows for the list view. CityTreeModel holds a filter text; while that text is
 * non-empty, rows come from the model's filtered list instead of the tree. Each row is inflated
 * according to its node type. City rows also show a download state, which is looked up by city
 * name in the offline map manager. Clicks on row widgets go to the context, so the context must
 * implement View.OnClickListener.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.ixratia.ucar.R;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class CityListAdapter extends BaseAdapter implements Observer {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Invisible container whose three children are the group nodes; getItem offsets by one to step
     * past it.
     */
    private TreeNode rootGroup;
    private TreeNode provinceGroup;
    private TreeNode hotCityGroup;
    private TreeNode currentCityGroup;
    private CityTreeModel treeModel;

    /**
     * Must contain the keys "当前城市", "热门城市" and "省份", each mapped to a non-null list, because the
     * tree builders call get() on them and dereference the result without a check.
     */
    private Map<String, List<OfflineCityItem>> cityGroups;
    /**
     * Keeps the current filter text and the entries that matched it; the adapter reads isFiltering
     * and getItems to choose between filtered rows and tree rows.
     */
    public static class CityTreeModel extends Observable {
        public static ChangeQuickRedirect changeQuickRedirect;
        private CityFilter filterCallback;
        /**
         * Reused across filter changes: refreshItems clears it and lets the callback refill it, so
         * callers holding the list see the new contents.
         */
        private List<CityFilter> filteredItems;
        private String filterText;
        private boolean filtering;

        public CityTreeModel() {
            this.filteredItems = new ArrayList<>();
        }

        public void setFilterCallback(CityFilter filterCallback) {
            this.filterCallback = filterCallback;
        }

        /**
         * Recomputed on every call: true exactly when filterText is non-null and non-empty.
         */
        public boolean isFiltering() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7828, new Class[0], Boolean.TYPE);
            if (!patchProxyResult.isSupported) {
                this.filtering = false;
                if (!TextUtils.isEmpty(this.filterText)) {
                    this.filtering = true;
                }
                return this.filtering;
            }
            return ((Boolean) patchProxyResult.result).booleanValue();
        }

        public List<CityFilter> getItems() {
            return this.filteredItems;
        }

        /**
         * Requires filterCallback to be set first; the adapter sets it in buildTree, which runs
         * from the constructor through setData.
         */
        public void refreshItems() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7829, new Class[0], Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
            this.filteredItems.clear();
            this.filterCallback.filterCities(this.filterText, this.filteredItems);
        }

        /**
         * A null or empty string clears filterText without refreshing items or notifying, so
         * isFiltering turns false and rows come from the tree again. Setting the same text twice,
         * for example "bj" then "bj", does nothing the second time. Only a new non-empty text
         * refills the list.
         */
        public void setFilterText(String str) {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 7830, new Class[]{String.class}, Void.TYPE);
            if (patchProxyResult.isSupported) {
                return;
            }
            if (TextUtils.isEmpty(str)) {
                this.filterText = null;
            } else if (!str.equals(this.filterText)) {
                this.filterText = str;
                refreshItems();
                notifyObservers();
            }
        }
    }

    /**
     * When true, cities in download state 4 get the larger title text size and a hidden gap view,
     * whether or not they are hot.
     */
    private boolean compactMode = false;

    /**
     * Builds the whole tree at once: setData stores the map and calls buildTree, which also sets
     * the filter callback before any filtering can happen.
     */
    public CityListAdapter(Context context, Map<String, List<OfflineCityItem>> cityItemMap, boolean compactMode) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);

        // 初始化树状结构
        this.rootGroup = new TreeNode(0, "不显示");
        // Set to true so that the counts and lookups that rely on expanded nodes reach down into
        // the groups.
        this.rootGroup.expanded = true; // 根节点始终展开

        // 初始化树状模型
        this.treeModel = new CityTreeModel();
        // Registers this adapter with its own model; finalize removes the registration.
        this.treeModel.addObserver(this);
        this.compactMode = compactMode;
        setData(cityItemMap);
    }

    /**
     * Replaces all three group nodes on each call, so any earlier expand or collapse state of
     * provinces is lost. The groups are added to the root in a fixed order: current city, hot
     * cities, provinces.
     */
    private void buildTree() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7816, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 清除现有树结构
        this.rootGroup.children.clear();

        // 构建当前城市组
        this.currentCityGroup = new TreeNode(0, "当前城市");
        this.currentCityGroup.expanded = true;
        addCurrentCity();

        // 构建热门城市组
        this.hotCityGroup = new TreeNode(0, "热门城市");
        this.hotCityGroup.expanded = true;
        addHotCities();

        // 构建省份组
        this.provinceGroup = new TreeNode(0, "省份");
        this.provinceGroup.expanded = true;
        addProvinces();

        // 添加到根节点
        this.rootGroup.children.add(this.currentCityGroup);
        this.rootGroup.children.add(this.hotCityGroup);
        this.rootGroup.children.add(this.provinceGroup);

        // 设置过滤回调
        this.treeModel.setFilterCallback(this.rootGroup);
    }

    /**
     * Rebuilds the tree from the new map and then asks the list view to redraw.
     */
    public void setData(Map<String, List<OfflineCityItem>> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 7817, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        this.cityGroups = data;
        buildTree();
        notifyDataSetChanged();
    }

    /**
     * Adds at most one node, taken from the first item of the current-city list; an empty list
     * adds nothing and leaves the group with no children.
     */
    private void addCurrentCity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7818, new Class[0], Void.TYPE).isSupported || this.cityGroups.get("当前城市").isEmpty()) {
            return;
        }

        // 直接添加当前城市节点
        TreeNode currentCityNode = new TreeNode(2, this.cityGroups.get("当前城市").get(0).city.getCity());
        currentCityNode.controller = this.cityGroups.get("当前城市").get(0);
        currentCityNode.pinyin = currentCityNode.controller.city.getJianpin();
        currentCityNode.initials = currentCityNode.controller.city.getPinyin();
        this.currentCityGroup.children.add(currentCityNode);
    }

    /**
     * Each hot city becomes a type-2 leaf whose controller is the OfflineCityItem; createView
     * later reads controller.city and controller.hot from it.
     */
    private void addHotCities() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7819, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (OfflineCityItem hotCity : this.cityGroups.get("热门城市")) {
            TreeNode hotCityNode = new TreeNode(2, hotCity.city.getCity());
            hotCityNode.pinyin = hotCity.city.getJianpin();
            hotCityNode.initials = hotCity.city.getPinyin();
            hotCityNode.controller = hotCity;
            this.hotCityGroup.children.add(hotCityNode);
        }
    }

    /**
     * Each province becomes a type-1 node, and its getChildren() items become type-2 children. A
     * province with no children still gets a row.
     */
    private void addProvinces() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7820, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (OfflineCityItem provinceItem : this.cityGroups.get("省份")) {
            TreeNode provinceNode = new TreeNode(1, provinceItem.province.getProvinceName());
            provinceNode.controller = provinceItem;
            this.provinceGroup.children.add(provinceNode);

            // 添加城市到省份节点
            for (OfflineCityItem cityItem : provinceItem.getChildren()) {
                TreeNode cityNode = new TreeNode(2, cityItem.city.getCity());
                cityNode.pinyin = cityItem.city.getJianpin();
                cityNode.initials = cityItem.city.getPinyin();
                cityNode.controller = cityItem;
                provinceNode.children.add(cityNode);
            }
        }
    }

    /**
     * In filter mode the count is the size of the filtered list; otherwise it is the number of
     * expanded rows below the root, as counted by rootGroup.
     */
    @Override
    public int getCount() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7821, new Class[0], Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        if (this.treeModel.isFiltering()) {
            return this.treeModel.getItems().size();
        } else {
            return this.rootGroup.getExpandedChildCount();
        }
    }

    /**
     * In filter mode this returns the whole filtered list rather than one entry, which is why
     * getView reads filtered rows from the model directly.
     */
    @Override
    public Object getItem(int i) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 7822, new Class[]{Integer.TYPE}, Object.class);
        if (patchProxyResult.isSupported) {
            return patchProxyResult.result;
        }
        if (this.treeModel.isFiltering()) {
            return this.treeModel.getItems();
        }
        return this.rootGroup.getItemAt(i + 1); // +1 跳过根节点

    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Looks up the node for row i and also the node for row i+1, which createView uses to decide
     * on the divider line; the last row passes null.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 7823, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        // 获取当前节点和下一个节点
        TreeNode node;
        TreeNode prevNode = null;

        if (this.treeModel.isFiltering()) {
            node = (TreeNode) this.treeModel.getItems().get(i);
            if (i < getCount() - 1) {
                prevNode = (TreeNode) this.treeModel.getItems().get(i + 1);
            }
        } else {
            node = (TreeNode) getItem(i);
            if (i < getCount() - 1) {
                prevNode = (TreeNode) getItem(i + 1);
            }
        }

        // 创建或重用视图
        return createView(view, node, prevNode);
    }

    /**
     * The third parameter is the node of the row below. Group and province rows are always
     * inflated fresh. A city row reuses the given view only when that view is non-null and tagged:
     * city roots are tagged with the city name, while group and province roots are not, so a
     * recycled header view is never reused for a city.
     */
    private View createView(View view, TreeNode node, TreeNode treeNode) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{view, node, treeNode}, this, changeQuickRedirect, false, 7824, new Class[]{View.class, TreeNode.class, TreeNode.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        switch (node.type) {
            case 0:
                // 使用 group_item.xml 布局
                view = this.layoutInflater.inflate(R.layout.group_item, null);
                ((TextView) view.findViewById(R.id.cityTextView)).setText(node.title);
                break;
            case 1:
                // 使用 province_item.xml 布局
                view = this.layoutInflater.inflate(R.layout.province_item, null);
                // The click handler receives the province node through the tag on the arrow area.
                view.findViewById(R.id.arrow_click_area).setTag(node);
                // Throws ClassCastException if the context does not implement
                // View.OnClickListener; the same cast is used for city rows.
                view.findViewById(R.id.arrow_click_area).setOnClickListener((View.OnClickListener) this.context);
                TextView provinceNameTextView = (TextView) view.findViewById(R.id.cityTextView);

                if (node.expanded) {
                    view.findViewById(R.id.province_expand_imageview).setBackgroundResource(R.drawable.province_expand_1);
                } else {
                    view.findViewById(R.id.province_expand_imageview).setBackgroundResource(R.drawable.province_collapse_1);
                }

                provinceNameTextView.setText(node.title);

                // 处理分隔线
                if (treeNode != null && treeNode.type == 0) {
                    // The divider is hidden when the next row is a group header; on the last row
                    // the next node is null, so the divider stays visible.
                    view.findViewById(R.id.cityMargin).setVisibility(View.INVISIBLE);
                } else {
                    view.findViewById(R.id.cityMargin).setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (view == null || view.getTag() == null) {
                    // 使用 city_item.xml 布局
                    view = this.layoutInflater.inflate(R.layout.city_item, null);
                }
                // Tagging the root with the city name marks this view as reusable for later city
                // rows; the two click areas carry the same name so the click handler can tell
                // which city was clicked.
                view.setTag(node.controller.city.getCity());
                view.findViewById(R.id.download_layout).setTag(node.controller.city.getCity());
                view.findViewById(R.id.download_layout).setOnClickListener((View.OnClickListener) this.context);
                view.findViewById(R.id.cityMapLaoutOrdl).setTag(node.controller.city.getCity());
                view.findViewById(R.id.cityMapLaoutOrdl).setOnClickListener((View.OnClickListener) this.context);

                TextView cityNameTextView = (TextView) view.findViewById(R.id.cityTextView);
                cityNameTextView.setText(node.title);
                View hotCityDivider = view.findViewById(R.id.hotCitiesGapView);
                // Hot cities get the title text size and a GONE gap; other cities get the
                // sub-title size and an INVISIBLE gap, which keeps its space in the layout.
                if (node.controller.hot) {
                    // COMPLEX_UNIT_PX matches the pixel value returned
                    // by getDimension.
                    cityNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.omap_item_title_text_size));
                    hotCityDivider.setVisibility(View.GONE);
                } else {
                    cityNameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.omap_item_sub_title_text_size));
                    hotCityDivider.setVisibility(View.INVISIBLE);
                }

                // 处理分隔线
                if (treeNode != null && treeNode.type == 0) {
                    view.findViewById(R.id.cityMargin).setVisibility(View.INVISIBLE);
                } else {
                    view.findViewById(R.id.cityMargin).setVisibility(View.VISIBLE);
                }


                // 更新城市状态
                updateCityState(view, node);
                break;
            default:
                break;
        }

        return view;
    }

    /**
     * Reads the state, progress and size from the manager's own item for this city name, not from
     * the node's OfflineMapCity. That lookup must return non-null, or getState throws. Each branch
     * sets the visibility of the status text and of the three action layouts itself, because a
     * reused view can carry any earlier state.
     */
    private void updateCityState(View view, TreeNode node) {
        if (PatchProxy.proxy(new Object[]{view, node}, this, changeQuickRedirect, false, 7825, new Class[]{View.class, TreeNode.class}, Void.TYPE).isSupported) {
            return;
        }
        // 更新城市下载状态

            OfflineMapCity offlineCityItem = node.controller.city;
            OfflineMapCity localItem = DriverServiceHolder.getInstance().getManager().getOfflineMapManager().getItemByCityName(offlineCityItem.getCity());
            int city_item_status = localItem.getState();

            // 更新UI
            Resources resources = this.context.getResources();


            TextView cityNameTextview = (TextView) view.findViewById(R.id.city_item_status_msg);
            switch (city_item_status) {
                case 0:
                    view.findViewById(R.id.cityMapLaoutOrdl).setVisibility(View.INVISIBLE);
                    view.findViewById(R.id.download_layout).setVisibility(View.INVISIBLE);
                    view.findViewById(R.id.download_layout_ok).setVisibility(View.INVISIBLE);
                    // States 0 and 1 format the item's completeCode into their status strings;
                    // states 2 and 3 format its size in megabytes instead.
                    cityNameTextview.setText(resources.getString(R.string.omap_state_loading, localItem.getcompleteCode()));
                    cityNameTextview.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    view.findViewById(R.id.download_layout).setVisibility(View.INVISIBLE);
                    view.findViewById(R.id.cityMapLaoutOrdl).setVisibility(View.INVISIBLE);
                    view.findViewById(R.id.download_layout_ok).setVisibility(View.INVISIBLE);
                    cityNameTextview.setText(resources.getString(R.string.omap_state_unzip, localItem.getcompleteCode()));
                    cityNameTextview.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    view.findViewById(R.id.download_layout).setVisibility(View.INVISIBLE);
                    view.findViewById(R.id.cityMapLaoutOrdl).setVisibility(View.INVISIBLE);
                    view.findViewById(R.id.download_layout_ok).setVisibility(View.INVISIBLE);
                    cityNameTextview.setText(resources.getString(R.string.omap_state_success, Float.valueOf(bytesToMb(localItem.getSize()))));
                    cityNameTextview.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    view.findViewById(R.id.download_layout).setVisibility(View.INVISIBLE);
                    view.findViewById(R.id.cityMapLaoutOrdl).setVisibility(View.INVISIBLE);
                    view.findViewById(R.id.download_layout_ok).setVisibility(View.INVISIBLE);
                    cityNameTextview.setText(resources.getString(R.string.omap_state_waiting, Float.valueOf(bytesToMb(localItem.getSize()))));
                    cityNameTextview.setVisibility(View.VISIBLE);
                    break;
                // Shows the size, for example 5242880 bytes as "5.0M", and makes
                // download_layout_ok the only visible action layout.
                case 4:
                    cityNameTextview.setText(String.format("%.1fM", Float.valueOf(bytesToMb(localItem.getSize()))));
                    cityNameTextview.setVisibility(View.VISIBLE);

                // Overrides the text size and gap that createView has just set for non-hot cities.
                if (compactMode) {
                        ((TextView) view.findViewById(R.id.cityTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.omap_item_title_text_size));
                        view.findViewById(R.id.hotCitiesGapView).setVisibility(View.GONE);
                }

                view.findViewById(R.id.download_layout).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.cityMapLaoutOrdl).setVisibility(View.INVISIBLE);
                view.findViewById(R.id.download_layout_ok).setVisibility(View.VISIBLE);


                    break;
                // Any other state shows the size and offers download_layout as the only action.
                default:
                    cityNameTextview.setText(String.format("%.1fM", Float.valueOf(bytesToMb(localItem.getSize()))));
                    cityNameTextview.setVisibility(View.VISIBLE);
                    view.findViewById(R.id.cityMapLaoutOrdl).setVisibility(View.INVISIBLE);
                    view.findViewById(R.id.download_layout).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.download_layout_ok).setVisibility(View.INVISIBLE);

                    break;
            }
        }
    /**
     * Divides by 1048576 (1024 × 1024); for example, 1572864 bytes gives 1.5.
     */
    private float bytesToMb(long size) {
        return ((float) size) / 1048576.0f;
    }

    public CityTreeModel getTreeModel() {
        return this.treeModel;
    }

    /**
     * Only writes a debug log line; the list is not redrawn here.
     */
    @Override
    public void update(Observable observable, Object obj) {
        if (PatchProxy.proxy(new Object[]{observable, obj}, this, changeQuickRedirect, false, 7826, new Class[]{Observable.class, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        FileLogger.debug("DCar", "AMapExpandableListAdapter updated");
    }

    /**
     * super.finalize runs first, and then observers are detached from the model.
     */
    @Override
    public void finalize() throws Throwable {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7827, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.finalize();
        this.treeModel.deleteObservers();
    }

    /**
     * Implementations append to the given list the entries that match the text; refreshItems
     * empties the list before each call.
     */
    public interface CityFilter {
        void filterCities(String str, List<CityFilter> list);
    }
}
