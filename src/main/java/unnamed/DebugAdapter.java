/*
 * Feeds a RecyclerView on a debug screen with a mixed list of rows: section titles, global info
 * pairs, per-network mediation details and ad units. getItemViewType maps each row's class to a
 * view type, and onCreateViewHolder inflates the layout for that type. onBindViewHolder then casts
 * both the holder and the row back by the same type to fill the views. Tapping an ad unit row
 * opens a screen for that unit, which the kept Activity is used to start.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornerel.ads.R;
import com.tornerel.ads.core.internal.debug.adunit.AdUnitActivity;
import com.tornerel.ads.core.internal.debug.model.MediationInfo;

import java.util.List;

public class DebugAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder; any change
     * must keep all three in step, since the binds cast on them.
     */
    private final int TYPE_TITLE = 0;
    private final int TYPE_GLOBAL = 1;
    private final int TYPE_MEDIATION = 2;
    private final int TYPE_ADUNIT = 3;

    /**
     * Must be set through setItems before the list is drawn, because getItemCount, getItemViewType
     * and onBindViewHolder read it without a null check.
     */
    private List<ListItem> items;
    private Activity activity;

    public DebugAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Stores the list reference as given and does not notify the RecyclerView; changes to rows
     * already shown need a separate notify call.
     */
    public void setItems(List<ListItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // An unknown type, such as the -1 from getItemViewType, matches no case and leaves the
        // holder null.
        switch (viewType) {
            case TYPE_TITLE:
                holder = new TitleHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tornerel_ads_debug_recycleritem_title, parent, false));
                break;
            case TYPE_GLOBAL:
                holder = new GlobalHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tornerel_ads_debug_recycleritem_global, parent, false));
                break;
            case TYPE_MEDIATION:
                holder = new MediationHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tornerel_ads_debug_recycleritem_mediation, parent, false));
                break;
            case TYPE_ADUNIT:
                holder = new AdUnitHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tornerel_ads_debug_recycleritem_adunit, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The casts below hold only because getItemViewType chose the holder type from the same
        // row's class. A null holder is skipped.
        if (holder != null) {
            final ListItem item = items.get(position);
            switch (getItemViewType(position)) {
                case TYPE_TITLE:
                    ((TitleHolder) holder).bind((TitleItem) item);
                    break;
                case TYPE_GLOBAL:
                    ((GlobalHolder) holder).bind((GlobalItem) item);
                    break;
                case TYPE_MEDIATION:
                    ((MediationHolder) holder).bind((MediationInfo) item);
                    break;
                case TYPE_ADUNIT:
                    ((AdUnitHolder) holder).bind(activity, (AdUnitItem)item);
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Checked with instanceof, so a subclass of TitleItem still gets the title layout; any
        // other ListItem gives -1.
        ListItem item = items.get(position);
        if (item instanceof TitleItem) {
            return TYPE_TITLE;
        } else if (item instanceof GlobalItem) {
            return TYPE_GLOBAL;
        } else if (item instanceof MediationInfo) {
            return TYPE_MEDIATION;
        } else if (item instanceof AdUnitItem) {
            return TYPE_ADUNIT;
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when rows shift.
        return position;
    }

    /**
     * Holders find their views once, at creation; bind only sets text.
     */
    static class TitleHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public TitleHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textView_title);
        }

        public void bind(TitleItem item) {
            titleView.setText(item.title);
        }
    }

    static class GlobalHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView infoView;

        public GlobalHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textView_title);
            infoView = itemView.findViewById(R.id.textView_info);
        }

        public void bind(GlobalItem item) {
            titleView.setText(item.title);
            infoView.setText(item.info);
        }
    }

    static class MediationHolder extends RecyclerView.ViewHolder {
        public TextView networkName;
        public TextView sdkVersion;
        public TextView mediationVersion;
        public TextView debugMode;
        public TextView testMode;

        public MediationHolder(View itemView) {
            super(itemView);
            networkName = itemView.findViewById(R.id.textView_network_name);
            sdkVersion = itemView.findViewById(R.id.textView_sdk_version);
            mediationVersion = itemView.findViewById(R.id.textView_mediation_version);
            debugMode = itemView.findViewById(R.id.textView_debug_mode);
            testMode = itemView.findViewById(R.id.textView_test_mode);
        }

        public void bind(MediationInfo item) {
            networkName.setText(item.mNetworkName);
            // An empty or null version shows "-" instead of a blank cell.
            sdkVersion.setText(TextUtils.isEmpty(item.mSdkVersion) ? "-" : item.mSdkVersion);
            mediationVersion.setText(TextUtils.isEmpty(item.mMediationVersion) ? "-" : item.mMediationVersion);
            // Flags show a word when set and "-" when not.
            debugMode.setText(item.mDebugMode ? "Debug" : "-");
            testMode.setText(item.mTestMode ? "Test" : "-");
        }
    }

    static class AdUnitHolder extends RecyclerView.ViewHolder {
        public TextView adUnitName;
        public TextView adUnitId;
        public TextView loadMode;

        public AdUnitHolder(View itemView) {
            super(itemView);
            adUnitName = itemView.findViewById(R.id.textView_adUnitName);
            adUnitId = itemView.findViewById(R.id.textView_adUnitId);
            loadMode = itemView.findViewById(R.id.textView_loadMode);
        }

        /**
         * The listener is replaced on every bind and captures this row's item, so a recycled view
         * opens the unit it now shows.
         */
        public void bind(final Activity activity, final AdUnitItem item) {
            adUnitName.setText(item.adUnitName);
            adUnitId.setText(item.adUnitId);
            loadMode.setText(item.loadMode);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is reported to ClickTracker before AdUnitActivity starts with this
                    // row's unit id.
                    ClickTracker.trackClick(v);
                    AdUnitActivity.start(activity, item.adUnitId);
                }
            });
        }
    }
}
