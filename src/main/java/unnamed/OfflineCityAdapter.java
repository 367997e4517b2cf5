/*
 * Builds and shows the city list for offline map downloads, backed by an MKOfflineMap. In update
 * mode the constructor lists only finished downloads, as flat leaves under a root. Otherwise it
 * sorts the full offline city list into three expanded groups: current city, hot cities, and
 * provinces holding their cities. The CityNode tree is flattened on demand, with getCount and
 * getItem walking expanded nodes, or reading the flat match list once setSearchKeyword is given a
 * keyword. getView picks a layout by node type, and bindDownloadState sets each city row's size
 * text and buttons from the map's current update info.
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

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OfflineCityAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Matched by exact name in fillCityGroups. A record named here joins the hot group unless it
     * is the current city, which is tested first.
     */
    protected final static String[] hotCities = { "全国基础包", "上海市", "北京市",
            "广州市", "深圳市" };

    private boolean isUpdateMode = false;
    private Context context;
    private LayoutInflater inflater;
    private CityNode rootNode;

    // 当前城市
    public static int currentCityId;
    // 当前城市大小
    public static int currentCitySize;
    // 当前城市名称
    public static String currentCityName;

    /**
     * One node of the display tree. A node counts as one row for itself plus, when expanded, the
     * rows of all its children, so row positions are pre-order indices over the expanded part of
     * the tree.
     */
    public class CityNode {
        public static ChangeQuickRedirect changeQuickRedirect;
        // 0: group header, 1: province, 2: city
        private int type;
        private String title;
        private List<CityNode> children;
        public boolean expanded = false;
        private int size;
        /**
         * True for cities placed directly under a group or the root. False for cities nested under
         * a province, which getItemView draws with smaller text.
         */
        private boolean isLeafCity = false;
        public int cityID;

        public CityNode(int type, String title) {
            this.type = type;
            this.title = title;
            children = new ArrayList<>();
        }

        /**
         * Index 0 is this node. Otherwise one is taken off for this row, and each child's row
         * count is subtracted in turn until a child returns a node. Example: an expanded province
         * with three cities and index 2 becomes 1; the first city returns null and takes off 1,
         * leaving 0, so the second city is returned. An index past the end, or any index above 0
         * on a collapsed node, gives null.
         */
        public CityNode getItemAt(int index) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 7856, new Class[]{int.class}, CityNode.class);
            if (proxyResult.isSupported) {
                return (CityNode) proxyResult.result;
            }
            CityNode foundCityNode = null;
            if (index == 0) {
                foundCityNode = this;
            } else {
                --index;
                for (CityNode node : children) {
                    if (expanded) {
                        foundCityNode = node.getItemAt(index);
                    }
                    if (foundCityNode != null) {
                        break;
                    }

                    index -= node.getItemCount();
                }
            }
            return foundCityNode;
        }

        /**
         * A collapsed node adds none of its descendants, even though its children list stays
         * filled.
         */
        public int getChildItemCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7857, new Class[]{}, int.class);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
            int count = 0;
            if (expanded) {
                for (CityNode node : children) {
                    count += node.getItemCount();
                }
            }
            return count;
        }

        public int getItemCount() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7858, new Class[]{}, int.class);
            if (proxyResult.isSupported) {
                return (int) proxyResult.result;
            }
            return 1 + getChildItemCount();
        }

        /**
         * Adds every matching node in this subtree, in pre-order, to the adapter's searchResults,
         * which setSearchKeyword creates before calling this. Expanded flags are ignored, so
         * cities inside collapsed provinces are found, and group headers and provinces are tested
         * as well as cities.
         */
        public void collectMatches(String query) {
            if (PatchProxy.proxy(new Object[]{query}, this, changeQuickRedirect, false, 7859, new Class[]{String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (type == 2) {
                if (matchesQuery(query, title)) {
                    searchResults.add(this);
                }
            } else {
                if (matchesQuery(query, title)) {
                    searchResults.add(this);
                }
                for (CityNode child : children) {
                    child.collectMatches(query);
                }
            }
        }

        /**
         * A null or empty query matches every title. Otherwise the title must start with the
         * lowercased query, and the title itself is compared unchanged.
         */
        public boolean matchesQuery(String query, String str) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{query, str}, this, changeQuickRedirect, false, 7860, new Class[]{String.class, String.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return (boolean) proxyResult.result;
            }
            if (!TextUtils.isEmpty(query)) {
                return str.startsWith(query.toLowerCase());
            }
            return true;
        }
    }

    /**
     * These three groups are created only in browse mode and stay null in update mode.
     */
    private CityNode currentCityGroup;
    private CityNode hotCityGroup;
    private CityNode provinceGroup;
    private boolean isSearching;
    /**
     * Created on the first non-empty keyword, then cleared and reused for later searches.
     */
    private List<CityNode> searchResults;

    private MKOfflineMap offlineMap = null;

    public OfflineCityAdapter(Context context, boolean isUpdateMode, MKOfflineMap offlineMap) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.isUpdateMode = isUpdateMode;
        // The root is expanded but never shown. getCount counts only its descendants, and getItem
        // adds one to skip it.
        rootNode = new CityNode(0, "");
        rootNode.expanded = true;
        this.offlineMap = offlineMap;
        if (isUpdateMode) {
            List<MKOLUpdateElement> localMapList = offlineMap.getAllUpdateInfo();
            addDownloadedItems(localMapList);
        } else {
            List<MKOLSearchRecord> allCityList = offlineMap.getOfflineCityList();
            buildCityTree(allCityList);
        }
    }

    private void addDownloadedItems(List<MKOLUpdateElement> allCityList) {
        // A null or empty list returns early, leaving the root without children, so getCount is 0.
        // Only FINISHED entries become rows; their size field stays 0 because the finished branch
        // of bindDownloadState shows the size from the update info.
        if (PatchProxy.proxy(new Object[]{allCityList}, this, changeQuickRedirect, false, 7847, new Class[]{List.class}, Void.TYPE).isSupported || null == allCityList || allCityList.isEmpty()) {
            return;
        }
        CityNode leafNode;
        for (MKOLUpdateElement element : allCityList) {
            if (element.status == MKOLUpdateElement.FINISHED) {
                leafNode = new CityNode(2, element.cityName);
                leafNode.isLeafCity = true;
                leafNode.cityID = element.cityID;
                rootNode.children.add(leafNode);
            }
        }
    }

    private void buildCityTree(List<MKOLSearchRecord> allCityList) {
        if (PatchProxy.proxy(new Object[]{allCityList}, this, changeQuickRedirect, false, 7848, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The tree is cleared before groups are rebuilt. The groups are attached only after
        // filling, in the fixed order current, hot, provinces, which is also their order on
        // screen.
        rootNode.children.clear();
        currentCityGroup = new CityNode(0, "当前城市");
        currentCityGroup.expanded = true;
        hotCityGroup = new CityNode(0, "热门城市");
        hotCityGroup.expanded = true;
        provinceGroup = new CityNode(0, "省份");
        provinceGroup.expanded = true;

        fillCityGroups(allCityList);

        rootNode.children.add(currentCityGroup);
        rootNode.children.add(hotCityGroup);
        rootNode.children.add(provinceGroup);
    }

    private void fillCityGroups(List<MKOLSearchRecord> allCityList) {
        if (PatchProxy.proxy(new Object[]{allCityList}, this, changeQuickRedirect, false, 7849, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each top-level record goes to exactly one place, and the current-city test beats the
        // hot-city test. A record equal to currentCityName joins the current group and sets the
        // static currentCityId and currentCitySize; a hot name becomes a hot leaf; anything else
        // becomes a province node.
        List<String> hotCityList = Arrays.asList(hotCities);
        for (MKOLSearchRecord prov : allCityList) {
            CityNode provNode, leafNode;

            // currentCityName has to be set before the adapter is built; while it is null the
            // current group stays an empty header.
            if (currentCityName != null && currentCityName.equals(prov.cityName)) {
                currentCityId = prov.cityID;
                currentCitySize = prov.size;

                leafNode = new CityNode(2, currentCityName);
                leafNode.isLeafCity = true;
                leafNode.cityID = currentCityId;
                leafNode.size = currentCitySize;
                currentCityGroup.children.add(leafNode);
            } else if (hotCityList.contains(prov.cityName)) {
                // 热门城市
                leafNode = new CityNode(2, prov.cityName);
                leafNode.isLeafCity = true;
                leafNode.cityID = prov.cityID;
                leafNode.size = prov.size;
                hotCityGroup.children.add(leafNode);

            } else {
                // 一般省份/市
                provNode = new CityNode(1, prov.cityName);
                provNode.cityID = prov.cityID;
                provNode.size = prov.size;

                // Each child city goes through the same current, hot or normal split, so a hot
                // city inside a province is moved to the hot group and left out of its province. A
                // record with no child cities becomes a single city row under its own province
                // node.
                if (prov != null && prov.childCities != null
                        && prov.childCities.size() != 0) {
                    // 有市
                    for (MKOLSearchRecord city : prov.childCities) {

                        if (currentCityName != null && currentCityName.equals(city.cityName)) {
                            currentCityId = city.cityID;
                            currentCitySize = city.size;

                            leafNode = new CityNode(2, currentCityName);
                            leafNode.isLeafCity = true;
                            leafNode.cityID = currentCityId;
                            leafNode.size = currentCitySize;
                            currentCityGroup.children.add(leafNode);

                        } else if (hotCityList.contains(city.cityName)) {
                            // 热门城市
                            leafNode = new CityNode(2, city.cityName);
                            leafNode.isLeafCity = true;
                            leafNode.cityID = city.cityID;
                            leafNode.size = city.size;
                            hotCityGroup.children.add(leafNode);

                        } else {
                            // 一般城市
                            leafNode = new CityNode(2, city.cityName);
                            leafNode.cityID = city.cityID;
                            leafNode.size = city.size;
                            provNode.children.add(leafNode);
                        }
                    }
                } else {
                    // 无市
                    leafNode = new CityNode(2, prov.cityName);
                    leafNode.cityID = prov.cityID;
                    leafNode.size = prov.size;
                    provNode.children.add(leafNode);
                }
                // The province node is added even when all its cities were moved to the current or
                // hot group, in which case it has no city rows.
                provinceGroup.children.add(provNode);
            }
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7850, new Class[]{}, int.class);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        // Search mode counts the matches. Otherwise the count is the root's visible descendants.
        // Example: groups holding 1 city, 4 cities and 30 collapsed provinces give 2 + 5 + 31 = 38
        // rows.
        if (isSearching) {
            return searchResults.size();
        }

        return rootNode.getChildItemCount();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 7851, new Class[]{int.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        if (isSearching) {
            return searchResults.get(position);
        } else {
            return rootNode.getItemAt(position + 1); // Skip the root node
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 7852, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // The next row is fetched only to tell whether this row comes just before a group header,
        // which hides its divider line. The last row gets null.
        CityNode node = (CityNode) getItem(position);
        CityNode nextNode = position < getCount() - 1 ? (CityNode) getItem(position + 1) : null;
        return getItemView(convertView, parent, node, nextNode);
    }

    private View getItemView(View convertView, ViewGroup parent,
                             CityNode item, CityNode nextItem) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{convertView, parent, item, nextItem}, this, changeQuickRedirect, false, 7853, new Class[]{View.class, ViewGroup.class, CityNode.class, CityNode.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        View view = convertView;
        // Group headers (0) and provinces (1) always inflate a new view and ignore convertView.
        // City rows (2) reuse convertView only when it already has a tag, which this branch sets.
        // Every click listener here is the Context cast to View.OnClickListener, so a Context that
        // does not implement it throws ClassCastException.
        switch (item.type) {
            case 0:
                view = inflater.inflate(R.layout.map_offline_list_group, null);
                TextView text = (TextView) view.findViewById(R.id.type_name);
                text.setText(item.title);
                break;
            case 1:
                view = inflater.inflate(R.layout.map_offline_list_city, null);
                // The node is stored as the tag of the clickable view so the listener can tell
                // which province was tapped. The arrow drawable follows the node's expanded flag.
                view.findViewById(2131296332).setTag(item);
                view.findViewById(2131296332).setOnClickListener(
                        (View.OnClickListener) context);

                TextView cityNameText = (TextView) view.findViewById(R.id.type_name);
                if (item.expanded) {
                    view.findViewById(2131296333).setBackgroundResource(
                            R.drawable.map_arrow_down);
                } else {
                    view.findViewById(2131296333).setBackgroundResource(
                            R.drawable.map_arrow_right);
                }
                cityNameText.setText(item.title);

                if (nextItem != null && nextItem.type == 0) {
                    // I was the last child in the group
                    view.findViewById(R.id.list_child_line).setVisibility(View.INVISIBLE);
                } else {
                    view.findViewById(R.id.list_child_line).setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (convertView == null) {
                    view = inflater.inflate(R.layout.map_offline_list_child, null);
                } else if (convertView.getTag() == null) {
                    view = inflater.inflate(R.layout.map_offline_list_child, null);
                }
                // The row's tag is set on every bind, which is what later makes it reusable in the
                // check above. The download and pause buttons also carry the node for the
                // listener.
                view.setTag(item);

                // 下载
                view.findViewById(R.id.download)
                        .setTag(item);
                view.findViewById(R.id.download)
                        .setOnClickListener((View.OnClickListener) context);

                // 暂停
                view.findViewById(R.id.pause).setTag(item);
                view.findViewById(R.id.pause)
                        .setOnClickListener((View.OnClickListener) context);

                TextView text2 = (TextView) view.findViewById(R.id.type_name);
                text2.setText(item.title);

                View split = view.findViewById(2131297072);

                // isLeafCity picks the larger text size and removes the split view from the layout
                // (GONE). Nested cities get smaller text and keep the split view's space
                // (INVISIBLE).
                if (item.isLeafCity) {
                    text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._30px));
                    split.setVisibility(View.GONE);
                } else {
                    text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._18px));
                    split.setVisibility(View.INVISIBLE);
                }
                if (nextItem != null && nextItem.type == 0) {
                    // I was the last child in the group
                    view.findViewById(R.id.list_child_line).setVisibility(View.INVISIBLE);
                } else {
                    view.findViewById(R.id.list_child_line).setVisibility(View.VISIBLE);
                }
                bindDownloadState(view, item);
                break;
        }
        return view;
    }

    private void bindDownloadState(final View childView, final CityNode item) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{childView, item}, this, changeQuickRedirect, false, 7854, new Class[]{View.class, CityNode.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // With no update info the city was never queued, so the row shows the catalogued size and
        // the download button. Example: a size of 10485760 bytes is shown as 10.0M.
        MKOLUpdateElement updateElement = offlineMap.getUpdateInfo(item.cityID);

        TextView tv = (TextView) childView.findViewById(R.id.size);
        if (updateElement == null) {
            tv.setText(String.format("%.1fM", bytesToMb(item.size)));
            tv.setVisibility(View.VISIBLE);
            childView.findViewById(R.id.pause).setVisibility(View.INVISIBLE);
            childView.findViewById(R.id.download).setVisibility(View.VISIBLE);
            childView.findViewById(R.id.desc).setVisibility(View.INVISIBLE);
            return;
        }

        FileLogger.info("BDMAP",updateElement.cityName + "  " + updateElement.status);
        Resources res = context.getResources();

        // Status 10 shares the FINISHED branch. The pause button is hidden in every branch, and
        // the download button stays visible only for SUSPENDED and unmatched statuses. In update
        // mode a finished row is restyled like a top-level leaf, with larger text and its split
        // view removed.
        switch (updateElement.status) {
            case MKOLUpdateElement.FINISHED:// 已下载
            case 10:
                tv.setText(String.format("%.1fM", bytesToMb(updateElement.size)));
                tv.setVisibility(View.VISIBLE);
                if (isUpdateMode) {
                    ((TextView) childView.findViewById(R.id.type_name)).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._30px));
                    childView.findViewById(2131297072).setVisibility(View.GONE);
                }
                childView.findViewById(R.id.download).setVisibility(View.INVISIBLE);
                childView.findViewById(R.id.pause).setVisibility(View.INVISIBLE);
                childView.findViewById(R.id.desc).setVisibility(View.VISIBLE);
                break;

            case MKOLUpdateElement.WAITING:
                childView.findViewById(R.id.download).setVisibility(View.INVISIBLE);
                childView.findViewById(R.id.pause).setVisibility(View.INVISIBLE);
                childView.findViewById(R.id.desc).setVisibility(View.INVISIBLE);
                tv.setText(res.getString(2131689582,
                        bytesToMb(updateElement.size)));
                tv.setVisibility(View.VISIBLE);
                break;

            case MKOLUpdateElement.DOWNLOADING:
                childView.findViewById(R.id.download).setVisibility(View.INVISIBLE);
                childView.findViewById(R.id.pause).setVisibility(View.INVISIBLE);
                childView.findViewById(R.id.desc).setVisibility(View.INVISIBLE);
                // The update ratio goes straight into the pause_fmt string. WAITING and SUSPENDED
                // instead format their own strings with the size in megabytes.
                tv.setText(res.getString(R.string.pause_fmt,
                        updateElement.ratio));
                tv.setVisibility(View.VISIBLE);
                break;

            case MKOLUpdateElement.SUSPENDED:
                childView.findViewById(R.id.download).setVisibility(View.VISIBLE);
                childView.findViewById(R.id.pause).setVisibility(View.INVISIBLE);
                childView.findViewById(R.id.desc).setVisibility(View.INVISIBLE);
                tv.setText(res.getString(2131689580,
                        bytesToMb(updateElement.size)));
                tv.setVisibility(View.VISIBLE);
                break;

            default:
                tv.setText(String.format("%.1fM", bytesToMb(updateElement.size)));
                tv.setVisibility(View.VISIBLE);
                childView.findViewById(R.id.pause).setVisibility(View.INVISIBLE);
                childView.findViewById(R.id.download).setVisibility(View.VISIBLE);
                childView.findViewById(R.id.desc).setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Divides by 1024 × 1024 = 1048576, and the float cast keeps the fraction. Example: 1572864
     * gives 1.5.
     */
    public float bytesToMb(int bytes) {
        return (float) bytes / (1024 * 1024);
    }

    public void setSearchKeyword(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 7855, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A non-empty key rebuilds the match list from the whole tree. A null or empty key only
        // leaves search mode and keeps the old matches until the next search. Neither path calls
        // notifyDataSetChanged, so callers must refresh the list themselves.
        if (!TextUtils.isEmpty(key)) {
            isSearching = true;
            if (searchResults == null) {
                searchResults = new ArrayList<>();
            }
            searchResults.clear();
            rootNode.collectMatches(key);
        } else {
            isSearching = false;
        }
    }
}
