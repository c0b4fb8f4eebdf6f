/*
 * Shows appointment orders as item_orderke rows whose labels, dial target and buttons depend on
 * two codes per entry. getState()==1 selects one side, which dials the order's phone and sees both
 * action buttons at status 1. Any other state dials the landlord phone, labels the contact button
 * by house type and sees only dianjidaikan at status 2. getStatus() values 1 to 4 pick the status
 * text and which action buttons show. Both buttons post the stored token and the order id to their
 * endpoint, show the server message either way, and on success post a ShuaXinBean over EventBus.
 */
package com.obvivan.administrator.ugongshe.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.okhttp.Request;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.base.BaseRecyclerViewAdapter;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.javabin.ShuaXinBean;
import com.obvivan.administrator.ugongshe.javabin.myorderitem;
import com.obvivan.administrator.ugongshe.utils.TimeUtils;

import java.util.HashMap;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class MyOrderActivityAdapter extends BaseRecyclerViewAdapter<myorderitem.DatasEntity, MyOrderActivityAdapter.ContViewHolder> {
    public MyOrderActivityAdapter(Context context) {
        super(context);
    }

    @Override
    public ContViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent, so the RecyclerView's layout params are not applied to the
        // row root.
        return new ContViewHolder(inflater.inflate(R.layout.item_orderke, null));
    }

    @Override
    protected void BindViewHolder(ContViewHolder holder, final int position) {
        // Each list.get(position) reads the entry at bind time; position is final so the listeners
        // below can capture it.
        holder.address.setText(list.get(position).getTitle());
       // appointTime is a string of seconds; it is parsed and multiplied by 1000 for TimeUtils, so
       // "90" becomes 90000 ms, and a non-numeric value makes parseLong throw.
       holder.appointtime.setText(TimeUtils.getDateTimeFromMillisecond(Long.parseLong(list.get(position).getAppointTime())*1000)  );

        // Both branches fill name and phone from the same getters; they differ in label, dialled
        // number and buttons.
        if (list.get(position).getState() == 1) {
            holder.lianxi.setText("联系房客");

            holder.name.setText("预约人 : " + list.get(position).getName());
            holder.phone.setText("手机号码 : " + list.get(position).getPhone());
            // ACTION_CALL places the call straight away and needs the CALL_PHONE permission; the
            // number here is the order's own phone.
            holder.lianxi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + list.get(position).getPhone()));
                    context.startActivity(intent);
                }
            });
            // Status 1 shows both action buttons; 2, 3 and 4 hide them and only change the status
            // text. A status outside 1 to 4 leaves text and visibility as the recycled holder last
            // had them.
            if (list.get(position).getStatus() == 1) {
                holder.daikan.setText("等待确认");
                holder.lianxi.setVisibility(View.VISIBLE);
                holder.mJujuedaikan.setVisibility(View.VISIBLE);
                holder.dianjidaikan.setVisibility(View.VISIBLE);
            }
            else if (list.get(position).getStatus() == 2) {
                holder.daikan.setText("等待租客确认");
                holder.lianxi.setVisibility(View.VISIBLE);
                holder.mJujuedaikan.setVisibility(View.GONE);
                holder.dianjidaikan.setVisibility(View.GONE);
            }
            else if (list.get(position).getStatus() == 3) {
                holder.daikan.setText("已完成");
                holder.lianxi.setVisibility(View.VISIBLE);
                holder.mJujuedaikan.setVisibility(View.GONE);
                holder.dianjidaikan.setVisibility(View.GONE);
            }
            else if (list.get(position).getStatus() == 4) {
                holder.daikan.setText("已取消");
                holder.lianxi.setVisibility(View.VISIBLE);
                holder.mJujuedaikan.setVisibility(View.GONE);
                holder.dianjidaikan.setVisibility(View.GONE);
            }
        }
        else {
            // House type 1 and any other type only change the button label; the dialled number is
            // the landlord phone either way.
            if (list.get(position).getHouseType() == 1) {
                holder.lianxi.setText("联系房东");
            }
            else {
                holder.lianxi.setText("联系管家");
            }

            holder.name.setText("预约人 : " + list.get(position).getName());
            holder.phone.setText("手机号码 : " + list.get(position).getPhone());

                holder.lianxi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + list.get(position).getLandlordPhone()));
                        context.startActivity(intent);
                    }
                });

            // This replaces the contact label set above, so at status 1 lianxi shows the same
            // waiting text as daikan and still dials on tap.
            if (list.get(position).getStatus() == 1) {
                if (list.get(position).getHouseType()==1) {
                    holder.lianxi.setText("等待房东确认");
                    holder.daikan.setText("等待房东确认");
                }
                else {
                    holder.lianxi.setText("等待管家确认");
                    holder.daikan.setText("等待管家确认");
                }
                // At status 1 this side sees neither action button.
                holder.lianxi.setVisibility(View.VISIBLE);
                holder.mJujuedaikan.setVisibility(View.GONE);
                holder.dianjidaikan.setVisibility(View.GONE);
            }
            else if (list.get(position).getStatus() == 2) {
                // At status 2 this side sees dianjidaikan with new text while mJujuedaikan stays
                // hidden.
                holder.daikan.setText("等待确认");
                holder.lianxi.setVisibility(View.VISIBLE);
                holder.mJujuedaikan.setVisibility(View.GONE);
                holder.dianjidaikan.setVisibility(View.VISIBLE);
                holder.dianjidaikan.setText("确认带看");
            }
            else if (list.get(position).getStatus() == 3) {
                holder.daikan.setText("已完成");
                holder.lianxi.setVisibility(View.VISIBLE);
                holder.mJujuedaikan.setVisibility(View.GONE);
                holder.dianjidaikan.setVisibility(View.GONE);
            }
            else if (list.get(position).getStatus() == 4) {
                holder.daikan.setText("已取消");
                holder.lianxi.setVisibility(View.VISIBLE);
                holder.mJujuedaikan.setVisibility(View.GONE);
                holder.dianjidaikan.setVisibility(View.GONE);
            }
        }
        holder.address2.setText(list.get(position).getAddress());

        // Listeners are set on every bind whether or not the button is visible, so each tap uses
        // the position of the latest bind.
        holder.dianjidaikan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request body: the token from "userinfo" (empty when absent) and the order id as
                // a string.
                HashMap<String, String> params = new HashMap<String, String>();
                final SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);

                String token = sp.getString("token", "");
                params.put("token", token);
                // The id is sent as a decimal string, e.g. 42 as "42".
                params.put("id",String.valueOf(list.get(position).getId()));


                OkHttpClientManager.postAsyn(HttpUrl.DAIKAN, params, new LoadResultCallback<String>(context) {
                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);

                        try {
                            JSONObject obj = new JSONObject(response);
                            // The message is shown either way; a missing key or a non-JSON body
                            // throws inside the try and is only logged.
                            if (obj.getBoolean("success")) {

                                // Posted without a tag, so it reaches untagged subscribers of
                                // ShuaXinBean; this adapter's list is left as it is.
                                EventBus.getDefault().post(new ShuaXinBean());
                                Toast.makeText(context, obj.getString("message"), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, obj.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // Errors go to LoadResultCallback only; the row stays as it was.
                        super.onError(request, e);
                    }
                });

            }
        });

        // Same steps as dianjidaikan but sent to HttpUrl.JUJUEDAIKAN; a success also posts
        // ShuaXinBean.
        holder.mJujuedaikan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> params = new HashMap<String, String>();
                final SharedPreferences sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                String token = sp.getString("token", "");
                params.put("token", token);
                params.put("id",String.valueOf(list.get(position).getId()));


                OkHttpClientManager.postAsyn(HttpUrl.JUJUEDAIKAN, params, new LoadResultCallback<String>(context) {
                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);

                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getBoolean("success")) {

                                EventBus.getDefault().post(new ShuaXinBean());
                                Toast.makeText(context, obj.getString("message"), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, obj.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // Errors are handled only by LoadResultCallback; nothing in the row
                        // changes.
                        super.onError(request, e);
                    }
                });

            }
        });


    }

    /**
     * Each view is looked up once, when the holder is built, by id in item_orderke.
     */
    class ContViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout weidian;
        TextView address;
        TextView address2;
        TextView appointtime;
        TextView daikan;
        TextView name;
        TextView phone;
        TextView lianxi;
        TextView dianjidaikan;
        TextView mJujuedaikan;
        TextView dianji;
        public ContViewHolder(View itemView) {
            super(itemView);
            weidian= (RelativeLayout) itemView.findViewById(R.id.weidian);
            address= (TextView) itemView.findViewById(R.id.address);
            address2= (TextView) itemView.findViewById(R.id.address2);
            appointtime= (TextView) itemView.findViewById(R.id.appointtime);
            daikan= (TextView) itemView.findViewById(R.id.daikan);
            name= (TextView) itemView.findViewById(R.id.name);
            phone= (TextView) itemView.findViewById(R.id.phone);

            lianxi= (TextView) itemView.findViewById(R.id.lianxi);
            dianjidaikan= (TextView) itemView.findViewById(R.id.dianjidaikan);
            // The field is bound to the id jujuedaikan.
            mJujuedaikan= (TextView) itemView.findViewById(R.id.jujuedaikan);
        }
    }
}
