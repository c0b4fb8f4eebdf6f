/*
 * Shows xiaoxibin messages in a RecyclerView with a single row type and no footer. Each row shows
 * the content and push time, dimmed when the item's isread is 1. Tapping a row posts the message
 * id, the constructor's type and the stored token to HttpUrl.READ. On a success reply, it opens a
 * screen picked by typeId, the value last passed to notifyContentAdapter, and dims the row. Thus
 * type is sent to the server, while typeId only chooses the destination screen.
 */
package com.obvivan.administrator.ugongshe.adapt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.squareup.okhttp.Request;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.activity.HetongActivity;
import com.obvivan.administrator.ugongshe.activity.MyOrderActivity;
import com.obvivan.administrator.ugongshe.activity.MyRentHouseActivity;
import com.obvivan.administrator.ugongshe.activity.MyWalletActivity;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.javabin.xiaoxibin;
import com.obvivan.administrator.ugongshe.utils.TimeFormart;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class XiaoxiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Held by reference from the constructor; notifyContentAdapter clears and fills this same
     * list, so the caller sees those changes.
     */
    List<xiaoxibin> datas;
    private static final int CONTENT_INTEGER = 1;
    /**
     * Assigned only in notifyContentAdapter and read in the click reply to choose which activity
     * to open.
     */
    private String typeId;

    public ImageLoader imageLoader = ImageLoader.getInstance();//获得一个ImageLoader 的实例
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.example)//设置图片在下载期间显示的图片
            .showImageForEmptyUri(R.mipmap.iv_loading_failure) //设置图片Uri为空或是错误的时候显示的图片
            .showImageOnFail(R.mipmap.iv_loading_failure)  //设置图片加载/解码过程中错误时候显示的图片
            .resetViewBeforeLoading(false)//设置图片在下载前是否重置，复位
            .cacheInMemory(true)//设置下载的图片是否缓存在内存中
            .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
            .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new SimpleBitmapDisplayer())
            .build();

    public XiaoxiAdapter(Context context, List<xiaoxibin> datas, String type) {
        this.context = context;
        this.datas = datas;
        this.type = type;
    }

    /**
     * Fixed at construction and sent as the "type" field of every read request.
     */
    String type;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ConViewHolder(LayoutInflater.from(context).inflate(R.layout.xiaoxi_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ConViewHolder viewHolder = (ConViewHolder) holder;
        // Only the first row hides mXiaoxiDetialView.
        if (position == 0) {
            viewHolder.mXiaoxiDetialView.setVisibility(View.GONE);
        }
        /**设置高度**/
        viewHolder.mXiaoxiDetialLinear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        viewHolder.content.setText(datas.get(position).getContent());
        // The raw pushtime is shown first, so a null or empty value still clears the field; a
        // non-empty value is then replaced by what TimeFormart.getStandardDate returns for it.
        viewHolder.pushtime.setText(datas.get(position).getPushtime());
        if (!TextUtils.isEmpty(datas.get(position).getPushtime())) {
            viewHolder.pushtime.setText(TimeFormart.getStandardDate(datas.get(position).getPushtime()));
        }
        // Colors are #AARRGGBB, so the 80 prefix (128 of 255) draws read rows at about half
        // opacity. Any isread other than 1 gets the opaque colors.
        if (datas.get(position).getIsread() == 1) {
            viewHolder.content.setTextColor(Color.parseColor("#80434343"));
            viewHolder.pushtime.setTextColor(Color.parseColor("#80808080"));
        } else {
            viewHolder.content.setTextColor(Color.parseColor("#434343"));
            viewHolder.pushtime.setTextColor(Color.parseColor("#808080"));
        }
        // The listener works on the position handed to this bind and on this holder's views, not
        // on the item's later state.
        viewHolder.mXiaoxiDetialLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("msgId", String.valueOf(datas.get(position).getId()));
                map.put("type", type);
                // An absent token is sent as an empty string.
                map.put("token", context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("token", ""));
                OkHttpClientManager.postAsyn(HttpUrl.READ, map, new LoadResultCallback<String>(context) {
                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // On success, the screen follows typeId. "1" opens MyRentHouseActivity
                            // with extra type "2", "2" opens MyOrderActivity, "3" opens
                            // HetongActivity and "4" opens MyWalletActivity. Any other value opens
                            // nothing but still dims the row.
                            if (jsonObject.getBoolean("success")) {
                                Intent intent = new Intent();
                                if (typeId.equals("1")) {
                                    intent.setClass(XiaoxiAdapter.this.context, MyRentHouseActivity.class);
                                    intent.putExtra("type", "2");
                                    XiaoxiAdapter.this.context.startActivity(intent);
                                } else if (typeId.equals("2")) {
                                    intent.setClass(XiaoxiAdapter.this.context, MyOrderActivity.class);
                                    XiaoxiAdapter.this.context.startActivity(intent);
                                } else if (typeId.equals("3")) {
                                    intent.setClass(XiaoxiAdapter.this.context, HetongActivity.class);
                                    XiaoxiAdapter.this.context.startActivity(intent);
                                } else if (typeId.equals("4")) {
                                    intent.setClass(XiaoxiAdapter.this.context, MyWalletActivity.class);
                                    XiaoxiAdapter.this.context.startActivity(intent);
                                }
                                // Only the views are recolored; the item's isread is not changed,
                                // so the next bind colors the row from isread again.
                                viewHolder.content.setTextColor(Color.parseColor("#80434343"));
                                viewHolder.pushtime.setTextColor(Color.parseColor("#80808080"));
                            } else {
                                // A false success value restores the opaque unread colors.
                                viewHolder.content.setTextColor(Color.parseColor("#434343"));
                                viewHolder.pushtime.setTextColor(Color.parseColor("#808080"));
                            }

                        } catch (Exception e) {
                            // A non-JSON reply or a missing success key lands here and is only
                            // printed; the row colors stay unchanged.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // A network error goes only to the base callback, with no navigation and
                        // no color change.
                        super.onError(request, e);
                    }
                });
            }
        });


    }

    @Override
    public int getItemViewType(int position) {
        // Every position uses this one type, and onCreateViewHolder ignores viewType.
        return CONTENT_INTEGER;
    }

    @Override
    public int getItemCount() {
        // There is no extra slot, so an empty list shows no rows.
        return datas.size();
    }

    /**
     * 刷新适配器
     */
    public void notifyContentAdapter(List<xiaoxibin> items, boolean isClear, String typeId) {
        // isClear true clears before adding and false appends. typeId is replaced on every call,
        // even when items is null, and then applies to taps on every row, including rows added
        // earlier.
        if (isClear) {
            datas.clear();
        }
        this.typeId = typeId;
        if (items != null) {
            datas.addAll(items);
        }
        notifyDataSetChanged();
    }

    class ConViewHolder extends RecyclerView.ViewHolder {
        View mXiaoxiDetialView;
        private LinearLayout mXiaoxiDetialLinear;
        TextView content;
        TextView pushtime;

        /**
         * All four views are looked up once per holder in the xiaoxi_item layout and reused on
         * each bind.
         */
        public ConViewHolder(View view) {
            super(view);
            mXiaoxiDetialLinear = (LinearLayout)
                    view.findViewById(R.id.xiaoxi_detial_linear);
            mXiaoxiDetialView = view.findViewById(R.id.xiaoxi_detial_view);
            content = (TextView) view.findViewById(R.id.content);
            pushtime = (TextView) view.findViewById(R.id.pushtime);
        }
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }
    }


}
