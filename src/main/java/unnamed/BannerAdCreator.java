/*
 * Turns live ad objects from several ad SDKs into a uniform AdInstance record for tracking. Each
 * parse entry point reads private fields by reflection until it reaches a raw JSON description of
 * the ad. It finds those fields through AdTrackExtractor by declared type, implemented interface,
 * value class or field name. The JSON then goes to a per-network mapper (parseJsonAdInfo,
 * parseToutiaoAdData, parseKuaishouJsonString) or to AdTrackExtractor.fromJsonString. Each mapper
 * fills an AdMaterial and attaches line-item, app and device info built from the TrackerInfo and
 * Context, and several entry points then stamp a network id. Most failures are printed and
 * returned as null rather than thrown.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tornerel.ads.core.api.model.Network;
import com.tornerel.ads.core.api.tracker.TrackerInfo;
import com.tornerel.ads.core.api.tracker.contentinfo.AdContentInfo;
import com.tornerel.ads.core.api.utils.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so no state is shared between calls and they can run in
 * any order; every parse method takes the app Context (for app and device info), the SDK's ad
 * object (originData) and the TrackerInfo whose line item is copied into the result.
 */
public class BannerAdCreator {
    // ==========================================
    // 百度
    // ==========================================

    public static AdInstance parseBaiduNativeResponse(Context context, Object originData, TrackerInfo trackerInfo) {
        // Finds the field of originData's class declared as the SDK's NativeResponse type and
        // passes its value to parseBaiduAdInstance. Returns null when the field is absent or holds
        // null. A null from parseBaiduAdInstance is returned as it is, since the network id is
        // only stamped on a non-null instance.
        try {
            Field feedsAdField = AdTrackExtractor.findFieldByTypeName(originData.getClass().getName(), "com.baidu.mobad.feeds.NativeResponse");
            if (feedsAdField != null) {
                feedsAdField.setAccessible(true);
                Object nativeResponseObject = feedsAdField.get(originData);
                if (nativeResponseObject != null) {
                    AdInstance adInstance = parseBaiduAdInstance(context, nativeResponseObject, trackerInfo);
                    if (adInstance != null) {
                        // parseJsonAdInfo never sets networkId, so each entry point that wants it
                        // must stamp it after the mapper returns.
                        adInstance.networkId = Network.BAIDU.getNetworkId();
                    }
                    return adInstance;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Two hops where the native path has one: first the InterstitialAd-typed field of originData,
     * then, inside that value, a field implementing the non-linear slot interface. The slot object
     * is what parseBaiduAdInstance knows how to read.
     */
    public static AdInstance parseBaiduInterstitial(Context context, Object originData, TrackerInfo trackerInfo) {
        try {
            Field feedsAdField = AdTrackExtractor.findFieldByTypeName(originData.getClass().getName(), "com.baidu.mobads.InterstitialAd");
            if (feedsAdField != null) {
                feedsAdField.setAccessible(true);
                Object interstitialAdObject = feedsAdField.get(originData);
                if (interstitialAdObject != null) {
                    // This lookup takes the object itself rather than a class name, because the
                    // slot is found by the interface it implements, not by its declared type.
                    Field nonLinearSlotField = AdTrackExtractor.findFieldImplementing(interstitialAdObject, "com.baidu.mobads.interfaces.IXNonLinearAdSlot");
                    if (nonLinearSlotField != null) {
                        nonLinearSlotField.setAccessible(true);
                        Object nonLinearSlotObject = nonLinearSlotField.get(interstitialAdObject);
                        if (nonLinearSlotObject != null) {
                            AdInstance adInstance = parseBaiduAdInstance(context, nonLinearSlotObject, trackerInfo);
                            if (adInstance != null) {
                                adInstance.networkId = Network.BAIDU.getNetworkId();
                                // Unlike parseBaiduNativeResponse, a null from the mapper falls
                                // through to the final return null.
                                return adInstance;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shared tail of the reflective Baidu paths. It finds the IXAdInstanceInfo-typed field, calls
     * that value's public no-argument getOriginJsonObject, and maps the JSON with parseJsonAdInfo.
     * It does not set networkId; callers that need one stamp it. A null originData fails at
     * getClass() inside the try and yields null; parseBaiduNonLinearSlot relies on this.
     */
    public static AdInstance parseBaiduAdInstance(Context context, Object originData, TrackerInfo trackerInfo) {
        try {
            Field instanceInfoField = AdTrackExtractor.findFieldByTypeName(originData.getClass().getName(), "com.baidu.mobads.interfaces.IXAdInstanceInfo");
            if (instanceInfoField != null) {
                instanceInfoField.setAccessible(true);
                Object instanceInfoObject = instanceInfoField.get(originData);
                if (instanceInfoObject != null) {
                    // An empty parameter-type array makes getMethod pick the overload that takes
                    // no arguments.
                    Class<?>[] parameterTypes = new Class[0];
                    Method jsonMethod;
                    // A missing method is logged here and turned into null, so the method returns
                    // null along the same path as a null JSON result.
                    try {
                        jsonMethod = instanceInfoObject.getClass().getMethod("getOriginJsonObject", parameterTypes);
                    } catch (Exception e) {
                        e.printStackTrace();
                        jsonMethod = null;
                    }
                    if (jsonMethod != null) {
                        // The cast assumes the getter returns a JSONObject. Any other type throws
                        // ClassCastException, which the outer catch turns into null.
                        JSONObject jsonObject = (JSONObject) jsonMethod.invoke(instanceInfoObject);
                        if (jsonObject != null) {
                            return parseJsonAdInfo(context, jsonObject, trackerInfo);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads a longer chain: the IAdInterListener-typed field, then a field in it implementing
     * java.util.Observer, then the first field of that observer whose value is an
     * XAdInstanceInfoExt. That value's getOriginJsonObject result is mapped by parseJsonAdInfo. No
     * network id is set here.
     */
    public static AdInstance parseBaiduListenerAd(Context context, Object originData, TrackerInfo trackerInfo) {
        try {
            Field listenerField = AdTrackExtractor.findFieldByTypeName(originData.getClass().getName(), "com.baidu.mobads.sdk.api.IAdInterListener");
            if (listenerField != null) {
                listenerField.setAccessible(true);
                Object listenerObject = listenerField.get(originData);
                if (listenerObject != null) {
                    Field observerField = AdTrackExtractor.findFieldImplementing(listenerObject, "java.util.Observer");
                    if (observerField != null) {
                        observerField.setAccessible(true);
                        Object observerObject = observerField.get(listenerObject);
                        if (observerObject != null) {
                            // get(0) on an empty result throws IndexOutOfBoundsException, which
                            // the outer catch turns into null. The null check below therefore only
                            // guards a null element, not an empty list.
                            Field instanceInfoExtField = AdTrackExtractor.findFieldsByValueClass(observerObject, "com.baidu.mobads.container.XAdInstanceInfoExt").get(0);
                            if (instanceInfoExtField != null) {
                                instanceInfoExtField.setAccessible(true);
                                // The value is not null-checked. A null here throws at getClass()
                                // inside the inner try, which sets jsonMethod to null, so the
                                // method still ends with null.
                                Object instanceObject = instanceInfoExtField.get(observerObject);
                                Class<?>[] parameterTypes = new Class[0];
                                Method jsonMethod;
                                try {
                                    jsonMethod = instanceObject.getClass().getMethod("getOriginJsonObject", parameterTypes);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    jsonMethod = null;
                                }
                                if (jsonMethod != null) {
                                    JSONObject jsonObject = (JSONObject) jsonMethod.invoke(instanceObject);
                                    if (jsonObject != null) {
                                        return parseJsonAdInfo(context, jsonObject, trackerInfo);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Finds the slot by interface directly on originData and hands its value, even if null, to
     * parseBaiduAdInstance, which returns null for a null holder. It catches Error as well as
     * Exception, so an Error raised during the lookup also ends in null instead of propagating.
     */
    public static AdInstance parseBaiduNonLinearSlot(Context context, Object originData, TrackerInfo trackerInfo) {
        try {
            Field nonLinearSlotField = AdTrackExtractor.findFieldImplementing(originData, "com.baidu.mobads.interfaces.IXNonLinearAdSlot");
            if (nonLinearSlotField != null) {
                nonLinearSlotField.setAccessible(true);
                Object nonLinearSlotObject = nonLinearSlotField.get(originData);
                return parseBaiduAdInstance(context, nonLinearSlotObject, trackerInfo);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes the first field whose value is of the named internal class and treats that value as
     * the holder that parseBaiduListenerAd walks. An empty field list throws at get(0) and ends in
     * null through the Exception-or-Error catch.
     */
    public static AdInstance parseBaiduInternalAd(Context context, Object originData, TrackerInfo trackerInfo) {
        try {
            Field arInfo = AdTrackExtractor.findFieldsByValueClass(originData, "com.baidu.mobads.sdk.internal.ar").get(0);
            if (arInfo != null) {
                arInfo.setAccessible(true);
                Object internalAd = arInfo.get(originData);
                return parseBaiduListenerAd(context, internalAd, trackerInfo);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps the flat key set of one ad JSON onto AdMaterial in two stages. The first try only reads
     * keys; if it fails part way, values read so far are kept and the rest stay at their defaults.
     * The second try builds the instance. optString gives "" for missing keys, so text fields end
     * up empty rather than null; idString stays null only if reading stops before the "id" key.
     */
    public static AdInstance parseJsonAdInfo(Context context, JSONObject jsonObject, TrackerInfo trackerInfo) {
        // Material fields
        String title = "";
        String adTitle = "";
        String desc = "";
        String clickButton = "";
        String pubName = "";
        String appName = "";
        String pkgName = "";
        String imgUrl = "";
        String videoUrl = "";
        String iconUrl = "";
        String clickUrl = "";
        String sourceName = "";
        String idString = null;

        // -1 survives only if reading stops before "duration"; a present JSON object without that
        // key gives 0 from optInt.
        int videoDuration = -1;
        // Extras are a list of single-key objects, one per value, for example
        // [{"qk":"…"},{"buyer":"…"}] here.
        JSONArray array = new JSONArray();

        try {
            adTitle = jsonObject.optString("ad_title");
            title = jsonObject.optString("tit");
            desc = jsonObject.optString("desc");

            iconUrl = jsonObject.optString("icon");
            clickUrl = jsonObject.optString("curl");
            imgUrl = jsonObject.optString("w_picurl");
            videoUrl = jsonObject.optString("vurl");
            videoDuration = jsonObject.optInt("duration");
            sourceName = jsonObject.optString("source");
            clickButton = jsonObject.optString("button_text");
            pubName = jsonObject.optString("publisher");
            pkgName = jsonObject.optString("pk");
            appName = jsonObject.optString("appname");
            idString = jsonObject.optString("id");

            JSONObject object = new JSONObject();
            // optString never returns null, so putOpt always writes the key, with "" when the
            // source key is missing.
            object.putOpt("qk", jsonObject.optString("qk"));
            array.put(object);

            object = new JSONObject();
            object.putOpt("buyer", jsonObject.optString("buyer"));
            array.put(object);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

        try {
            AdInstance instance = new AdInstance();
            AdMaterial material = new AdMaterial();
            material.title = title;
            material.description = desc;
            material.buttonText = clickButton;
            material.iconUrl = iconUrl;
            material.targetUrl = clickUrl;
            ArrayList<String> images = new ArrayList<String>();
            // The image list always has exactly one entry, "" when w_picurl is missing.
            images.add(imgUrl);
            material.imageUrls = images;
            material.videoUrl = videoUrl;
            material.videoDuration = videoDuration;
            material.appName = appName;
            material.publisherName = pubName;
            // This mapper has no price source, so price is fixed at 0.
            material.price = 0.0F;
            material.packageName = pkgName;
            // 1 when a package name is present and 2 otherwise. For example, pk "com.example.app"
            // gives 1, and a missing pk gives "", so 2.
            material.interactionType = !TextUtils.isEmpty(pkgName) ? 1 : 2;
            material.appScore = "";
            material.source = sourceName;
            material.adId = idString;
            // productName comes from ad_title, while title comes from the separate tit key.
            material.productName = adTitle;
            material.extras = array;
            instance.material = material;
            // All three builders run inside the try; an exception from any of them discards the
            // whole instance and the method returns null.
            instance.lineItemInfo = AdTrackExtractor.buildLineItemInfo(trackerInfo);
            instance.appInfo = AdTrackExtractor.buildAppInfo(context, trackerInfo);
            instance.deviceInfo = AdTrackExtractor.buildDeviceInfo(context);

            return instance;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // ==========================================
    // 头条
    // ==========================================

    public static AdInstance parseToutiaoFeedAd(Context context, Object originData, TrackerInfo trackerInfo) {
        // Finds the TTFeedAd-typed field, maps its value with parseToutiaoAdData and stamps the
        // TOUTIAO id. A null from the mapper is returned as null, so a returned instance always
        // carries the id.
        try {
            Field feedsAdField = AdTrackExtractor.findFieldByTypeName(originData.getClass().getName(), "com.bytedance.sdk.openadsdk.TTFeedAd");
            if (feedsAdField != null) {
                feedsAdField.setAccessible(true);
                Object feedsAdObject = feedsAdField.get(originData);
                if (feedsAdObject != null) {
                    AdInstance adInstance = parseToutiaoAdData(context, feedsAdObject, trackerInfo);
                    if (adInstance != null) {
                        adInstance.networkId = Network.TOUTIAO.getNetworkId();
                        return adInstance;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as the feed path, but starting from the TTNativeExpressAd-typed field; both end in
     * parseToutiaoAdData, which searches the SDK object generically.
     */
    public static AdInstance parseToutiaoExpressAd(Context context, Object originData, TrackerInfo trackerInfo) {
        try {
            Field feedsAdField = AdTrackExtractor.findFieldByTypeName(originData.getClass().getName(), "com.bytedance.sdk.openadsdk.TTNativeExpressAd");
            if (feedsAdField != null) {
                feedsAdField.setAccessible(true);
                Object feedsAdObject = feedsAdField.get(originData);
                if (feedsAdObject != null) {
                    AdInstance adInstance = parseToutiaoAdData(context, feedsAdObject, trackerInfo);
                    if (adInstance != null) {
                        adInstance.networkId = Network.TOUTIAO.getNetworkId();
                        return adInstance;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Needs no SDK type name. findAdJsonObject searches originData's fields and their fields for a
     * no-argument getter returning a JSONObject with a non-empty "ad_id". That JSON is then mapped
     * in two stages like parseJsonAdInfo: a read stage whose failure keeps partial values, and a
     * build stage whose failure returns null. Returns null when no such JSON is found.
     */
    public static AdInstance parseToutiaoAdData(Context context, Object originData, TrackerInfo trackerInfo) {
        // Starting at depth 1 lets the search look at getters on originData's field values and on
        // their field values, two levels in all, since depth 3 is rejected.
        JSONObject jsonObject = findAdJsonObject(originData, 1);
        if (jsonObject != null) {
            // Material fields
            String title = "";
            String desc = "";
            String clickButton = "";
            String pubName = "";
            String appName = "";
            String pkgName = "";
            String rate = "";
            String imgUrl = "";
            String videoUrl = "";
            String iconUrl = "";
            String clickUrl = "";
            String sourceName = "";
            String id = null;
            int videoDuration = -1;
            float price = 0.0F;
            boolean isApp = false;
            JSONArray array = new JSONArray();
            try {
                title = jsonObject.optString("title");
                desc = jsonObject.optString("description");
                sourceName = jsonObject.optString("source");
                clickButton = jsonObject.optString("button_text");
                // The icon may be a plain URL string or an object with a "url" key. Any other
                // type, or a missing key, leaves iconUrl as "".
                Object object = jsonObject.opt("icon");
                if (object instanceof String) {
                    iconUrl = jsonObject.optString("icon");
                } else if (object instanceof JSONObject) {
                    JSONObject jObject = (JSONObject) object;
                    iconUrl = jObject.optString("url");

                }
                // clickUrl can be overwritten twice below, and the last writer wins. For example,
                // target_url "A", app.download_url "B" and a dynamic_creative with target_url "C"
                // give "C". An "app" object without download_url replaces "A" with "".
                clickUrl = jsonObject.optString("target_url");
                JSONArray jsonArray = jsonObject.optJSONArray("image");
                // Only the first image entry is used; an empty or missing array leaves imgUrl as
                // "".
                if (null != jsonArray && jsonArray.length() > 0) {
                    JSONObject jObject = jsonArray.optJSONObject(0);
                    if (null != jObject) {
                        imgUrl = jObject.optString("url");
                    }
                }


                JSONObject jObject = jsonObject.optJSONObject("video");
                if (null != jObject) {
                    videoUrl = jObject.optString("video_url");
                    // optDouble gives NaN for a missing key, and a cast of NaN to int is 0. So a
                    // video object without video_duration gives 0, while -1 only remains when
                    // there is no video object. Fractions are truncated: 15.8 becomes 15.
                    videoDuration = (int) jObject.optDouble("video_duration");
                }

                // A missing key gives 0 from optInt. The YES/NO comparison reduces to
                // interactionType == 4, which is the only value that marks the ad as an app.
                int interactionType = jsonObject.optInt("interaction_type");
                isApp = AdContentInfo.IsApp.YES.equals(interactionType == 4 ? AdContentInfo.IsApp.YES : AdContentInfo.IsApp.NO);
                // When present, the "app" object replaces appName, clickUrl, pkgName and rate,
                // with "" for any key it lacks.
                jObject = jsonObject.optJSONObject("app");
                if (null != jObject) {
                    appName = jObject.optString("app_name");
                    clickUrl = jObject.optString("download_url");
                    pkgName = jObject.optString("package_name");
                    rate = jObject.optString("score");
                }
                // dynamic_creative holds JSON as text. Malformed text throws JSONException, which
                // ends the read stage, so media_ext, app_manage and the remaining extras are
                // skipped while earlier values are kept.
                String dynamicCreative = jsonObject.optString("dynamic_creative");
                if (!TextUtils.isEmpty(dynamicCreative)) {
                    jObject = new JSONObject(dynamicCreative);
                    // Overwrites appName even with "" when the dynamic creative lacks app_name,
                    // which is why app_manage below may fill it again.
                    appName = jObject.optString("app_name");
                    clickUrl = jObject.optString("target_url");
                }
                // media_ext supplies the creative id, the tag_id and request_id extras, and the
                // price.
                jObject = jsonObject.optJSONObject("media_ext");
                if (null != jObject) {
                    id = jObject.optString("creative_id");
                    JSONObject mediaExtra = new JSONObject();
                    mediaExtra.putOpt("creative_id", id);
                    array.put(mediaExtra);

                    mediaExtra = new JSONObject();
                    mediaExtra.putOpt("tag_id", jObject.optString("tag_id"));
                    array.put(mediaExtra);

                    mediaExtra = new JSONObject();
                    mediaExtra.putOpt("request_id", jObject.optString("request_id"));
                    array.put(mediaExtra);

                    // optInt truncates a fractional price before widening to float: 12.7 gives
                    // 12.0. A missing price gives 0.
                    price = jObject.optInt("price");
                }
                // Falls back to ad_id when there is no media_ext or its creative_id is empty.
                if (TextUtils.isEmpty(id)) {
                    id = jsonObject.optString("ad_id");
                }

                // app_manage always replaces the publisher name, but fills package and app name
                // only when they are still empty after the earlier steps.
                jObject = jsonObject.optJSONObject("app_manage");
                if (null != jObject) {
                    pubName = jObject.optString("developer_name");
                    if (TextUtils.isEmpty(pkgName)) {
                        pkgName = jObject.optString("package_name");
                    }
                    if (TextUtils.isEmpty(appName)) {
                        appName = jObject.optString("app_name");
                    }
                }

                // gecko_id and ad_id are always appended, as "" when missing, unless an earlier
                // step threw.
                JSONObject extra = new JSONObject();
                extra.putOpt("gecko_id", jsonObject.optString("gecko_id"));
                array.put(extra);

                extra = new JSONObject();
                extra.putOpt("ad_id", jsonObject.optString("ad_id"));
                array.put(extra);

                // ext is also JSON stored as text. A parse failure here ends the read stage after
                // the earlier extras were added.
                String ext = jsonObject.optString("ext");
                if (!TextUtils.isEmpty(ext)) {
                    JSONObject extJson = new JSONObject(ext);
                    JSONObject extExtra = new JSONObject();
                    extExtra.putOpt("ug_creative_id", extJson.optString("ug_creative_id"));
                    array.put(extExtra);

                    extExtra = new JSONObject();
                    extExtra.putOpt("convert_id", extJson.optString("convert_id"));
                    array.put(extExtra);
                }

            } catch (Exception | Error e) {
                e.printStackTrace();
            }
            try {
                AdInstance instance = new AdInstance();
                AdMaterial material = new AdMaterial();
                material.title = title;
                material.description = desc;
                material.buttonText = clickButton;
                material.iconUrl = iconUrl;
                material.targetUrl = clickUrl;
                ArrayList<String> images = new ArrayList<String>();
                images.add(imgUrl);
                material.imageUrls = images;
                material.videoUrl = videoUrl;
                material.videoDuration = videoDuration;
                material.appName = appName;
                material.publisherName = pubName;
                material.price = price;
                material.packageName = pkgName;
                // 1 for app ads (interaction_type 4) and 2 for everything else.
                material.interactionType = isApp ? 1 : 2;
                material.appScore = rate;
                material.source = sourceName;
                material.adId = id;
                // This mapper sets no product name.
                material.productName = "";
                material.extras = array;
                instance.material = material;
                instance.lineItemInfo = AdTrackExtractor.buildLineItemInfo(trackerInfo);
                instance.appInfo = AdTrackExtractor.buildAppInfo(context, trackerInfo);
                instance.deviceInfo = AdTrackExtractor.buildDeviceInfo(context);

                return instance;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    // ==========================================
    // 广点通
    // ==========================================

    public static AdInstance parseQqAdInfo(Context context, Object originData, TrackerInfo trackerInfo) {
        // Reaches the ad JSON through a fixed chain: a UBVI object, a field implementing
        // ADListener, a NativeExpressADView field, its ViewBindStatusListener field, then a field
        // implementing NEADVI. findBaseAdInfo turns that last value into JSON, and fromJsonString
        // builds the instance. The UBVI object comes either from a field of originData declared as
        // UBVI or, when there is none, from inside a UnifiedBannerAD field. No network id is set
        // here.
        try {
            Field ubviField = AdTrackExtractor.findFieldByTypeName(originData.getClass().getName(), "com.qq.e.comm.pi.UBVI");
            if (ubviField != null) {
                ubviField.setAccessible(true);
                Object ubviObject = ubviField.get(originData);
                if (ubviObject != null) {
                    Field listenerField = AdTrackExtractor.findFieldImplementing(ubviObject, "com.qq.e.comm.adevent.ADListener");
                    if (listenerField != null) {
                        listenerField.setAccessible(true);
                        Object listenerObject = listenerField.get(ubviObject);
                        if (listenerObject != null) {
                            Field expressViewField = AdTrackExtractor.findFieldByTypeName(listenerObject.getClass().getName(), "com.qq.e.ads.nativ.NativeExpressADView");
                            if (expressViewField != null) {
                                expressViewField.setAccessible(true);
                                Object viewObject = expressViewField.get(listenerObject);
                                if (viewObject != null) {
                                    Field bindStatusField = AdTrackExtractor.findFieldByTypeName(viewObject.getClass().getName(), "com.qq.e.ads.nativ.NativeExpressADView$ViewBindStatusListener");
                                    if (bindStatusField != null) {
                                        bindStatusField.setAccessible(true);
                                        Object statusObject = bindStatusField.get(viewObject);
                                        if (statusObject != null) {
                                            Field neadviField = AdTrackExtractor.findFieldImplementing(statusObject, "com.qq.e.comm.pi.NEADVI");
                                            if (neadviField != null) {
                                                neadviField.setAccessible(true);
                                                // findBaseAdInfo receives the NEADVI value directly.
                                                // fromJsonString is given the JSON as text, not as
                                                // the object.
                                                JSONObject jsonObject = AdTrackExtractor.findBaseAdInfo(neadviField.get(statusObject));
                                                if (jsonObject != null) {
                                                    AdInstance instance = AdTrackExtractor.fromJsonString(context, jsonObject.toString(), trackerInfo);
                                                    // getMaterial is called before the instance is
                                                    // returned. A null from fromJsonString throws here,
                                                    // and the outer catch turns it into null.
                                                    LogUtil.d("YAdInfo", "track info " + instance.getMaterial().toString());
                                                    return instance;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // This banner path is tried only when originData has no UBVI-typed field. If that
                // field exists but a later step fails, the method returns null without trying the
                // banner path.
                Field bannerField = AdTrackExtractor.findFieldByTypeName(originData.getClass().getName(), "com.qq.e.ads.banner2.UnifiedBannerAD");
                if (bannerField != null) {
                    bannerField.setAccessible(true);
                    Object bannerObject = bannerField.get(originData);
                    // Here the UBVI object is found by interface inside the banner, whereas the
                    // direct path finds it by declared type on originData.
                    Field bannerUbviField = AdTrackExtractor.findFieldImplementing(bannerObject, "com.qq.e.comm.pi.UBVI");
                    if (bannerUbviField != null) {
                        bannerUbviField.setAccessible(true);
                        Object ubviObject = bannerUbviField.get(bannerObject);
                        if (ubviObject != null) {
                            Field listenerField = AdTrackExtractor.findFieldImplementing(ubviObject, "com.qq.e.comm.adevent.ADListener");
                            if (listenerField != null) {
                                listenerField.setAccessible(true);
                                Object listenerObject = listenerField.get(ubviObject);
                                if (listenerObject != null) {
                                    Field expressViewField = AdTrackExtractor.findFieldByTypeName(listenerObject.getClass().getName(), "com.qq.e.ads.nativ.NativeExpressADView");
                                    if (expressViewField != null) {
                                        expressViewField.setAccessible(true);
                                        Object viewObject = expressViewField.get(listenerObject);
                                        if (viewObject != null) {
                                            Field bindStatusField = AdTrackExtractor.findFieldByTypeName(viewObject.getClass().getName(), "com.qq.e.ads.nativ.NativeExpressADView$ViewBindStatusListener");
                                            if (bindStatusField != null) {
                                                bindStatusField.setAccessible(true);
                                                Object statusObject = bindStatusField.get(viewObject);
                                                if (statusObject != null) {
                                                    Field neadviField = AdTrackExtractor.findFieldImplementing(statusObject, "com.qq.e.comm.pi.NEADVI");
                                                    if (neadviField != null) {
                                                        neadviField.setAccessible(true);
                                                        JSONObject jsonObject = AdTrackExtractor.findBaseAdInfo(neadviField.get(statusObject));
                                                        if (jsonObject != null) {
                                                            AdInstance instance = AdTrackExtractor.fromJsonString(context, jsonObject.toString(), trackerInfo);
                                                            LogUtil.d("YAdInfo", "track info " + instance.getMaterial().toString());
                                                            return instance;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // ==========================================
    // 快手
    // ==========================================

    public static AdInstance parseKuaishouNativeAd(Context context, Object originData, TrackerInfo trackerInfo) {
        // Follows the KsNativeAd-typed field to its AdTemplate-typed field and reads that
        // template's declared mOriginJString field. This raw JSON text is parsed by
        // parseKuaishouJsonString, and the result is stamped with the KUAISHOU id.
        try {
            Field feedsAdField = AdTrackExtractor.findFieldByTypeName(originData.getClass().getName(), "com.kwad.sdk.api.KsNativeAd");
            if (feedsAdField != null) {
                feedsAdField.setAccessible(true);
                Object feedsAdObject = feedsAdField.get(originData);
                if (feedsAdObject != null) {
                    Field templateField = AdTrackExtractor.findFieldByTypeName(feedsAdObject.getClass().getName(), "com.kwad.sdk.core.response.model.AdTemplate");
                    if (templateField != null) {
                        templateField.setAccessible(true);
                        Object templateObject = templateField.get(feedsAdObject);
                        if (templateObject != null) {
                            Field jsonObjStringField = AdTrackExtractor.findDeclaredField(templateObject.getClass(), "mOriginJString");
                            if (jsonObjStringField != null) {
                                jsonObjStringField.setAccessible(true);
                                String jsonString = (String) jsonObjStringField.get(templateObject);
                                AdInstance instance = parseKuaishouJsonString(context, jsonString, trackerInfo);
                                // A null from the parser throws at getMaterial, and the outer
                                // catch turns it into null, so the network id is only set on a
                                // parsed instance.
                                LogUtil.d("KAdInfo", "track info " + instance.getMaterial().toString());
                                instance.networkId = Network.KUAISHOU.getNetworkId();
                                return instance;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same chain as parseKuaishouNativeAd, starting from the KsFeedAd-typed field instead.
     */
    public static AdInstance parseKuaishouFeedAd(Context context, Object originData, TrackerInfo trackerInfo) {
        try {
            Field feedsAdField = AdTrackExtractor.findFieldByTypeName(originData.getClass().getName(), "com.kwad.sdk.api.KsFeedAd");
            if (feedsAdField != null) {
                feedsAdField.setAccessible(true);
                Object feedsAdObject = feedsAdField.get(originData);
                if (feedsAdObject != null) {
                    Field templateField = AdTrackExtractor.findFieldByTypeName(feedsAdObject.getClass().getName(), "com.kwad.sdk.core.response.model.AdTemplate");
                    if (templateField != null) {
                        templateField.setAccessible(true);
                        Object templateObject = templateField.get(feedsAdObject);
                        if (templateObject != null) {
                            Field jsonObjStringField = AdTrackExtractor.findDeclaredField(templateObject.getClass(), "mOriginJString");
                            if (jsonObjStringField != null) {
                                jsonObjStringField.setAccessible(true);
                                String jsonString = (String) jsonObjStringField.get(templateObject);
                                AdInstance instance = parseKuaishouJsonString(context, jsonString, trackerInfo);
                                LogUtil.d("KAdInfo", "track info " + instance.getMaterial().toString());
                                instance.networkId = Network.KUAISHOU.getNetworkId();
                                return instance;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static AdInstance parseKuaishouFullScreenAd(Context context, Object originData, TrackerInfo trackerInfo) {
        try {
            // Same template chain as the native path, starting from a KsFullScreenVideoAd field
            // or, failing that, a KsInterstitialAd field.
            Field feedsAdField = AdTrackExtractor.findFieldByTypeName(originData.getClass().getName(), "com.kwad.sdk.api.KsFullScreenVideoAd");
            // The full-screen field takes precedence; when a class declares both, the interstitial
            // one is never read.
            if (feedsAdField == null) {
                feedsAdField = AdTrackExtractor.findFieldByTypeName(originData.getClass().getName(), "com.kwad.sdk.api.KsInterstitialAd");
            }
            if (feedsAdField != null) {
                feedsAdField.setAccessible(true);
                Object feedsAdObject = feedsAdField.get(originData);
                if (feedsAdObject != null) {
                    Field templateField = AdTrackExtractor.findFieldByTypeName(feedsAdObject.getClass().getName(), "com.kwad.sdk.core.response.model.AdTemplate");
                    if (templateField != null) {
                        templateField.setAccessible(true);
                        Object templateObject = templateField.get(feedsAdObject);
                        if (templateObject != null) {
                            Field jsonObjStringField = AdTrackExtractor.findDeclaredField(templateObject.getClass(), "mOriginJString");
                            if (jsonObjStringField != null) {
                                jsonObjStringField.setAccessible(true);
                                String jsonString = (String) jsonObjStringField.get(templateObject);
                                AdInstance instance = parseKuaishouJsonString(context, jsonString, trackerInfo);
                                LogUtil.d("KAdInfo", "track info " + instance.getMaterial().toString());
                                instance.networkId = Network.KUAISHOU.getNetworkId();
                                return instance;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same template chain as the native path, starting from the KsRewardVideoAd-typed field.
     */
    public static AdInstance parseKuaishouRewardAd(Context context, Object originData, TrackerInfo trackerInfo) {
        try {
            Field feedsAdField = AdTrackExtractor.findFieldByTypeName(originData.getClass().getName(), "com.kwad.sdk.api.KsRewardVideoAd");
            if (feedsAdField != null) {
                feedsAdField.setAccessible(true);
                Object feedsAdObject = feedsAdField.get(originData);
                if (feedsAdObject != null) {
                    Field templateField = AdTrackExtractor.findFieldByTypeName(feedsAdObject.getClass().getName(), "com.kwad.sdk.core.response.model.AdTemplate");
                    if (templateField != null) {
                        templateField.setAccessible(true);
                        Object templateObject = templateField.get(feedsAdObject);
                        if (templateObject != null) {
                            Field jsonObjStringField = AdTrackExtractor.findDeclaredField(templateObject.getClass(), "mOriginJString");
                            if (jsonObjStringField != null) {
                                jsonObjStringField.setAccessible(true);
                                String jsonString = (String) jsonObjStringField.get(templateObject);
                                AdInstance instance = parseKuaishouJsonString(context, jsonString, trackerInfo);
                                LogUtil.d("KAdInfo", "track info " + instance.getMaterial().toString());
                                instance.networkId = Network.KUAISHOU.getNetworkId();
                                return instance;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The splash ad is found by interface rather than by declared type. The template then sits in
     * a list: AdResultData field, its adTemplateList, and only the first element, which is checked
     * to be an AdTemplate before its mOriginJString is read. An empty list throws at get(0) and
     * ends in null.
     */
    public static AdInstance parseKuaishouSplashAd(Context context, Object originData, TrackerInfo trackerInfo) {
        try {
            Field feedsAdField = AdTrackExtractor.findFieldImplementing(originData, "com.kwad.sdk.api.KsSplashScreenAd");
            if (feedsAdField != null) {
                feedsAdField.setAccessible(true);
                Object feedsAdObject = feedsAdField.get(originData);
                if (feedsAdObject != null) {
                    Field resultDataField = AdTrackExtractor.findFieldByTypeName(feedsAdObject.getClass().getName(), "com.kwad.sdk.core.response.model.AdResultData");
                    if (resultDataField != null) {
                        resultDataField.setAccessible(true);
                        Object resultDataObject = resultDataField.get(feedsAdObject);
                        if (resultDataObject != null) {
                            Field templateListField = AdTrackExtractor.findDeclaredField(resultDataObject.getClass(), "adTemplateList");
                            if (templateListField != null) {
                                templateListField.setAccessible(true);
                                Object templateListObject = templateListField.get(resultDataObject);
                                if (templateListObject != null) {
                                    // The cast is unchecked; only the first element is read, so
                                    // the templates after it are ignored.
                                    if (templateListObject instanceof List) {
                                        List<Object> list = (List<Object>) templateListObject;
                                        Object templateObject = list.get(0);
                                        // The hierarchy check makes sure the element really is a
                                        // template before a field is looked up by name on its
                                        // class.
                                        if (templateObject != null && AdTrackExtractor.hasInHierarchy(templateObject, "com.kwad.sdk.core.response.model.AdTemplate")) {
                                            Field jsonStringField = AdTrackExtractor.findDeclaredField(templateObject.getClass(), "mOriginJString");
                                            if (jsonStringField != null) {
                                                jsonStringField.setAccessible(true);
                                                String jsonString = (String) jsonStringField.get(templateObject);
                                                AdInstance instance = parseKuaishouJsonString(context, jsonString, trackerInfo);
                                                LogUtil.d("KAdInfo", "track info " + instance.getMaterial().toString());
                                                instance.networkId = Network.KUAISHOU.getNetworkId();
                                                return instance;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses the raw JSON text and uses only the first entry of "adInfo". It reads four
     * sub-objects, conversion, base, material and advertiser info, any of which may be missing. A
     * missing adInfo array returns null at once. Any parse failure, such as malformed text, is
     * caught and returns null.
     */
    public static AdInstance parseKuaishouJsonString(Context context, String jsonString, TrackerInfo trackerInfo) {
        try {
            // Material fields
            String appName = "";
            String rate = "";
            String imgUrl = "";
            String videoUrl = "";
            String clickUrl = "";
            String downloadUrl = "";


            int videoDuration = -1;
            JSONArray array = new JSONArray();
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray adInfoArray = jsonObject.optJSONArray("adInfo");
            if (adInfoArray == null) {
                return null;
            }
            // get(0) throws JSONException on an empty array, and the cast throws if the first
            // entry is not an object; both end in null through the outer catch.
            JSONObject adItem = (JSONObject) adInfoArray.get(0);
            if (adItem == null) {
                return null;
            }
            JSONObject adConversionInfo = adItem.optJSONObject("adConversionInfo");
            JSONObject adBaseInfo = adItem.optJSONObject("adBaseInfo");
            JSONObject materialInfo = adItem.optJSONObject("adMaterialInfo");
            JSONObject advertiserInfo = adItem.optJSONObject("advertiserInfo");

            if (adConversionInfo != null) {
                clickUrl = adConversionInfo.optString("h5Url");
                // h5Url and appDownloadUrl are kept apart because the download URL decides both
                // targetUrl and interactionType below.
                downloadUrl = adConversionInfo.optString("appDownloadUrl");
            }
            String adDescription = "";
            String appIconUrl = "";
            String appPackageName = "";
            String adActionDescription = "";
            String productName = "";
            String appDescription = "";
            String corporationName = "";
            float ecpm = 0;
            // -1 remains only without adBaseInfo, giving adId "-1". A base object without
            // creativeId gives 0 from optLong, so "0".
            long creativeId = -1;
            String rawUserName = "";
            if (adBaseInfo != null) {
                creativeId = adBaseInfo.optLong("creativeId");
                adDescription = adBaseInfo.optString("adDescription");
                appIconUrl = adBaseInfo.optString("appIconUrl");
                appName = adBaseInfo.optString("appName");
                appPackageName = adBaseInfo.optString("appPackageName");
                // The score is read as an int and then turned into text. A missing score gives
                // "0", and 4.5 gives "4".
                rate = String.valueOf(adBaseInfo.optInt("appScore"));
                adActionDescription = adBaseInfo.optString("adActionDescription");
                // A missing ecpm gives 0.
                ecpm = (float) adBaseInfo.optDouble("ecpm", 0);
                productName = adBaseInfo.optString("productName");
                appDescription = adBaseInfo.optString("appDescription");
                corporationName = adBaseInfo.optString("corporationName");

                // creativeId and accountId go into extras as single-key objects, the same shape
                // the other mappers use.
                try {
                    JSONObject object = new JSONObject();
                    object.putOpt("creativeId", creativeId);
                    array.put(object);
                    String accountId = adBaseInfo.optString("accountId");
                    object = new JSONObject();
                    object.putOpt("accountId", accountId);
                    array.put(object);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                if (materialInfo != null) {
                    // A missing or empty materialFeature leaves the image and video empty.
                    JSONArray materialFeature = materialInfo.optJSONArray("materialFeature");

                    if (materialFeature != null) {
                        // Only the first material feature is used; a null first element also
                        // leaves both URLs empty.
                        JSONObject featureObject = materialFeature.optJSONObject(0);
                        if (featureObject != null) {
                            String url = featureObject.optString("materialUrl");
                            videoDuration = featureObject.optInt("videoDuration");
                            // A duration of 0, including a missing one, marks an image ad. For
                            // example, videoDuration 15 puts the URL in videoUrl, and the image
                            // list then holds "".
                            if (videoDuration == 0) {
                                // 纯图广告
                                imgUrl = url;
                            } else {
                                // 视频广告
                                videoUrl = url;
                            }
                            try {
                                String objectId = featureObject.optString("photoId");
                                JSONObject object = new JSONObject();
                                object.putOpt("photoId", objectId);
                                array.put(object);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                if (advertiserInfo != null) {
                    // The advertiser's raw user name becomes the material's source below.
                    rawUserName = advertiserInfo.optString("rawUserName");
                    try {
                        String userId = advertiserInfo.optString("userId");
                        JSONObject object = new JSONObject();
                        object.putOpt("userId", userId);
                        array.put(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                AdInstance instance = new AdInstance();
                AdMaterial material = new AdMaterial();
                material.title = productName;
                material.description = adDescription;
                material.buttonText = adActionDescription;
                material.iconUrl = appIconUrl;
                // The download URL wins when present. For example, appDownloadUrl "D" and h5Url
                // "H" give "D" with interactionType 1, while an empty "D" gives "H" with 2.
                material.targetUrl = !TextUtils.isEmpty(downloadUrl) ? downloadUrl : clickUrl;
                ArrayList<String> images = new ArrayList<String>();
                images.add(imgUrl);
                material.imageUrls = images;
                material.videoUrl = videoUrl;
                material.videoDuration = videoDuration;
                material.appName = appName;
                material.appDescription = appDescription;
                material.publisherName = corporationName;
                material.price = ecpm;
                material.packageName = appPackageName;
                material.interactionType = !TextUtils.isEmpty(downloadUrl) ? 1 : 2;
                material.appScore = rate;
                // Always 0. The score read above goes to appScore.
                material.rating = 0;
                material.source = rawUserName;
                // The numeric creative id becomes the ad id, for example 12345 becomes "12345".
                material.adId = String.valueOf(creativeId);
                material.productName = productName;
                material.extras = array;
                instance.material = material;
                // The three builders share the same Context and TrackerInfo as the other mappers;
                // an exception in any of them is caught by the inner catch and the method returns
                // null.
                instance.lineItemInfo = AdTrackExtractor.buildLineItemInfo(trackerInfo);
                instance.appInfo = AdTrackExtractor.buildAppInfo(context, trackerInfo);
                instance.deviceInfo = AdTrackExtractor.buildDeviceInfo(context);

                return instance;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // ==========================================
    // 通用工具方法
    // ==========================================
    
    public static BaseAdWrapper createNetworkAdapter(Context context, TrackerInfo trackerInfo) {
        // Chooses one wrapper per network id. Ids matching none of the six networks return null.
        // trackerInfo, its line item and that line item's network must be non-null, because
        // nothing here catches the NullPointerException a null one would raise.
        BaseAdWrapper baseAdapter = null;
        int networkID = trackerInfo.getLineItem().getNetwork().getNetworkId();
        if (networkID == Network.TOUTIAO.getNetworkId()) {
            baseAdapter = new ToutiaoAdapter(context, trackerInfo);
        } else if (networkID == Network.GDT.getNetworkId()) {
            baseAdapter = new GdtAdapter(context, trackerInfo);
        } else if (networkID == Network.KUAISHOU.getNetworkId()) {
            baseAdapter = new KuaishouAdapter(context, trackerInfo);
        } else if (networkID == Network.BAIDU.getNetworkId()) {
            baseAdapter = new BaiduAdapter(context, trackerInfo);
        } else if (networkID == Network.MOBRAIN.getNetworkId()) {
            baseAdapter = new MobrainAdapter(context, trackerInfo);
        } else if (networkID == Network.YKY.getNetworkId()) {
            baseAdapter = new YkyAdapter(context, trackerInfo);
        }
        return baseAdapter;
    }

    /**
     * Returns the value of the field of object's class declared as typeName. When that field
     * exists but holds null, it instead scans the List-typed fields and returns the first element
     * of the first list whose first element has typeName in its hierarchy. When no field of that
     * type exists at all, the lists are not scanned and the result is null.
     */
    public static Object findFieldValue(Object object, String typeName) {
        try {
            Field field = AdTrackExtractor.findFieldByTypeName(object.getClass().getName(), typeName);
            if (field != null) {
                field.setAccessible(true);
                Object result = field.get(object);
                if (result != null) {
                    return result;
                }
                // The list scan only runs in the null-value case above, so callers get either the
                // field's own value or an element found in a list.
                List<Field> list = AdTrackExtractor.findFieldsByTypeName(object.getClass().getName(), List.class.getName());
                if (list.size() > 0) {
                    for (Field listField : list) {
                        listField.setAccessible(true);
                        Object listValue = listField.get(object);
                        if (listValue != null) {
                            // The cast is unchecked; only element 0 of each list is tested, so a
                            // matching element later in a list is never returned.
                            List<Object> values = (List<Object>) listValue;
                            if (values.size() > 0) {
                                Object first = values.get(0);
                                if (first != null) {
                                    if (AdTrackExtractor.hasInHierarchy(first, typeName)) {
                                        return first;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Searches up to two levels of fields for a JSONObject getter whose result carries an "ad_id".
    public static JSONObject findAdJsonObject(Object object, int depth) {
        // The depth cap stops the search after the second level, which also ends cycles between
        // objects that refer to each other.
        if (depth > 2) {
            return null;
        }
        try {
            // Search order is depth-first. For each field, the value's getters are tried first,
            // then that value's own fields are searched before the next field is visited. The
            // first match wins.
            List<Field> fields = AdTrackExtractor.getAllFields(object.getClass().getName());
            for (Field field : fields) {
                // An exception at this level, for example from invoke, abandons the remaining
                // fields of this level. A failure inside a recursive call is caught there and
                // returns null, so this level moves on to its next field.
                field.setAccessible(true);
                Object value = field.get(object);
                if (value != null) {
                    // getMethods lists public methods, including inherited ones. invoke passes no
                    // arguments, so only methods without parameters are called.
                    Method[] allMethods = value.getClass().getMethods();
                    for (Method item : allMethods) {
                        String returnTypeName = item.getReturnType().getName();
                        // Only getters declared to return JSONObject and taking no parameters are
                        // called, because invoke below passes no arguments.
                        if (returnTypeName.equalsIgnoreCase("org.json.JSONObject") && item.getParameterTypes().length == 0) {
                            JSONObject obj = (JSONObject) item.invoke(value);
                            if (obj != null) {
                                // The non-empty "ad_id" check picks the ad description out of any
                                // other JSONObject getters on the same object.
                                if (!TextUtils.isEmpty(obj.optString("ad_id"))) {
                                    return obj;
                                }
                            }
                        }
                    }
                    JSONObject found = findAdJsonObject(value, depth + 1);
                    if (found != null) {
                        return found;
                    }
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return null;
    }

    // ==========================================
    // 百度SDK支持检查
    // ==========================================

    public static boolean isBaiduSdkSupported() {
        // Loads the AdSettings class from the newer package, falling back to the older one, then
        // calls its static getSDKVersion. It returns true only when the major version is 9 or
        // more. For example, "9.13" splits to ["9","13"] and gives true, while "8.8" gives false.
        // A missing class or method, or a non-numeric major part, is caught and gives false.
        try {
            Class<?> aClass = null;
            String sdkVersion = null;
            try {
                aClass = Class.forName("com.baidu.mobads.sdk.api.AdSettings");
            } catch (Exception | Error e) {
                try {
                    aClass = Class.forName("com.baidu.mobads.AdSettings");
                } catch (Exception | Error e2) {
                    e2.printStackTrace();
                }
            }
            if (aClass != null) {
                // getMethod throws NoSuchMethodException rather than returning null, so that case
                // ends in the outer catch and returns false.
                Method method = aClass.getMethod("getSDKVersion");
                if (null != method) {
                    // The method is static, so the receiver passed to invoke is ignored.
                    sdkVersion = (String) method.invoke(aClass);
                    // The regex escapes the dot, because an unescaped "." would match every
                    // character.
                    String[] sdkVersions = sdkVersion.split("\\.");
                    int versionCode = Integer.valueOf(sdkVersions[0]);
                    if (versionCode >= 9) {
                        return true;
                    }
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        return false;
    }
}
