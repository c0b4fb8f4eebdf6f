/*
 * Region record that Gson fills from JSON, with each public field bound to the JSON key of the
 * same name through @SerializedName. It is Serializable so it can be carried in a Bundle or
 * Intent.
 */
package com.obvivan.administrator.ugongshe.adapt;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProvinceInfo implements Serializable, Cloneable {

	/**
	 * The fixed serial version keeps instances that were serialized earlier readable while the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private static final String TAG = "ProvinceInfo";

	@SerializedName("id")
	public String id;
	@SerializedName("pid")
	public int pid;
	@SerializedName("nid")
	public String nid;
	@SerializedName("name")
	public String name;
	@SerializedName("latitude")
	public String latitude;
	@SerializedName("longitude")
	public String longitude;
	@SerializedName("order")
	public int order;
	@SerializedName("status")
	public int status;
	@SerializedName("domain")
	public String domain;
	@SerializedName("isPartners")
	public int isPartners;
	@SerializedName("business")
	public String business;

	@SerializedName("province")
	public int province;

	@SerializedName("city")
	public int city;

}
