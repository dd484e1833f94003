package com.tornerel.ads.core.internal.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornerel.ads.R;
import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.model.Network;
import com.tornerel.ads.core.api.segment.Segment;
import com.tornerel.ads.core.internal.debug.model.MediationInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdUnit;
import unnamed.AdUnitItem;
import unnamed.DebugAdapter;
import unnamed.GlobalItem;
import unnamed.LineItem;
import unnamed.ListItem;
import unnamed.TitleItem;

/**
 * The mediation debug page (TorneRelAds.showDebugPage): the SDK's settings, the networks and the
 * ad units the app has set up; tapping an ad unit lists its line items.
 */
public class DebugActivity extends Activity {

    public static void start(Context context) {
        Intent intent = new Intent(context, DebugActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tornerel_ads_debug_activity);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DebugAdapter adapter = new DebugAdapter(this);
        adapter.setItems(buildItems());
        recyclerView.setAdapter(adapter);
    }

    private List<ListItem> buildItems() {
        TorneRelAds ads = TorneRelAds.getDefault();
        List<AdUnit> adUnits = DebugHelper.getInstance().getAdUnits();
        List<ListItem> items = new ArrayList<>();
        items.add(new TitleItem("Global"));
        items.add(new GlobalItem("App Id", ads.getAppId()));
        Segment segment = ads.getSegment();
        items.add(new GlobalItem("Channel", segment != null ? segment.getChannel() : "-"));

        items.add(new TitleItem("Networks"));
        Map<Network, MediationInfo> networks = new LinkedHashMap<>();
        for (AdUnit adUnit : adUnits) {
            for (LineItem lineItem : adUnit.getLineItems()) {
                if (!networks.containsKey(lineItem.getNetwork())) {
                    MediationInfo info = new MediationInfo();
                    info.mNetworkName = lineItem.getNetwork().getNetworkName();
                    networks.put(lineItem.getNetwork(), info);
                }
            }
        }
        items.addAll(networks.values());

        items.add(new TitleItem("Ad Units"));
        for (AdUnit adUnit : adUnits) {
            String loadMode = adUnit.getLoadMode() != null ? adUnit.getLoadMode().getMode().name() : "-";
            items.add(new AdUnitItem(adUnit.getName(), adUnit.getId(), loadMode));
        }
        return items;
    }
}
