/*
 * Gson target for a JSON object whose sign_sum and reward values are both kept as strings.
 */
package com.obvivan.administrator.ugongshe.entity;

import com.google.gson.annotations.SerializedName;

public class MywalletMoney {
  private static final String TAG = "Commission";

  @SerializedName("sign_sum")
  public String sign_sum;

  @SerializedName("reward")
  public String reward;
}
