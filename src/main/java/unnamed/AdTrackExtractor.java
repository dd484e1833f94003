package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.model.Network;
import com.tornerel.ads.core.api.tracker.TrackerInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reflection and JSON helpers for BannerAdCreator: finds the fields of a network's ad objects by
 * their type, and builds the tracking snapshot around an ad's material.
 */
public class AdTrackExtractor {

    /**
     * Every field declared by the class and its superclasses, the class's own first.
     */
    public static List<Field> getAllFields(String className) throws ClassNotFoundException {
        List<Field> fields = new ArrayList<>();
        // Stops before Object and lists the subclass's fields first. Throws ClassNotFoundException
        // when the name cannot be loaded.
        for (Class<?> cls = Class.forName(className); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            Collections.addAll(fields, cls.getDeclaredFields());
        }
        return fields;
    }

    /**
     * The fields of the class declared with the type named typeName.
     */
    public static List<Field> findFieldsByTypeName(String className, String typeName) throws ClassNotFoundException {
        List<Field> result = new ArrayList<>();
        for (Field field : getAllFields(className)) {
            // Exact match on the declared type name. A field declared as a subtype or supertype
            // does not match.
            if (field.getType().getName().equals(typeName)) {
                result.add(field);
            }
        }
        return result;
    }

    public static Field findFieldByTypeName(String className, String typeName) throws ClassNotFoundException {
        List<Field> fields = findFieldsByTypeName(className, typeName);
        // The first match in getAllFields order, so a field of the class itself wins over an
        // inherited one.
        return fields.isEmpty() ? null : fields.get(0);
    }

    /**
     * The first field of obj whose declared type, or the class of the value it holds, is or
     * implements the named interface.
     */
    public static Field findFieldImplementing(Object obj, String interfaceName) throws Exception {
        for (Field field : getAllFields(obj.getClass().getName())) {
            // Every field is made accessible and read, including private and static ones.
            field.setAccessible(true);
            Object value = field.get(obj);
            // The declared type is checked first. A field typed more generally still matches when
            // the value it holds implements the interface.
            if (isInHierarchy(field.getType(), interfaceName) || (value != null && hasInHierarchy(value, interfaceName))) {
                return field;
            }
        }
        return null;
    }

    /**
     * The fields of obj whose value is of the named class.
     */
    public static List<Field> findFieldsByValueClass(Object obj, String className) throws Exception {
        List<Field> result = new ArrayList<>();
        for (Field field : getAllFields(obj.getClass().getName())) {
            field.setAccessible(true);
            Object value = field.get(obj);
            // Exact runtime class only. A value of a subclass does not match.
            if (value != null && value.getClass().getName().equals(className)) {
                result.add(field);
            }
        }
        return result;
    }

    /**
     * The field of that name declared by cls or one of its superclasses.
     */
    public static Field findDeclaredField(Class<?> cls, String name) {
        for (; cls != null; cls = cls.getSuperclass()) {
            try {
                // getDeclaredField ignores inherited fields, so the loop climbs the superclasses
                // itself. It returns null when none declares the name.
                return cls.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    public static boolean hasInHierarchy(Object obj, String className) {
        return isInHierarchy(obj.getClass(), className);
    }

    private static boolean isInHierarchy(Class<?> cls, String className) {
        if (cls == null) {
            return false;
        }
        // Recursion covers superclasses, implemented interfaces and their superinterfaces.
        if (cls.getName().equals(className) || isInHierarchy(cls.getSuperclass(), className)) {
            return true;
        }
        for (Class<?> type : cls.getInterfaces()) {
            if (isInHierarchy(type, className)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The base ad info JSON a GDT ad object keeps: its first JSONObject field that holds one.
     */
    public static JSONObject findBaseAdInfo(Object neadvi) throws Exception {
        // Only fields declared exactly as JSONObject are read. The first non-null one in
        // getAllFields order is returned.
        for (Field field : findFieldsByTypeName(neadvi.getClass().getName(), JSONObject.class.getName())) {
            field.setAccessible(true);
            Object value = field.get(neadvi);
            if (value != null) {
                return (JSONObject) value;
            }
        }
        return null;
    }

    /**
     * Builds the snapshot of a GDT ad from its base ad info JSON.
     */
    public static AdInstance fromJsonString(Context context, String json, TrackerInfo trackerInfo) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        AdMaterial material = new AdMaterial();
        material.title = jsonObject.optString("title");
        material.description = jsonObject.optString("description");
        material.buttonText = jsonObject.optString("button_text");
        material.iconUrl = jsonObject.optString("icon_url");
        material.targetUrl = jsonObject.optString("target_url");
        // Always a one-entry list, even when image_url is absent.
        material.imageUrls = new ArrayList<>(Collections.singletonList(jsonObject.optString("image_url")));
        material.videoUrl = jsonObject.optString("video_url");
        // -1 when video_duration is absent.
        material.videoDuration = jsonObject.optInt("video_duration", -1);
        material.appName = jsonObject.optString("app_name");
        material.packageName = jsonObject.optString("package_name");
        // 1 when a package name is present, otherwise 2.
        material.interactionType = !TextUtils.isEmpty(material.packageName) ? 1 : 2;
        // 0 when ecpm is absent. The double is narrowed to float.
        material.price = (float) jsonObject.optDouble("ecpm", 0);
        material.adId = jsonObject.optString("ad_id");
        AdInstance instance = new AdInstance();
        instance.networkId = Network.GDT.getNetworkId();
        instance.material = material;
        instance.lineItemInfo = buildLineItemInfo(trackerInfo);
        instance.appInfo = buildAppInfo(context, trackerInfo);
        instance.deviceInfo = buildDeviceInfo(context);
        return instance;
    }

    public static JSONObject buildLineItemInfo(TrackerInfo trackerInfo) throws JSONException {
        ILineItem lineItem = trackerInfo.getLineItem();
        JSONObject info = new JSONObject();
        info.put("li", lineItem.getLineItemId());
        info.put("nw", lineItem.getNetwork().getNetworkId());
        info.put("nwad", lineItem.getNetworkAdUnitId());
        info.put("ad", lineItem.getAdUnit().getId());
        info.put("sc", trackerInfo.getSceneId());
        return info;
    }

    public static JSONObject buildAppInfo(Context context, TrackerInfo trackerInfo) throws JSONException {
        JSONObject info = new JSONObject();
        info.put("app_id", TorneRelAds.getDefault().getAppId());
        info.put("bundle", context.getPackageName());
        return info;
    }

    public static JSONObject buildDeviceInfo(Context context) throws JSONException {
        JSONObject info = new JSONObject();
        info.put("make", Build.MANUFACTURER);
        info.put("model", Build.MODEL);
        info.put("osv", Build.VERSION.RELEASE);
        return info;
    }
}
