package com.tornerel.ads.core.internal.debug;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornerel.ads.R;
import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.model.AdType;
import com.tornerel.ads.core.internal.debug.adunit.AdUnitActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DebugScreenTest {

    @Test
    public void listsTheLoadedAdUnitsAndTheLineItemsOfTheOneTapped() throws Exception {
        TorneRelAds.getDefault().init(RuntimeEnvironment.getApplication(), "YOUR_APP_ID");
        DebugHelper.getInstance().setAdUnit(AdType.Interstitial, AdUnit.parse("test", "unit-1", new JSONObject(
                "{ad_type:2,name:'Interstitial',line_items:[{id:'li-1',name:'KuaiShou full screen',nw:2,priority:1,ecpm:12.5},"
                        + "{id:'li-2',name:'GDT express',nw:1,priority:2}]}")), true);

        TorneRelAds.getDefault().showDebugPage();
        Activity debug = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), DebugActivity.class);
        List<String> rows = texts(debug);
        assertTrue(rows.toString(), rows.contains("Interstitial") && rows.contains("unit-1") && rows.contains("KuaiShou"));

        View adUnitRow = findRow(debug, "unit-1");
        adUnitRow.performClick();
        Activity adUnit = open(shadowOf(debug).getNextStartedActivity(), AdUnitActivity.class);
        List<String> lineItems = texts(adUnit);
        assertTrue(lineItems.toString(), lineItems.contains("KuaiShou full screen") && lineItems.contains("GDT express"));
        assertTrue(lineItems.contains("Priority: 1"));
    }

    private static Activity open(Intent intent, Class<? extends Activity> type) throws Exception {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        View view = activity.getWindow().getDecorView();
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 640);
        Bitmap bitmap = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + type.getSimpleName() + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.findViewById(R.id.recyclerView), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static View findRow(Activity activity, String text) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> texts = new ArrayList<>();
            collect(list.getChildAt(i), texts);
            if (texts.contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not listed");
    }
}
