/*
 * Shows debug information as a RecyclerView list of section titles and info rows taken from the
 * public items list. getItemViewType sorts each DebugItem into a title or info type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. An info row with
 * a non-empty action gets a button that opens the ads library's debug page for the "Mediation"
 * row, or copies the value to the clipboard for the "Apk KeyStore SHA1" row.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.tornerel.ads.core.api.TorneRelAds;
import com.fenvitro.unified.sdk.R;

import java.util.List;

public final class DebugInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Both view type ids are constant variables, which lets onBindViewHolder and
     * onCreateViewHolder use them as case labels.
     */
    private final int typeTitle = 0;
    private final int typeInfo = 1;
    private Activity activity;

    /**
     * Must be assigned before the list is shown, since getItemCount reads its size directly;
     * positions index straight into it.
     */
    public List<DebugItem> items;

    public DebugInfoAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        DebugItem item = items.get(position);
        if (item instanceof DebugTitleItem)
            return typeTitle;
        if (item instanceof InfoItem)
            return typeInfo;
        // Any other DebugItem subclass gets -1. For that type, onCreateViewHolder returns null and
        // onBindViewHolder matches no case.
        return -1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }
        final DebugItem item = items.get(position);

        // The view type is recomputed from the item, so the casts below match the holder that
        // onCreateViewHolder built for that type.
        switch (getItemViewType(position)) {
            case typeTitle:
                TitleViewHolder holderTitle = (TitleViewHolder) holder;
                DebugTitleItem itemTitle = (DebugTitleItem) item;
                holderTitle.titleView.setText(itemTitle.text);
                break;
            case typeInfo:
                final InfoViewHolder holderInfo = (InfoViewHolder) holder;
                final InfoItem itemInfo = (InfoItem) item;
                holderInfo.titleView.setText(itemInfo.title);
                holderInfo.infoView.setText(itemInfo.info);
                // 信息为空时显示红色
                holderInfo.infoView.setTextColor(TextUtils.isEmpty(itemInfo.info) ? Color.RED : Color.BLACK);
                // Holders are recycled, so the button is either fully set up with a fresh listener
                // or hidden; without the else branch, a previous row's button would stay on
                // screen.
                if (!TextUtils.isEmpty(itemInfo.action)) {
                    holderInfo.actionButton.setText(itemInfo.action);
                    holderInfo.actionButton.setVisibility(View.VISIBLE);
                    holderInfo.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.trackClick(v);
                            // The click action is chosen by the row's exact title; any other title
                            // with an action shows a button that does nothing.
                            if (itemInfo.title.equals("Mediation")) {
                                TorneRelAds.getDefault().showDebugPage();
                            } else if (itemInfo.title.equals(
                                    "Apk KeyStore SHA1")) {
                                // The application context serves both the clipboard and the Toast.
                                Context context = holderInfo.itemView.getContext().getApplicationContext();
                                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                // Copies the row's info text as plain text.
                                ClipData mClipData = ClipData.newPlainText("Label", itemInfo.info);
                                clipboardManager.setPrimaryClip(mClipData);
                                Toast.makeText(context, "Copied SHA1", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    holderInfo.actionButton.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // 自定义的ViewHolder
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case typeTitle:
                // Inflated with attachToRoot false because RecyclerView attaches the row itself;
                // layout params still come from the parent.
                viewHolder = new TitleViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fenvitro_debug_recycleritem_title, viewGroup, false));
                break;
            case typeInfo:
                viewHolder = new InfoViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fenvitro_debug_recycleritem_info, viewGroup, false));
                break;
            default:
                viewHolder = null;
                break;
        }

        return viewHolder;
    }

    /**
     * Holds the single title TextView of a section heading row.
     */
    static final class TitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textView_title);
        }
    }

    /**
     * Holds the label, value and optional action button views of an info row, looked up once at
     * creation.
     */
    static final class InfoViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView infoView;
        public Button actionButton;

        public InfoViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textView_title);
            infoView = itemView.findViewById(R.id.textView_info);
            actionButton = itemView.findViewById(R.id.button_action);
        }
    }
}
