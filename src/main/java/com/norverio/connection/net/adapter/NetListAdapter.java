/*
 * Lists NetListBean menu entries, each with a name and an icon, and turns a tap into navigation.
 * Each holder registers itself as its row's click handler. A tap on an entry whose isPwd is "1"
 * goes to the listener set through setOnItemClickListener, so the host can handle it and call
 * gotoNext itself. Other entries go straight to gotoNext with an empty password, which opens
 * another menu list for non-leaf entries or the detail screen for leaves.
 */
package com.norverio.connection.net.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norverio.connection.R;
import com.norverio.connection.common.adapter.ListBaseAdapter;
import com.norverio.connection.common.bean.NetListBean;
import com.norverio.connection.net.activity.NetDeviceSetDetailActivity;
import com.norverio.connection.net.activity.NetMenuListActivity;
import com.norverio.connection.utils.AppLog;

public class NetListAdapter extends ListBaseAdapter<NetListBean> {

   private View itemView;
   private OnItemClickListener onItemClickListener;
   private String deviceSn;

  public NetListAdapter(RecyclerView recyclerView, String deviceSn) {
    super(recyclerView);
    this.deviceSn = deviceSn;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    itemView = LayoutInflater.from(mContext)
        .inflate(R.layout.view_ble_device_item_lib, parent, false);
    return new BleItemViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (holder instanceof BleItemViewHolder) {
      ((BleItemViewHolder) holder).bind(position);
    }
  }

  private class BleItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    ImageView imageView;
    TextView tv_name;

    BleItemViewHolder(View itemView) {
      super(itemView);
      imageView = itemView.findViewById(R.id.imageView);
      tv_name = itemView.findViewById(R.id.tv_name);
      itemView.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
      try {
         // The position is read at click time rather than captured in bind, so the tap maps to
         // whatever item is now at that slot. Any exception from the lookup or the navigation is
         // logged instead of escaping the click handler.
         NetListBean listGroupBean = getItem(getAdapterPosition());
        // If isPwd is "1" but no listener has been set, the entry falls through to gotoNext with
        // an empty password, just like an unprotected entry.
        if ("1".equalsIgnoreCase(listGroupBean.getIsPwd())   && onItemClickListener != null) {
          onItemClickListener.itemClick(getAdapterPosition(),listGroupBean);
        }else{
          gotoNext(listGroupBean,"");
        }
      }catch (Exception e){
        AppLog.e(e.toString());
      }
    }

    public void bind(int position) {
      setData(position);
    }

    private void setData(int position) {
      try {
         NetListBean item = getItem(position);
        tv_name.setText(item.getName());
        // If the image fails to load, Glide shows the remote equipment icon instead.
        Glide.with(mContext).load(item.getIconImg()).error(R.drawable.remotely_equipment_icon).into(imageView);
      }catch (Exception e){
        AppLog.e(e.toString());
      }
    }
  }

  public void setOnItemClickListener(NetListAdapter.OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  public interface OnItemClickListener {
    void itemClick(int position, NetListBean listGroupBean);
  }

  public void gotoNext(NetListBean listGroupBean,String passwordString) {
    // Only isLeaf values 0 and 1 lead anywhere; any other value does nothing. The password reaches
    // the menu list only, and the detail screen always gets an empty string.
    if (listGroupBean.getIsLeaf()==0) {
      NetMenuListActivity.launch(mContext, listGroupBean.getName(), listGroupBean.getMenuId(),passwordString);
    }else if(listGroupBean.getIsLeaf()==1){
      NetDeviceSetDetailActivity.launch(mContext, listGroupBean.getName(), listGroupBean.getMenuId(),"");
    }
  }
}
