/*
 * Builds a personal-page presenter that fills its view from JSON text written into the code.
 * onResume drives it: requestMenu parses a menu array with fastjson, sorts the entries by menuType
 * into grid rows and list rows, and binds them to pooled item views that are kept across calls.
 * requestDriverInfo then parses a driver profile with org.json through onParseDriverInfo and
 * stores it in Account. The menu pass reads and writes Account's current driver info before the
 * profile pass stores a new one, so call order matters. Each method first asks PatchProxy whether
 * a redirect handles the call, and returns early if it does.
 */
package unnamed

import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.TypeReference
import com.ixratia.ucar.common.data.Account
import com.ixratia.ucar.models.entry.Achievement
import com.ixratia.ucar.models.entry.ApplyAddress
import com.ixratia.ucar.models.entry.CommonAddress
import com.ixratia.ucar.models.entry.DriverInfo
import com.ixratia.ucar.personal.api.MenuResponse
import com.ixratia.ucar.personal.widget.PersonalItemView
import com.ixratia.ucar.personal.widget.PersonalLlItemView
import com.ixratia.ucar.robust.ChangeQuickRedirect
import com.ixratia.ucar.robust.PatchProxy
import com.ixratia.ucar.robust.PatchProxyResult
import java.text.DecimalFormat
import org.json.JSONException
import org.json.JSONObject

/**
 * Presenter bound to a MenuContract.View2; it reaches that view through getView(), which may
 * return null, so most view calls use safe calls.
 */
class TouristPersonalPresenter(context:RequestContext):BindingPresenter<MenuContract.View2>(context),MenuContract.Presenter{
    /**
     * Pool of grid item views reused on every requestMenu; it only grows, so views made on an
     * earlier resume are rebound rather than recreated.
     */
    private  val grids= ArrayList<PersonalItemView>()
    /**
     * Pool of list item views, kept under the same grow-only rule as grids.
     */
    private  val lists = ArrayList<PersonalLlItemView>()
    companion object{
        // Shared redirect handed to every PatchProxy.proxy call the presenter makes; the anonymous
        // click listeners declare their own field instead.
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

    }

    fun  requestMenu(){
        // When the proxy result reports isSupported, the redirect has handled the call and the
        // method body is skipped; otherwise the fixed menu is built and bound.
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8789, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The menu array is built fragment by fragment: each fragment is one menu object ending in
        // a comma, and only the last one closes the array. An added entry must keep that comma
        // rule, or parsing throws. The triple-escaped quotes in menuUrl become escaped quotes
        // inside the JSON, so the parsed URL holds nested JSON text.
        var str= "[{\"extraFlag\":\"\",\"iconUrl\":\"https://img.example/download/cdnstore/driver/images/driverMenuIcons/myOrder_2x.png\",\"menuId\":1,\"menuName\":\"我的订单\",\"menuNote\":\"\",\"menuType\":0,\"menuUrl\":\"ucardriver://host/?{\\\"p\\\":\\\"myOrder\\\",\\\"pa\\\":{}}\",\"orderRedPoint\":{\"extraFlag\":\"\",\"pendingAbnormalCount\":0,\"processedAbnormalCount\":0,\"servicingCount\":0,\"spinnerTxt\":\"\"},\"redPointVal\":0,\"spinnerTxt\":\"\"},"
        str+="{\"extraFlag\":\"\",\"iconUrl\":\"https://img.example/download/cdnstore/driver/images/driverMenuIcons/driverDistribute_2x.png\",\"menuId\":2,\"menuName\":\"司机分布\",\"menuNote\":\"\",\"menuType\":0,\"menuUrl\":\"ucardriver://host/?{\\\"p\\\":\\\"driverDistribute\\\",\\\"pa\\\":{}}\",\"redPointVal\":0,\"spinnerTxt\":\"\"},"
        str+="{\"extraFlag\":\"\",\"iconUrl\":\"https://img.example/download/cdnstore/driver/images/driverMenuIcons/myWallet_2x.png\",\"menuId\":3,\"menuName\":\"我的钱包\",\"menuNote\":\"\",\"menuType\":0,\"menuUrl\":\"ucardriver://host/?{\\\"p\\\":\\\"myWallet\\\",\\\"pa\\\":{}}\",\"redPointVal\":0,\"spinnerTxt\":\"\"},"
        str+="{\"extraFlag\":\"\",\"iconUrl\":\"https://img.example/download/cdnstore/driver/images/driverMenuIcons/driverTeam_2x.png\",\"menuId\":4,\"menuName\":\"我的车队\",\"menuNote\":\"\",\"menuType\":0,\"menuUrl\":\"ucardriver://host/?{\\\"p\\\":\\\"myTeam\\\",\\\"pa\\\":{}}\",\"redPointVal\":0,\"spinnerTxt\":\"\"},"
        str+="{\"extraFlag\":\"\",\"iconUrl\":\"https://img.example/download/cdnstore/driver/images/driverMenuIcons/hotRegion_2x.png\",\"menuId\":5,\"menuName\":\"热区排队\",\"menuNote\":\"\",\"menuType\":0,\"menuUrl\":\"ucardriver://host/?{\\\"p\\\":\\\"hotSpot\\\",\\\"pa\\\":{}}\",\"redPointVal\":0,\"spinnerTxt\":\"\"},"
        str+="{\"extraFlag\":\"\",\"iconUrl\":\"https://img.example/download/cdnstore/driver/images/driverMenuIcons/myPerformance_2x.png\",\"menuId\":6,\"menuName\":\"我的表现\",\"menuNote\":\"\",\"menuType\":0,\"menuUrl\":\"ucardriver://host/?{\\\"p\\\":\\\"myPerformance\\\",\\\"pa\\\":{}}\",\"redPointVal\":0,\"spinnerTxt\":\"\"},"
        str+="{\"extraFlag\":\"\",\"iconUrl\":\"https://img.example/download/cdnstore/driver/images/driverMenuIcons/school_2x.png\",\"menuId\":7,\"menuName\":\"司机学堂\",\"menuNote\":\"\",\"menuType\":0,\"menuUrl\":\"ucardriver://host/?{\\\"p\\\":\\\"szSchool\\\",\\\"pa\\\":{}}\",\"redPointVal\":0,\"spinnerTxt\":\"\"},"
        str+="{\"menuId\":8,\"menuUrl\":\"ucardriver:\\/\\/host\\/?{\\\"p\\\":\\\"selectCar\\\",\\\"pa\\\":{}}\",\"menuType\":0,\"iconUrl\":\"https:\\/\\/img.example\\/download\\/cdnstore\\/driver\\/images\\/driverMenuIcons\\/selectCar_3x.png\",\"menuNote\":\"\",\"redPointVal\":0,\"menuName\":\"去选车\"},"
        str+="{\"extraFlag\":\"\",\"iconUrl\":\"https://img.example/download/cdnstore/driver/images/driverMenuIcons/noticeBoard_2x.png\",\"menuId\":9,\"menuName\":\"提示牌\",\"menuNote\":\"\",\"menuType\":0,\"menuUrl\":\"ucardriver://host/?{\\\"p\\\":\\\"myWarn\\\",\\\"pa\\\":{}}\",\"redPointVal\":0,\"spinnerTxt\":\"\"},"
        str+="{\"extraFlag\":\"\",\"iconUrl\":\"https://img.example/download/cdnstore/driver/images/driverMenuIcons/checkOrder_2x.png\",\"menuId\":10,\"menuName\":\"听单检测\",\"menuNote\":\"\",\"menuType\":0,\"menuUrl\":\"ucardriver://host/?{\\\"p\\\":\\\"appCheck\\\",\\\"pa\\\":{}}\",\"redPointVal\":0,\"spinnerTxt\":\"\"},"
        str+="{\"extraFlag\":\"\",\"iconUrl\":\"https://img.example/download/cdnstore/driver/images/driverMenuIcons/ranking_2x.png\",\"menuId\":11,\"menuName\":\"排行榜\",\"menuNote\":\"\",\"menuType\":0,\"menuUrl\":\"ucardriver://host/?{\\\"p\\\":\\\"appCheck\\\",\\\"pa\\\":{}}\",\"redPointVal\":0,\"spinnerTxt\":\"\"},"
        str+="{\"extraFlag\":\"\",\"iconUrl\":\"https://img.example/download/cdnstore/driver/images/driverMenuIcons/idModify_2x.png\",\"menuId\":12,\"menuName\":\"身份变更\",\"menuNote\":\"\",\"menuType\":0,\"menuUrl\":\"ucardriver://host/?{\\\"p\\\":\\\"appCheck\\\",\\\"pa\\\":{}}\",\"redPointVal\":0,\"spinnerTxt\":\"\"},"
        str+="{\"extraFlag\":\"\",\"iconUrl\":\"https://img.example/download/cdnstore/driver/images/driverMenuIcons/driverService_2x.png\",\"menuId\":12,\"menuName\":\"车主服务\",\"menuNote\":\"加油、洗车、保养天天有优惠\",\"menuType\":1,\"menuUrl\":\"ucardriver://host/?{\\\"p\\\":\\\"driverService\\\",\\\"pa\\\":{\\\"title\\\":\\\"车主服务\\\",\\\"url\\\":\\\"wapmain/recruit.html?_t={timestamp}#/carowner-service\\\"}}\",\"redPointVal\":0,\"spinnerTxt\":\"\"},"
        str+="{\"extraFlag\":\"\",\"iconUrl\":\"https://img.example/download/cdnstore/driver/images/driverMenuIcons/jdGold_2x.png\",\"menuId\":13,\"menuName\":\"京东服务\",\"menuNote\":\"\",\"menuType\":1,\"menuUrl\":\"ucardriver://host/?{\\\"p\\\":\\\"jdGold\\\",\\\"pa\\\":{\\\"title\\\":\\\"京东服务\\\",\\\"url\\\":\\\"https://pro.m.jd.com/mall/active/2m77G63p8gvJoL46XEdaoD7LgpFD/index.html?showhead=no\\\"}}\",\"redPointVal\":0,\"spinnerTxt\":\"\"},"
        str+="{\"extraFlag\":\"\",\"iconUrl\":\"https://img.example/download/cdnstore/driver/images/driverMenuIcons/recommend_2x.png\",\"menuId\":14,\"menuName\":\"推荐奖励\",\"menuNote\":\"福利多多\",\"menuType\":1,\"menuUrl\":\"https://wap.example/wapmain/recruit.html?_t=1625455750691\",\"redPointVal\":0,\"spinnerTxt\":\"\"},"
        str+="{\"extraFlag\":\"\",\"iconUrl\":\"https://img.example/download/cdnstore/driver/images/driverMenuIcons/customService_2x.png\",\"menuId\":15,\"menuName\":\"联系客服\",\"menuNote\":\"\",\"menuType\":1,\"menuUrl\":\"ucardriver://host/?{\\\"p\\\":\\\"contactService\\\",\\\"pa\\\":{}}\",\"redPointVal\":0,\"spinnerTxt\":\"\"}]"
         // The anonymous TypeReference keeps the generic element type, so fastjson builds
         // MenuResponse objects instead of plain JSON maps; malformed text throws out of
         // requestMenu and out of onResume.
         var menus:ArrayList<MenuResponse>? = JSON.parseObject(str,object:TypeReference<ArrayList<MenuResponse>>(){})
         var gridCount = 0
         var listCount = 0
         // The null check guards the fastjson result; with the fixed string above, parsing yields
         // the full array.
         if (menus != null){
             for (menu in menus){
                 // Only the entry with menuId 4 gets red-point handling. Its teamRedPoint is
                 // copied into the current driver info, when there is one.
                 if(menu.menuId == 4){
                     if(Account.get().driverInfo != null){
                         Account.get().driverInfo.myTeamNoticeTip = menu.teamRedPoint
                     }
                     // Overwrites whatever redPointVal came from JSON: 1 when AccountManager
                     // reports either a team notice tip or a team red point, else 0.
                     menu.redPointVal = if (AccountManager.getInstance().hasTeamNoticeTip() || AccountManager.getInstance().hasTeamRedPoint()) 1 else 0
                 }
                 // 0: grid item, 1: list item
                 if (menu.menuType == 0){
                     // Counted here so the pools can be grown before binding. With the fixed data,
                     // menuType 0 covers menuIds 1 to 12, giving 12 grid entries; entries with any
                     // other menuType fall into neither count and are skipped later.
                     ++gridCount
                 }else if(menu.menuType == 1){
                     // With the fixed data, four entries have menuType 1, so listCount ends at 4.
                     ++listCount
                 }
             }
             // Creates only the shortfall. On the first resume grids is empty, so 12 views are
             // made; on a later resume the size is already 12, so the loop does not run. Surplus
             // views are never removed.
             if(grids.size < gridCount){
                 for (index in grids.size until gridCount){
                     val view = PersonalItemView(config.getContext())
                     // Every grid view gets the same listener, which ignores which menu it shows
                     // and only posts a message to the view.
                     view.setBlockClickListener(object : View.OnClickListener {
                         // This property shadows the companion's field, so the listener's proxy
                         // check reads its own redirect, which starts as null.
                         var changeQuickRedirect: ChangeQuickRedirect? = null
                         override fun onClick(view: View?) {
                             if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 8794, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                                 return
                             }
                             // getView() can be null once the view is unbound; the safe call then
                             // skips the message.
                             val b = getView()
                             b?.showMessage("check all papers require")

                         }
                     })
                     grids.add(view)
                 }
             }

             // Same grow-only step for list rows. With the fixed data, four views are made on the
             // first resume and none later.
             if(lists.size < listCount) {
                 for (index in lists.size until listCount) {
                     val view = PersonalLlItemView(config.getContext())
                     // List rows share one listener that posts the same message as the grid rows.
                     view.setBlockClickListener(object: View.OnClickListener {
                         var changeQuickRedirect: ChangeQuickRedirect? = null
                         override fun onClick(view: View) {
                             if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 8795, arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
                                 return
                             }
                             getView()?.showMessage("check all papers require")
                         }
                     })
                     lists.add(view)
                 }
             }

             // The loading indicator is hidden and showLoading2 is called before any item is
             // added, so both happen on each resume before binding.
             getView()?.hideLoading()
             getView()?.showLoading2()
             // Both iterators start at the front of their pools. The i-th grid entry therefore
             // binds to the i-th grid view. next() cannot run past the end, because the pools were
             // grown to at least gridCount and listCount above.
             val gridIt = grids.iterator();
             val listIt = lists.iterator()
             for (menu in menus) {
                 if (menu.menuType == 0){
                     val it= gridIt.next();
                     // Rebinding reuses the view object, so the data from an earlier resume is
                     // replaced by the current menu.
                     it.setDataSource(menu)
                     getView()!!.addGridItem(it)
                 }else if (menu.menuType == 1) {
                     val it= listIt.next();
                     it.setDataSource(menu)
                     getView()!!.addListItem(it)
                 }
             }

         }
        }

    /**
     * Parses the fixed profile, stores it in Account, then switches the view to its empty state;
     * it runs after requestMenu in onResume.
     */
    private fun requestDriverInfo(){
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8790, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The profile holds JSON null for handoverAddress and applyHandoverAddress, and empty
        // arrays for todayClass and superStarCertifySettingsList. This exercises the blank-object
        // and empty-list paths in onParseDriverInfo.
        val str_driverInfo = "{\"achievedTitles\":[{\"id\":330302,\"name\":\"崭露头角\",\"type\":501},{\"id\":330387,\"name\":\"成单学徒\",\"type\":502},{\"id\":330388,\"name\":\"掘金小白\",\"type\":504},{\"id\":330349,\"name\":\"追星逐月\",\"type\":505},{\"id\":330389,\"name\":\"新手上路\",\"type\":506},{\"id\":330350,\"name\":\"追星新人\",\"type\":507},{\"id\":330390,\"name\":\"初出茅庐\",\"type\":508}],\"applyHandoverAddress\":null,\"applyHomeAddress\":{\"address\":\"示例小区\",\"applyTime\":\"2021.05.21\",\"auditOpinion\":\"\",\"cityName\":\"厦门\",\"operationStatus\":3},\"auditStatus\":0,\"auditSuggest\":\"\",\"authDriver\":0,\"brand\":\"\",\"classification\":5,\"codeDesc\":\"\",\"codeUrl\":\"\",\"collectCount\":2,\"companyName\":\"测试合作公司（一般）\",\"driverId\":65210,\"driverName\":\"专车师傅\",\"driverType\":1,\"emergencyContact\":\"\",\"emergencyContactTel\":\"\",\"handoverAddress\":null,\"hasCanBindVehicle\":1,\"homeAddress\":{\"address\":\"家庭地址\",\"addressDesc\":\"无地址信息\",\"addressId\":172229,\"cityId\":0,\"cityName\":\"\",\"isCanModify\":0,\"isIn24h\":0,\"lat\":\"\",\"lon\":\"\",\"mapFlag\":0,\"type\":1},\"isLabourDriver\":0,\"isWork\":0,\"licenseIsComplete\":false,\"licenseValidityDate\":\"2062-01-01\",\"maintenanceMileage\":0,\"mobilePhone\":\"13800000000\",\"odometerKm\":0,\"personalMobile\":\"13800000000\",\"praise\":\"1\",\"scoreValue\":\"0\",\"serviceTel\":\"4000000000\",\"starDes\":\"五星级\",\"starValue\":5,\"superStarCertifyFlag\":false,\"superStarCertifySettingsList\":[],\"todayClass\":[],\"totalBp\":\"0\",\"vehicleColor\":\"黑色\",\"vehicleId\":\"232079\",\"vehicleModel\":\"法拉利\",\"vehicleNo\":\"\"}"
        val info : DriverInfo = onParseDriverInfo(str_driverInfo)
        // The parsed DriverInfo is always non-null, because onParseDriverInfo either returns a
        // redirect result cast to DriverInfo or builds a new instance.
        Account.get().updateStaticDriverInfo(info)
        getView()?.showEmpty()
    }

    /**
     * Despite the contract name, it runs a fixed portrait-audit JSON through PortraitAuditOperater
     * and shows that operator's mUrl as a toast.
     */
    override fun loadMenus(){
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8791, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        val personalModel = PortraitAuditOperater(config.getContext())
        // JSONObject parses the text eagerly and throws JSONException on malformed input, before
        // handleData is reached.
        personalModel.handleData(JSONObject("{\"auditOpinion\":\"\",\"auditStatus\":\"0\",\"auditStatusForFront\":0,\"descriptionCopyWriting\":\"\",\"linkUrl\":\"\",\"portraitSpecificationStatus\":0,\"uploadButtonStatus\":0}"))
        getView()?.showToast(personalModel.mUrl)
    }

    /**
     * Menus are handled before driver info. The menuId 4 write therefore lands on the driver info
     * Account held before requestDriverInfo stores the newly parsed one.
     */
    override fun onResume() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 8792, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        requestMenu();
        requestDriverInfo()
    }

    /**
     * Maps a driver profile JSON string onto a new DriverInfo, field by field, with org.json opt
     * getters. Missing keys fall back to defaults instead of throwing, and nested objects and
     * arrays get their own null handling.
     */
    private fun onParseDriverInfo(str_driverInfo : String): DriverInfo {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(str_driverInfo), this, changeQuickRedirect, false, 8793, arrayOf<Class<*>>(String::class.java), DriverInfo::class.java)
        if (result.isSupported) {
            // With a typed return, the redirect's result is cast to DriverInfo, and the parsing
            // below is skipped.
            return result.result as DriverInfo
        }
        // Only this constructor can throw on bad input; every later read uses opt methods.
        val json = JSONObject(str_driverInfo)
        val info =DriverInfo()
        // optInt yields 0 and optString yields an empty string when a key is absent.
        info.authDriver=json.optInt("authDriver")
        info.driverName=json.optString("driverName")
        info.mobilePhone=json.optString("mobilePhone")
        info.vehicleNo=json.optString("vehicleNo")
        info.vehicleModel=json.optString("vehicleModel")
        info.personalMobile=json.optString("personalMobile")
        info.collectCount=json.optInt("collectCount")
        info.emergencyContact=json.optString("emergencyContact")
        info.emergencyContactTel=json.optString("emergencyContactTel")
        info.vehicleId=json.optString("vehicleId")

        // Here the fallback is -1, so a missing isLabourDriver stays distinct from an explicit 0.
        info.isLabourDriver=json.optInt("isLabourDriver",-1)
        info.hasCanBindVehicle=json.optInt("hasCanBindVehicle")
        info.driverType=json.optInt("driverType")
        info.codeUrl = json.optString("codeUrl")

        // A CommonAddress is created even when the JSON has no object, so info.homeAddress is
        // never left null.
        val homeAddress = CommonAddress()//家庭地址
        val jsonHomeAddress = json.optJSONObject("homeAddress")//家庭地址
        if (jsonHomeAddress != null) {
            // The numeric cityId is stored as text. A missing or 0 cityId becomes "0", as in the
            // fixed profile.
            homeAddress.cityId = jsonHomeAddress.optInt("cityId").toString()
            homeAddress.cityName = jsonHomeAddress.optString("cityName")
            homeAddress.addressId = jsonHomeAddress.optInt("addressId")
            homeAddress.address = jsonHomeAddress.optString("address")
            homeAddress.addressDesc = jsonHomeAddress.optString("addressDesc")
            homeAddress.type = jsonHomeAddress.optInt("type")
            homeAddress.isCanModify = jsonHomeAddress.optInt("isCanModify")
            homeAddress.lat = jsonHomeAddress.optString("lat")
            homeAddress.lon = jsonHomeAddress.optString("lon")
        }
        info.homeAddress  = homeAddress
        val handover = CommonAddress()//交车地址
        // The fixed profile has JSON null here; optJSONObject returns null for it, so
        // handoverAddress stays a blank CommonAddress.
        val jsonHandover = json.optJSONObject("handoverAddress")//交车地址
        if (jsonHandover != null) {
            handover.cityId = jsonHandover.optInt("cityId").toString()
            handover.cityName = jsonHandover.optString("cityName")
            handover.addressId = jsonHandover.optInt("addressId")
            handover.address = jsonHandover.optString("address")
            handover.addressDesc = jsonHandover.optString("addressDesc")
            handover.type = jsonHandover.optInt("type")
            handover.isCanModify = jsonHandover.optInt("isCanModify")
            handover.lat = jsonHandover.optString("lat")
            handover.lon = jsonHandover.optString("lon")
        }
        info.handoverAddress = handover

        // Applied addresses follow the same rule: always assigned, and filled only when the JSON
        // holds an object.
        val applyHomeAddress = ApplyAddress()//申请的家庭地址
        val jsonApplyHomeAddress = json.optJSONObject("applyHomeAddress")//申请的家庭地址
        if (jsonApplyHomeAddress != null) {
            applyHomeAddress.cityName = jsonApplyHomeAddress.optString("cityName")
            applyHomeAddress.address = jsonApplyHomeAddress.optString("address")
            applyHomeAddress.operationStatus = jsonApplyHomeAddress.optInt("operationStatus")
            applyHomeAddress.applyTime = jsonApplyHomeAddress.optString("applyTime")
            applyHomeAddress.auditOpinion = jsonApplyHomeAddress.optString("auditOpinion")
        }
        info.applyHomeAddress = applyHomeAddress
        val applyHandoverAddress = ApplyAddress()//申请的交车地址
        val jsonApplyHandoverAddress = json.optJSONObject("applyHandoverAddress")//申请的交车地址
        if (jsonApplyHandoverAddress != null) {
            applyHandoverAddress.cityName = jsonApplyHandoverAddress.optString("cityName")
            applyHandoverAddress.address = jsonApplyHandoverAddress.optString("address")
            applyHandoverAddress.operationStatus = jsonApplyHandoverAddress.optInt("operationStatus")
            applyHandoverAddress.applyTime = jsonApplyHandoverAddress.optString("applyTime")
            applyHandoverAddress.auditOpinion = jsonApplyHandoverAddress.optString("auditOpinion")
        }
        info.applyHandoverAddress = applyHandoverAddress

        info.licenseValidityDate = json.optString("licenseValidityDate")
        info.auditStatus = json.optInt("auditStatus")
        info.auditSuggest = json.optString("auditSuggest")
        // optBoolean falls back to false when the key is absent.
        info.licenseIsComplete =json.optBoolean("licenseIsComplete")
        val achievedTitles = json.optJSONArray("achievedTitles")
        // JSONObject.NULL.equals treats null as equal, so this comparison is false when
        // optJSONArray returned null. The block then runs only for a real array, and
        // achievedTitles is left unset otherwise.
        if (JSONObject.NULL != achievedTitles) {
            val achievementList = ArrayList<Achievement>()
            try {
                val length = achievedTitles.length()
                for (index in 0 until length) {
                    val achievement = Achievement()
                    // A non-object entry makes optJSONObject return null and the call throw. The
                    // catch below then stops the loop, keeping the titles read so far. Only name
                    // and type are copied; id is dropped.
                    achievement.name = achievedTitles.optJSONObject(index).optString("name")
                    achievement.type = achievedTitles.optJSONObject(index).optInt("type")
                    achievementList.add(achievement)

                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Assigned even after a caught exception, so a partial list is possible. The fixed
            // profile yields seven achievements.
            info.achievedTitles = achievementList
        }

        // 车队红点接口字段
        info.showMyTeam = json.optInt("showMyTeam")
        val myTeamNoticeTipObject = json.optJSONObject("myTeamNoticeTip")
        // Fields are written onto the myTeamNoticeTip object the DriverInfo already holds, not
        // onto a new one. The fixed profile has no such key, so this is skipped and showMyTeam
        // reads 0.
        if(myTeamNoticeTipObject != null){
            info.myTeamNoticeTip.ifCaptain = myTeamNoticeTipObject.optInt("ifCaptain")
            info.myTeamNoticeTip.teamId = myTeamNoticeTipObject.optString("teamId")
            info.myTeamNoticeTip.applyEntryCnt = myTeamNoticeTipObject.optInt("applyEntryCnt")
            info.myTeamNoticeTip.teamAchieveCnt = myTeamNoticeTipObject.optInt("teamAchieveCnt")
        }
        info.starValue = json.optInt("starValue")
        info.starDes = json.optString("starDes")
        info.companyName = json.optString("companyName")
        info.classification = json.optInt("classification")
        val todayClass = json.optJSONArray("todayClass")
        // The same NULL comparison acts as a null check. The fixed profile's empty array gives an
        // empty list.
        if (JSONObject.NULL != todayClass) {
            val stringList: MutableList<String> = ArrayList()
            try {
                val length = todayClass.length()
                for (index in 0 until length) {
                    // getString throws JSONException for a JSON null element; the catch keeps the
                    // entries read before it.
                    val dayOfWeek = todayClass.getString(index)
                    stringList.add(dayOfWeek)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            info.todayClass = stringList
        }
        info.scoreValue = json.optString("scoreValue") // 星授积分
        info.totalBp = json.optString("totalBp") // 累计BP值
        // The percent pattern multiplies by 100 and keeps at most two decimals. The fixed praise
        // "1" is coerced to 1.0 and becomes "100%"; 0.9567 would give "95.67%".
        val df = DecimalFormat("#.##%")
        info.praise = df.format(json.optDouble("praise").toDouble()) // 司机好评率
        info.superStarCertifyFlag = json.optBoolean("superStarCertifyFlag") // 超级明星认证开关
        val superStarCertifySettingsList = json.optJSONArray("superStarCertifySettingsList")
        if (JSONObject.NULL != superStarCertifySettingsList) {
            val superStarLabels: MutableList<DriverInfo.SuperStarLabel> = ArrayList()
            val length = superStarCertifySettingsList.length()
            for (index in 0 until length) {
                val superStarCertifySettings = superStarCertifySettingsList.optJSONObject(index)
                // Skips elements that are not objects, because optJSONObject returns null for
                // them. This loop needs no try block.
                if (JSONObject.NULL != superStarCertifySettings) {
                    val superStarLabel = DriverInfo.SuperStarLabel()
                    superStarLabel.id = superStarCertifySettings.optInt("id")
                    superStarLabel.name = superStarCertifySettings.optString("name")
                    superStarLabel.driverIntroduce = superStarCertifySettings.optString("driverIntroduce")
                    superStarLabel.userDisplayStatus = superStarCertifySettings.optInt("userDisplayStatus")
                    superStarLabels.add(superStarLabel)
                }
            }
            // Assigned whenever the array exists, so an empty array clears the labels to an empty
            // list rather than leaving them unset.
            info.superStarLabels = superStarLabels
        }

        // The result has non-null address objects in all four slots; the list fields are set only
        // when their arrays are present.
        return info
    }
}
