/*
 * Shows MenuMetaListBean items as name/value rows in a RecyclerView, and styles the first row
 * differently from the rest. onCreateViewHolder inflates one row layout for each holder, and
 * onBindViewHolder passes the position to that holder. Its bind method then reads the item at that
 * position through the base adapter's getItem to fill both text fields.
 */
package com.norverio.connection.net.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norverio.connection.R;
import com.norverio.connection.common.adapter.ListBaseAdapter;
import com.norverio.connection.net.bean.MenuMetaListBean;

public class NetDeviceSetSecondDetailAdapter extends ListBaseAdapter<MenuMetaListBean> {

  /**
   * Holds only the most recently inflated row; each holder keeps its own views, and binding reads
   * those instead of this field.
   */
  private View itemView;

  public NetDeviceSetSecondDetailAdapter(RecyclerView recyclerView, Object o) {
    super(recyclerView);

  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    itemView = LayoutInflater.from(mContext)
        .inflate(R.layout.view_device_set_item_detail_lib, parent, false);
    return new ItemViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof ItemViewHolder) {
      ((ItemViewHolder) holder).bind(position);
    }
  }

  private class ItemViewHolder extends RecyclerView.ViewHolder {
    private final LinearLayout rl_content;
    private final TextView tv_name;
    private final TextView tv_value;
    private final View view_line;

    ItemViewHolder(View itemView) {
      super(itemView);
      rl_content = itemView.findViewById(R.id.rl_content);
      tv_name = itemView.findViewById(R.id.tv_name);
      tv_value = itemView.findViewById(R.id.tv_value);
      view_line = itemView.findViewById(R.id.view_line);
    }

    /**
     * Both branches set all four styled properties because holders are recycled. A row first bound
     * at position 0 and later reused at another position would otherwise keep the primary colors,
     * the highlighted background and the hidden divider.
     */
    public void bind(int position) {
      if (position == 0) {
        tv_name.setTextColor(mContext.getResources().getColor(R.color.textColorPrimary));
        tv_value.setTextColor(mContext.getResources().getColor(R.color.textColorPrimary));
        rl_content.setBackgroundResource(R.drawable.shape_bg_bnt_red_cir_editext_light);
        view_line.setVisibility(View.GONE);
      }else{
        tv_name.setTextColor(mContext.getResources().getColor(R.color.textColorSecondary));
        tv_value.setTextColor(mContext.getResources().getColor(R.color.textColorSecondary));
        rl_content.setBackgroundResource(R.drawable.shape_bg_corner_white_lib);
        view_line.setVisibility(View.VISIBLE);
      }
      tv_name.setText(getItem(position).getActualName());
      tv_value.setText(getItem(position).getActualVal());
    }
  }
}
