/*
 * Loads the menu list for the current menuType, from a file cache first and then from the network.
 * execute calls loadFromCache, which parses the cached JSON array and hands it to the
 * RequestCallback, and then delegates to the superclass execute. deliverSuccess casts the data to
 * MenuListResponse, and cacheAndDeliver writes its menuList back to the cache file before passing
 * it to the inherited callback field. menuType must be set before execute, because it picks both
 * the request parameter and the cache file.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.ixratia.core.http.BaseRequest;
import com.ixratia.ucar.personal.api.MenuListRequest;
import com.ixratia.ucar.personal.api.MenuListResponse;
import com.ixratia.ucar.personal.api.MenuResponse;

import java.io.File;
import java.util.ArrayList;

/**
 * 说明: 菜单列表请求，先读本地缓存，接口返回后写入缓存
 */
public class MenuListPresenter extends RequestPresenter {
    /**
     * Used as the request parameter, as the cache key suffix, and by buildMenus. Only 1 and 2 give
     * mock entries.
     */
    public int menuType;

    public MenuListPresenter(RequestContext config){
        super(config);
    }


    @Override
    public Object createMockData(){
        // The mock payload is the built-in menu list for the current menuType.
        return buildMenus();
    }


    @Override
    public BaseRequest createRequest(DemoCallback callback){
        MenuListRequest request =  new MenuListRequest(config,callback);
        request.setParam(menuType);
        request.setShowLoading(false);
        return request;
    }

    @Override
    public DemoCallback<MenuListResponse> buildParams(){
        // Passes every result, success flag included, unchanged to the inherited dispatchResult.
        return new DemoCallback<MenuListResponse>(){
            @Override
            public void onResult(boolean bool, MenuListResponse object){
                MenuListResponse response = object;
                dispatch(bool,response);
            }

            public void dispatch(boolean bool,MenuListResponse response){
                dispatchResult(bool,response);
            }
        };
    }

    @Override
    public void execute(DataLoader.RequestCallback callback){
        // Order matters here. Cached data reaches the callback synchronously, before the
        // superclass execute runs.
        loadFromCache(callback);
        super.execute(callback);
    }

    private void loadFromCache(DataLoader.RequestCallback callback){
        // Nothing is read when there is no callback to deliver to, or when the key or the file
        // content is empty.
        if (callback == null){return;}
        if (TextUtils.isEmpty(cacheKey())){return;}
        String json = FileUtils2.readFileContent(FileUtils2.getCacheFile(cacheKey()));
        if (TextUtils.isEmpty(json)){return;}

        try {
            // The TypeReference keeps the generic element type, so fastjson builds MenuResponse
            // objects rather than plain JSON objects.
            ArrayList<MenuResponse> list = JSON.parseObject(json,new TypeReference<ArrayList<MenuResponse>>() {});
            callback.onResult(list);
        } catch (Exception e){
            e.printStackTrace();
            // Any parse failure empties the cache file, so the same bad content is not parsed
            // again on the next load.
            clearCache();
        }
    }

    private String cacheKey(){
        // For example, menuType 2 on a '/' separator gives json/menuList2, which FileUtils2
        // resolves to the cache file.
        return "json" + File.separator + "menuList" + menuType;
    }

    public void clearCache(){
        // Clears the cache by saving an empty string rather than deleting the file. loadFromCache
        // treats empty content as no cache.
        FileUtils2.saveCacheFile("",cacheKey());
    }

    public void cacheAndDeliver(MenuListResponse response){
        // A null response or a null list leaves the cache untouched and delivers nothing.
        if (response == null || response.menuList == null){return;}
        // Stores only the menu array, which is the ArrayList<MenuResponse> shape that
        // loadFromCache parses. The cache is written before delivery.
        FileUtils2.saveCacheFile(JSON.toJSONString(response.menuList),cacheKey());
        if (callback != null) {
            callback.onResult(response.menuList);
        }
    }

    @Override
    public boolean isMock() {
        return false;
    }

    @Override
    public void deliverSuccess(Object data){
        // The success data must be a MenuListResponse; any other type throws ClassCastException
        // here.
        cacheAndDeliver((MenuListResponse) data);
    }


    public ArrayList<MenuResponse> buildMenus(){
        // menuType 1 gives 3 entries and 2 gives 15, the last three built with the extra int
        // argument 1. Any other value gives an empty list.
        ArrayList<MenuResponse> datas = new ArrayList<>();

        if (menuType == 1) {
            datas.add(new MenuResponse("司机分布", "ucardriver://host/?{\"p\":\"driverDistribute\",\"pa\":{}}"));
            datas.add(new MenuResponse("热区排队", "ucardriver://host/?{\"p\":\"hotSpot\",\"pa\":{}}"));
            datas.add(new MenuResponse("我的订单", "ucardriver://host/?{\"p\":\"myOrder\",\"pa\":{}}"));

        } else if (menuType == 2){
            datas.add(new MenuResponse("我的订单", "ucardriver://host/?{\"p\":\"myOrder\",\"pa\":{}}"));
            datas.add(new MenuResponse("我的钱包", "ucardriver://host/?{\"p\":\"myWallet\",\"pa\":{}}"));
            datas.add(new MenuResponse("我的车队", "ucardriver://host/?{\"p\":\"myTeam\",\"pa\":{}}"));
            datas.add(new MenuResponse("个人管理", "ucardriver://host/?{\"p\":\"personalManage\",\"pa\":{}}"));
            datas.add(new MenuResponse("去选车", "ucardriver://host/?{\"p\":\"selectCar\",\"pa\":{}}"));
            datas.add(new MenuResponse("排行榜", "ucardriver://host/?{\"p\":\"rankList\",\"pa\":{}}"));
            datas.add(new MenuResponse("司机学堂", "ucardriver://host/?{\"p\":\"szSchool\",\"pa\":{}}"));
            datas.add(new MenuResponse("热区排队", "ucardriver://host/?{\"p\":\"hotSpot\",\"pa\":{}}"));
            datas.add(new MenuResponse("我的表现", "ucardriver://host/?{\"p\":\"myPerformance\",\"pa\":{}}"));
            datas.add(new MenuResponse("司机分布", "ucardriver://host/?{\"p\":\"driverDistribute\",\"pa\":{}}"));
            datas.add(new MenuResponse("提示牌", "ucardriver://host/?{\"p\":\"myWarn\",\"pa\":{}}"));
            datas.add(new MenuResponse("听单检测", "ucardriver://host/?{\"p\":\"appCheck\",\"pa\":{}}"));
            datas.add(new MenuResponse("优惠加油", 1, "ucardriver://host/?{\"p\":\"discountsRefueling\",\"pa\":{}}"));
            datas.add(new MenuResponse("推荐奖励", 1, "ucardriver://host/?{\"p\":\"invite\",\"pa\":{}}"));
            datas.add(new MenuResponse("联系客服", 1, "ucardriver://host/?{\"p\":\"contactService\",\"pa\":{}}"));
        }

        return datas;
    }
}
