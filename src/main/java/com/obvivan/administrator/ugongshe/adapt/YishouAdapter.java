/*
 * Shows a list of hetongbin records in a RecyclerView, followed by one extra footer row.
 * getItemCount reports the data size plus one, and getItemViewType marks the last position as the
 * footer. onBindViewHolder then sets either the footer's visibility or one content row's four text
 * fields from datas at the same position. Each row's transtime is turned into a relative or
 * absolute time by getStandardDate. notifyContentAdapter replaces or extends the list and redraws
 * every row.
 */
package com.obvivan.administrator.ugongshe.adapt;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.javabin.hetongbin;

import java.text.SimpleDateFormat;
import java.util.List;

public class YishouAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  Context context;
  List<hetongbin> datas;
  /**
   * isneeding decides whether the footer's loadmore layout is shown; with its default false, the
   * footer hides all three of its views.
   */
  boolean islike, isneeding;
  private final static int HEADER_INTEGER = 0;
  private final static int CONTENT_INTEGER = 1;
  private final static int FOOT_INTEGER = 2;


  public YishouAdapter(Context context, List<hetongbin> datas) {
    this.context = context;
    this.datas = datas;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Any view type other than FOOT_INTEGER gets a content row, inflated without a parent.
    if (viewType == FOOT_INTEGER) {
      return new FootViewHolder(LayoutInflater.from(context).inflate(R.layout.load_more, null));
    }
    return new ContViewHolder(LayoutInflater.from(context).inflate(R.layout.yishou, null));
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    // The footer is always the last position, so every position before it indexes datas directly
    // with the same number.
    if (getItemViewType(position) == FOOT_INTEGER) {
      Log.e("Content", "foot");
      FootViewHolder footViewHolder = (FootViewHolder) holder;
      if (isneeding) {
        footViewHolder.loadmore.setVisibility(View.VISIBLE);
      } else {
        footViewHolder.loadmore.setVisibility(View.GONE);
        footViewHolder.bar.setVisibility(View.GONE);
        footViewHolder.textView.setVisibility(View.GONE);
      }

    } else {
      //内容
      ContViewHolder viewHolder = (ContViewHolder) holder;
      // getStandardDate parses transtime with Long.parseLong, so a null or non-numeric value
      // throws here while the row is being bound.
      viewHolder.transtime.setText(getStandardDate(datas.get(position).getTranstime()));
      viewHolder.plotName.setText(datas.get(position).getPlotName());
      viewHolder.plotRent.setText(datas.get(position).getPlotRent());
      viewHolder.renterName.setText(datas.get(position).getRenterName());

    }


  }

  /**
   * timeStr is taken as seconds since the epoch: it is scaled to milliseconds and subtracted from
   * now, and each unit is then rounded up. Example: 90 minutes elapsed is 5,400,000 ms, giving
   * minute 90, hour ceil(1.5)=2 and day ceil(0.0625)=1. day is not above 1 but hour is, so the
   * result is "2小时" followed by "前".
   */
  public static String getStandardDate(String timeStr) {

    StringBuffer sb = new StringBuffer();

    long t = Long.parseLong(timeStr);
    long tm = t * 1000;
    long time = System.currentTimeMillis() - (t * 1000);
    // time / 1000 is integer division, so ceil has nothing left to round and mill is the whole
    // seconds elapsed, truncated.
    long mill = (long) Math.ceil(time / 1000);//秒前
    long minute = (long) Math.ceil(time / 60 / 1000.0f);// 分钟前
    long hour = (long) Math.ceil(time / 60 / 60 / 1000.0f);// 小时
    long day = (long) Math.ceil(time / 24 / 60 / 60 / 1000.0f);// 天前

    // More than three days, rounded up, gives an absolute "yyyy-MM-dd HH:mm" date in the device's
    // default time zone and locale instead of relative text.
    if (day > 3) {
      SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
      return sdformat.format(tm);
    }
    else {

      // Branches are tried from day down to seconds, and each fires only when its rounded-up unit
      // is at least 2, so the largest unit reaching 2 decides the text. Under two whole seconds,
      // and any future time (which makes every difference negative), ends as "刚刚".
      if (day - 1 > 0) {
        sb.append(day + "天");
      } else if (hour - 1 > 0) {
        // day is at most 1 in this branch, so hour can reach 24 only during the last hour of the
        // first day, and that case is shown as "1天".
        if (hour >= 24) {
          sb.append("1天");
        } else {
          sb.append(hour + "小时");
        }

      } else if (minute - 1 > 0) {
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
        sb.append("刚刚");
      }
      // "刚刚" stands alone; every other relative text gets the "前" suffix.
      if (!sb.toString().equals("刚刚")) {
        sb.append("前");
      }
      return sb.toString();
    }

  }



  @Override
  public int getItemCount() {
    // One extra slot for the footer, so an empty list still shows one row.
    return datas.size() + 1;
  }

  @Override
  public int getItemViewType(int position) {
    int dataItemCount = getItemCount();
    if (position == dataItemCount - 1) {
      return FOOT_INTEGER;
    }
    return CONTENT_INTEGER;
  }


  class ContViewHolder extends RecyclerView.ViewHolder {

    TextView transtime, plotRent, renterName, plotName;

    public ContViewHolder(View itemView) {
      super(itemView);
      transtime = (TextView) itemView.findViewById(R.id.transtime);
      plotRent = (TextView) itemView.findViewById(R.id.plotRent);
      renterName = (TextView) itemView.findViewById(R.id.renterName);
      plotName = (TextView) itemView.findViewById(R.id.plotName);
    }
  }

  /*上啦请求更多*/
  class FootViewHolder extends RecyclerView.ViewHolder {

    LinearLayout loadmore;
    ProgressBar bar;
    TextView textView;

    public FootViewHolder(View itemView) {
      super(itemView);
      loadmore = (LinearLayout) itemView.findViewById(R.id.loadmore2);
      bar = ((ProgressBar) itemView.findViewById(R.id.bar));
      textView = ((TextView) itemView.findViewById(R.id.text));
    }
  }


  /**
   * datas is the list given to the constructor, so clear and addAll change that caller's list too.
   * With isClear false the items are appended after the existing ones; null items skip the add and
   * only redraw.
   */
  public void notifyContentAdapter(List<hetongbin> items, boolean isClear) {
    if (isClear) {
      datas.clear();
    }

    if (items != null) {
      datas.addAll(items);
    }
    notifyDataSetChanged();

  }

}
