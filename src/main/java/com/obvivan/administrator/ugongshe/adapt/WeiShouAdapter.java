/*
 * Feeds a RecyclerView with hetongbin records plus one footer row; getItemCount adds one slot, and
 * getItemViewType sends the last position to the footer holder. Each record row shows the
 * getSignedOver value as a relative phrase, along with the plot name, rent and renter name.
 * Tapping the row's tixing view posts the token from the "userinfo" preferences and the row's
 * renter id to HttpUrl.REMIND, then toasts the server's message. notifyContentAdapter clears or
 * extends the same list the constructor received.
 */
package com.obvivan.administrator.ugongshe.adapt;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.javabin.hetongbin;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class WeiShouAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context      context;
    List<hetongbin> datas;
    private static final int HEADER_INTEGER = 0;
    private static final int CONTENT_INTEGER = 1;
    private static final int FOOT_INTEGER = 2;
    boolean isneeding;
    boolean islike;

    public WeiShouAdapter(Context context, List<hetongbin> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == FOOT_INTEGER) {
            return new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.load_more, null));
        }else {
            return new ContViewHolder(LayoutInflater.from(context).inflate(R.layout.weishou, null));
        }

    }

    /**
     * Converts Unix seconds to a relative phrase, returning "" for null or empty input; other
     * non-numeric text still throws from parseLong. Each unit is rounded up. Example: 90 minutes
     * ago (5,400,000 ms) gives minute 90, hour 2 and day 1. The day check fails, hour-1 is 1, and
     * the text is "2小时前".
     */
    public static String getStandardDate (String timeStr) {

        StringBuffer sb = new StringBuffer();
        if(TextUtils.isEmpty(timeStr)){
            return "";
        }else {

            long t = Long.parseLong(timeStr);
            // tm is the absolute instant in milliseconds, used for the date format; time is the
            // number of milliseconds elapsed since then.
            long tm = t * 1000;
            long time = System.currentTimeMillis() - (t * 1000);
            // time / 1000 is long division, so mill is the whole seconds elapsed, rounded down.
            // The other units end with a float division and are rounded up by ceil.
            long mill = (long) Math.ceil(time / 1000);//秒前
            long minute = (long) Math.ceil(time / 60 / 1000.0f);// 分钟前
            long hour = (long) Math.ceil(time / 60 / 60 / 1000.0f);// 小时
            long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000.0f);// 天前

            // Day 4 or more, meaning over three days after rounding up, returns an absolute
            // "yyyy-MM-dd HH:mm" date in the default time zone, with no "前".
            if (day - 3 > 0) {
                SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                return sdformat.format(tm);
            }
            if (day - 1 > 0) {
                sb.append(day + "天");
            } else if (hour - 1 > 0) {
                if (hour >= 24) {
                    sb.append("1天");
                } else {
                    sb.append(hour + "小时");
                }
            } else if (minute - 1 > 0) {
                // Rounding up can give minute 60 while hour is still 1. For example, 59.5 minutes
                // gives minute 60 and hour 1 (0.991 rounded up), and reads as one hour.
                if (minute == 60) {
                    sb.append("1小时");
                } else {
                    sb.append(minute + "分钟");
                }
            } else if (mill - 1 > 0) {
                if (mill == 60) {
                    sb.append("1分钟");
                } else {
                    sb.append(mill + "秒");
                }
            } else {
                // Reached when under two seconds have passed or the timestamp lies in the future,
                // since mill and every larger unit are then at most 1.
                sb.append("刚刚");
            }
            // The suffix goes on every relative phrase except "刚刚"; the absolute date returned
            // earlier never reaches this line.
            if (!sb.toString().equals("刚刚")) {
                sb.append("前");
            }
            return sb.toString();
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (getItemViewType(position) == FOOT_INTEGER) {
            Log.e("Content","foot");
            final FootViewHolder viewHolder2 = (FootViewHolder) holder;
            // true makes only the load-more container visible; false hides the container, the bar
            // and the text.
            if (isneeding) {
                viewHolder2.loadmore.setVisibility(View.VISIBLE);
            } else {
                viewHolder2.loadmore.setVisibility(View.GONE);
                viewHolder2.bar.setVisibility(View.GONE);
                viewHolder2.textView.setVisibility(View.GONE);
            }
        } else {
            ContViewHolder viewHolder1 = (ContViewHolder) holder;
            // getStandardDate yields "" when getSignedOver is null or empty, so the time field is
            // blank for such records.
            viewHolder1.transtime.setText(getStandardDate(datas.get(position).getSignedOver()));
            viewHolder1.plotName.setText(datas.get(position).getPlotName());
            viewHolder1.plotRent.setText(datas.get(position).getPlotRent());
            viewHolder1.renterName.setText(datas.get(position).getRenterName());

            // Each bind installs a new listener, replacing the one left on a recycled holder; it
            // reads the renter id at the position given to this bind.
            viewHolder1.tixing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("000", "111");
                    HashMap<String, String> map = new HashMap<String, String>();
                    // An absent token is sent as an empty string.
                    map.put("token", context.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getString("token", ""));
                    map.put("userId", String.valueOf(datas.get(position).getRenterId()));
                    OkHttpClientManager.postAsyn(HttpUrl.REMIND, map, new LoadResultCallback<String>(context) {
                        @Override
                        public void onResponse(String response) {
                            super.onResponse(response);
                            Log.e("LOG112", "" + response.toString());
                            try {
                                // The reply must be JSON with a boolean "success" and a string
                                // "message". Either outcome shows that message as a short toast,
                                // and a missing key or a non-JSON reply is caught and only
                                // printed.
                                JSONObject obj = new JSONObject(response);
                                if (obj.getBoolean("success")) {
                                    Toast.makeText(WeiShouAdapter.this.context, obj.getString("message"), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(WeiShouAdapter.this.context, obj.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Request request, Exception e) {
                            super.onError(request, e);
                            Log.e("LOG", "" + request.toString());
                            Log.e("LOG", "=====" + e.toString());
                        }
                    });
                }
            });
        }
    }
    @Override
    public int getItemCount() {
        // The extra slot holds the footer, so an empty list still shows one footer row.
        return datas.size() + 1;
    }

    /**
     * The last position, equal to the list's size, is the footer; with an empty list, position 0
     * is the footer.
     */
    @Override
    public int getItemViewType(int position) {
        //这里需要返回尾部判断的依据
        if (position == getItemCount() - 1) {
            return FOOT_INTEGER;
        } else {
            return CONTENT_INTEGER;
        }
    }

    /**
     * 刷新适配器
     */
    public void notifyContentAdapter(List<hetongbin> items,boolean isClear) {
        // isClear true clears before adding and false appends; null items only skips the add, so
        // isClear true with null empties the list. notifyDataSetChanged rebinds all rows, the
        // footer too.
        if(isClear){
            datas.clear();
        }
        if(items!=null) {
          datas.addAll(items);
        }
        notifyDataSetChanged();
    }


    class FootViewHolder extends RecyclerView.ViewHolder {
         LinearLayout loadmore;
         ProgressBar bar;
         TextView textView;
        public FootViewHolder(View itemView) {
            super(itemView);
            loadmore = (LinearLayout) itemView.findViewById(R.id.loadmore2);
            bar = (ProgressBar) itemView.findViewById(R.id.bar);
            textView = (TextView) itemView.findViewById(R.id.text);
        }
    }


    class ContViewHolder extends RecyclerView.ViewHolder {
        TextView transtime;
        TextView plotRent;
        TextView renterName;
        TextView plotName;
        TextView tixing;

        public ContViewHolder(View itemView) {
            super(itemView);
            transtime = (TextView) itemView.findViewById(R.id.transtime);
            plotRent = (TextView) itemView.findViewById(R.id.plotRent);
            renterName = (TextView) itemView.findViewById(R.id.renterName);
            plotName = (TextView) itemView.findViewById(R.id.plotName);
            tixing = (TextView) itemView.findViewById(R.id.tixing);
        }
    }
}
