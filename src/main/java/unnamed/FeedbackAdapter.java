/*
 * A list adapter for dislike feedback reasons. Each row shows a reason's name, and shows an arrow
 * icon when the reason has sub-options. Rows are recycled through a ViewHolder stored in the
 * view's tag. setItems swaps in a new list and refreshes the list view.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nath.ads.R;

import java.util.List;

/**
 * 不喜欢的内容反馈列表适配器
 */
public final class FeedbackAdapter extends BaseAdapter {

  private List<FeedbackReason> items;

  private Context context;

  public FeedbackAdapter(Context context, List<FeedbackReason> items) {
    this.context = context;
    this.items = items;
  }

  public final void setItems(List<FeedbackReason> items) {
    this.items = items;
    // Without this notification the list view would keep showing the old rows.
    notifyDataSetChanged();
  }

  @Override
  public final int getCount() {
    // A null list shows zero rows.
    if (items != null) {
      return items.size();
    } else {
      return 0;
    }
  }

  private FeedbackReason getFeedbackAt(int pos) {
    if (items != null) {
      return items.get(pos);
    }
    return null;
  }

  @Override
  public final Object getItem(int pos) {
    return getFeedbackAt(pos);
  }

  @Override
  public final long getItemId(int pos) {
    return 0;
  }

  @Override
  public final View getView(int pos, View convertView, ViewGroup parent) {
    ViewHolder viewHolder;
    // A new row is inflated only when none is being recycled. A recycled row reuses the ViewHolder
    // kept in its tag, which avoids repeated findViewById calls.
    if (convertView == null) {
      convertView = LayoutInflater.from(context)
              .inflate(R.layout.layout_nath_ads_feedback_item, null);
      viewHolder = new ViewHolder();
      viewHolder.descView = convertView.findViewById(R.id.feedback_item_desc);
      viewHolder.goIcon = convertView.findViewById(R.id.feedback_item_go);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    FeedbackReason item = getFeedbackAt(pos);
    // options is null for a leaf reason, which hides the arrow. An empty but non-null list still
    // shows it.
    if (item.options == null) {
      viewHolder.goIcon.setVisibility(View.GONE);
    } else {
      viewHolder.goIcon.setVisibility(View.VISIBLE);
    }
    viewHolder.descView.setText(item.reasonName);
    return convertView;
  }

  final class ViewHolder {

    public TextView descView;
    public ImageView goIcon;
  }
}
