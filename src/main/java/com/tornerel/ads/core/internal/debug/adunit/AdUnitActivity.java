/*
 * Shows one ad unit's line items on the debug page. The unit is looked up in DebugHelper by the id
 * passed in the start intent.
 */
package com.tornerel.ads.core.internal.debug.adunit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornerel.ads.R;
import com.tornerel.ads.core.internal.debug.DebugHelper;

import java.util.ArrayList;

import unnamed.AdUnit;
import unnamed.LineItemAdapter;

/**
 * Debug page of one ad unit: its line items.
 */
public class AdUnitActivity extends Activity {
    private static final String EXTRA_AD_UNIT_ID = "adUnitId";

    /**
     * The id travels as an intent extra under EXTRA_AD_UNIT_ID, the same key onCreate reads back.
     */
    public static void start(Activity activity, String adUnitId) {
        activity.startActivity(new Intent(activity, AdUnitActivity.class).putExtra(EXTRA_AD_UNIT_ID, adUnitId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tornerel_ads_debug_activity);
        AdUnit adUnit = DebugHelper.getInstance().getAdUnit(getIntent().getStringExtra(EXTRA_AD_UNIT_ID));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        LineItemAdapter adapter = new LineItemAdapter(this);
        // An unknown id, or a missing extra (a null key, which the map also misses), gives an
        // empty list instead of a crash.
        adapter.setItems(adUnit != null ? adUnit.getLineItems() : new ArrayList<>());
        recyclerView.setAdapter(adapter);
    }
}
