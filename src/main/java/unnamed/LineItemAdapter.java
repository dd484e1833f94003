/*
 * Feeds a RecyclerView on a debug screen with one row per line item. Each row shows the item's
 * name, ad type, network, priority, displayed eCPM and parameter description. Every position has
 * the single type TYPE_LINE_ITEM, so onCreateViewHolder always inflates the line item layout and
 * onBindViewHolder copies the item's fields into it.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornerel.ads.R;

import java.util.List;

public class LineItemAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final int TYPE_LINE_ITEM = 0;

    private List<LineItem> items;
    private Activity activity;

    public LineItemAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Keeps the list reference and sends no change notice. It must be set before the RecyclerView
     * calls getItemCount, which reads it without a null check.
     */
    public void setItems(List<LineItem> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_LINE_ITEM:
                holder = new LineItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tornerel_ads_debug_recycleritem_lineitem, parent, false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // With a single view type, onCreateViewHolder always builds a holder, so this check only
        // guards a holder that was never created.
        if (holder != null) {
            final LineItem lineItem = items.get(position);
            switch (getItemViewType(position)) {
                case TYPE_LINE_ITEM:
                    ((LineItemHolder) holder).bind(lineItem);
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the slot, not the line item.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_LINE_ITEM;
    }

    static class LineItemHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView adTypeView;
        public TextView networkNameView;
        public TextView priorityView;
        public TextView ecpmView;
        public TextView paramsView;

        public LineItemHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.textView_name);
            adTypeView = itemView.findViewById(R.id.textView_adtype);
            networkNameView = itemView.findViewById(R.id.textView_network_name);
            priorityView = itemView.findViewById(R.id.textView_priority);
            ecpmView = itemView.findViewById(R.id.textView_ecpm);
            paramsView = itemView.findViewById(R.id.textView_params);
        }

        /**
         * Each bind overwrites all six views, so a recycled holder keeps nothing from its last
         * row.
         */
        public void bind(LineItem lineItem) {
            nameView.setText(lineItem.getName());
            adTypeView.setText(lineItem.getAdType().getName());
            networkNameView.setText(lineItem.getNetwork().getNetworkName());
            // Priority and eCPM get text labels; the other fields are shown bare.
            priorityView.setText("Priority: " + lineItem.getPriority());
            ecpmView.setText("eCPM: " + lineItem.getDisplayEcpm());
            paramsView.setText(lineItem.getParamsDescription());
        }
    }
}
