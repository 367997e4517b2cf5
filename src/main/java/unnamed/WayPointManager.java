/*
 * Coordinates approach-point work for an order through one shared instance: sending status
 * updates, querying the remaining count, filtering way points and building styled text for
 * display. Network calls run through the operator classes and report back through a DataCallback,
 * whose boolean signals success and whose content carries the message or count. The
 * orderWayPointDetail field is written by WayPointDetailCallback. The formatting methods split
 * text at the first newline and return it unstyled when the spans cannot be applied.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.ixratia.core.common.location.DLocation;
import com.ixratia.core.common.location.LocationManager;
import com.ixratia.ucar.models.api.BaseOperater;
import com.ixratia.ucar.models.entry.OrderDetail;
import com.ixratia.ucar.models.entry.OrderWayPointDetail;
import com.ixratia.ucar.robust.ChangeQuickRedirect;
import com.ixratia.ucar.robust.PatchProxy;
import com.ixratia.ucar.robust.PatchProxyResult;

import java.util.ArrayList;

public class WayPointManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all callers because the manager is a single instance, and each successful detail
     * result replaces it.
     */
    OrderWayPointDetail orderWayPointDetail;

    /**
     * The instance is created when the holder class is first initialized, which happens the first
     * time getInstance reads it.
     */
    public static class InstanceHolder {
        private static WayPointManager instance = new WayPointManager();
    }

    private WayPointManager() {
    }

    public static WayPointManager getInstance() {
        // When a registered redirect reports isSupported, its result is returned in place of the
        // method body; every method here follows the same pattern.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 8298, new Class[0], WayPointManager.class);
        if (proxyResult.isSupported) {
            return (WayPointManager) proxyResult.result;
        }
        return InstanceHolder.instance;
    }

    /**
     * Only approachStatus 2 and 3 send anything: 2 waits for a location and sends it with the
     * update, 3 sends the status alone, and any other value returns with no request and no
     * callback.
     */
    public void updateApproachStatus(Context context, final String orderId, final long id, final int approachStatus, final BaseOperater.DataCallback callback) {
        final ApproachPointUpdate approachUpdate;
        if (!PatchProxy.proxy(new Object[]{context, orderId, new Long(id), new Integer(approachStatus), callback}, this, changeQuickRedirect, false, 8300, new Class[]{Context.class, String.class, Long.TYPE, Integer.TYPE, BaseOperater.DataCallback.class}, Void.TYPE).isSupported) {
            approachUpdate = new ApproachPointUpdate(context);
            // Shared by both paths. A failed request is not passed on; a successful one maps code
            // 0 to true and any other code to false, forwarding msg in both cases.
            final BaseOperater.DataCallback updateCallback = new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean isSuccess, Object content) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), content}, this, changeQuickRedirect, false, 8308, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported && isSuccess) {
                        if (approachUpdate.code != 0) {
                            if (callback != null) {
                                callback.onDataResult(false, approachUpdate.msg);
                            }
                        } else if (callback != null) {
                            callback.onDataResult(true, approachUpdate.msg);
                        }
                    }
                }
            };

            if (approachStatus == 2) {
                // The request is sent from onLocation, so execution waits until a location is
                // delivered to this listener.
                LocationManager.getInstance().addListener(new LocationTimeoutTask() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLocation(DLocation loc) {
                        if (!PatchProxy.proxy(new Object[]{loc}, this, changeQuickRedirect, false, 8309, new Class[]{DLocation.class}, Void.TYPE).isSupported) {
                            // Coordinates are turned into strings with String.valueOf, with
                            // latitude before longitude.
                            approachUpdate.updateApproachLocation(orderId, id, approachStatus, String.valueOf(loc.getLatitude()), String.valueOf(loc.getLongitude()));
                            approachUpdate.execute(updateCallback);
                        }
                    }

                    @Override
                    public void onTimeout() {

                    }
                });
            } else if (approachStatus == 3) {
                approachUpdate.updateApproachStatus(orderId, id, approachStatus);
                approachUpdate.execute(updateCallback);
            }
        }
    }

    /**
     * Answers callback with the parsed count on success and with false and 0 on failure; a null
     * callback gets nothing.
     */
    public void queryRemainingCount(Context context, String orderId, final BaseOperater.DataCallback callback) {
        if (!PatchProxy.proxy(new Object[]{context, orderId, callback}, this, changeQuickRedirect, false, 8301, new Class[]{Context.class, String.class, BaseOperater.DataCallback.class}, Void.TYPE).isSupported) {
            // Declared final so the anonymous callback can read count once the reply is parsed.
            final ApproachRemainingCountOperater countOperater = new ApproachRemainingCountOperater(context, orderId);
            countOperater.execute(new BaseOperater.DataCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDataResult(boolean isSuccess, Object content) {
                    if (!PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), content}, this, changeQuickRedirect, false, 8310, new Class[]{Boolean.TYPE, Object.class}, Void.TYPE).isSupported) {
                        if (isSuccess && callback != null) {
                            callback.onDataResult(true, Integer.valueOf(countOperater.count));
                        } else if (callback != null) {
                            callback.onDataResult(false, Integer.valueOf(0));
                        }
                    }
                }
            });
        }
    }

    /**
     * With isFilterStatusZero false, the same list object is returned, not a copy. With true, a
     * new list holds copies of only the entries whose approachStatus is 0, so statuses 0, 2, 0
     * give two copies. A null input returns null either way.
     */
    public ArrayList<OrderDetail.WayPointEntry> filterPendingWayPoints(ArrayList<OrderDetail.WayPointEntry> wayPointEntries, boolean isFilterStatusZero) {
        ArrayList<OrderDetail.WayPointEntry> filtrate;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{wayPointEntries, new Byte(isFilterStatusZero ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8302, new Class[]{ArrayList.class, Boolean.TYPE}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }

        if (wayPointEntries != null) {
            if (isFilterStatusZero) {
                filtrate = new ArrayList();
                for (OrderDetail.WayPointEntry entity1 : wayPointEntries) {
                    if (isFilterStatusZero && entity1.approachStatus == 0) {
                        // Each kept entry is copied field by field, so changes to the result do
                        // not touch the caller's entries.
                        OrderDetail.WayPointEntry entity = new OrderDetail.WayPointEntry();
                        entity.id = entity1.id;
                        entity.approachName = entity1.approachName;
                        entity.approachAdcode = entity1.approachAdcode;
                        entity.approachIndex = entity1.approachIndex;
                        entity.approachStatus = entity1.approachStatus;
                        entity.approachEstimateLon = entity1.approachEstimateLon;
                        entity.approachEstimateLat = entity1.approachEstimateLat;
                        entity.approachArriveTime = entity1.approachArriveTime;
                        entity.poiid = entity1.poiid;
                        filtrate.add(entity);
                    }
                }
            } else {
                filtrate = wayPointEntries;
            }
        } else {
            filtrate = null;
        }
        return filtrate;
    }

    /**
     * Builds the count, a space and a unit character, then sets only the last character to 10 dip.
     * For example, count 3 gives a 3-character string with the span on index 2 to 3.
     */
    public SpannableString formatCountText(int count) {
        SpannableString spannableString;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 8303, new Class[]{Integer.TYPE}, SpannableString.class);
        if (proxyResult.isSupported) {
            return (SpannableString) proxyResult.result;
        }

        String waypiontCountText = count + " 个";
        spannableString = new SpannableString(waypiontCountText);
        try {
            spannableString.setSpan(new AbsoluteSizeSpan(10, true), waypiontCountText.length() - 1, waypiontCountText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }

    /**
     * Bolds the text before the first newline and colors the newline and everything after it with
     * the parsed hex color. For Title\nbody the index is 5, so 0 to 5 is bold and 5 to 10 is
     * colored.
     */
    public SpannableString formatHighlightedTitle(String oriContent) {
        SpannableString sp;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{oriContent}, this, changeQuickRedirect, false, 8304, new Class[]{String.class}, SpannableString.class);
        if (proxyResult.isSupported) {
            return (SpannableString) proxyResult.result;
        }
        int index = oriContent.indexOf("\n");

        sp = new SpannableString(oriContent);
        // Without a newline, indexOf gives -1 and setSpan throws on the negative bound. The stack
        // trace is printed and the string comes back without style.
        try {
            sp.setSpan(new StyleSpan(Typeface.BOLD), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new ForegroundColorSpan(Color.parseColor("#fdbf03")), index, oriContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sp;
    }

    /**
     * Bolds from the first newline to the end and leaves the first line plain, so Title\nbody is
     * bold from 5 to 10. With no newline, the same -1 failure is caught and an unstyled string is
     * returned.
     */
    public SpannableString formatBoldSubtitle(String oriContent) {
        SpannableString sp;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{oriContent}, this, changeQuickRedirect, false, 8305, new Class[]{String.class}, SpannableString.class);
        if (proxyResult.isSupported) {
            return (SpannableString) proxyResult.result;
        }
        int index = oriContent.indexOf("\n");

        sp = new SpannableString(oriContent);
        try {
            sp.setSpan(new StyleSpan(Typeface.BOLD), index, oriContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sp;
    }
}
