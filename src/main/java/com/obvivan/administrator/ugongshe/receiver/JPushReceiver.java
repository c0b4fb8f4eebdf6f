/*
 * Handles JPush broadcasts. It parses the EXTRA_EXTRA JSON into a PushType with Gson, then
 * branches on the intent action. Registration, custom-message and notification-received actions
 * are only printed. When a notification is opened, handleOpenNotification reads the type string
 * and starts the activity that matches it, or MainActivity when the type has no case of its own.
 */
package com.obvivan.administrator.ugongshe.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.obvivan.administrator.ugongshe.MainActivity;
import com.obvivan.administrator.ugongshe.activity.HetongActivity;
import com.obvivan.administrator.ugongshe.activity.MyOrderActivity;
import com.obvivan.administrator.ugongshe.activity.MyRentHouseActivity;
import com.obvivan.administrator.ugongshe.activity.MyWalletActivity;

public class JPushReceiver extends BroadcastReceiver {
	private static final String TAG = "MyReceiver";

	Gson gson;
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// A new Gson is built on every broadcast and overwrites this field, so nothing carries
		// over between calls.
		gson = new Gson();
		PushType pushType = null;
		String json = bundle.getString(JPushInterface.EXTRA_EXTRA);

		// An empty or missing extra leaves pushType null, which handleOpenNotification treats as
		// nothing to open.
		if (!TextUtils.isEmpty(json)) {
			pushType = gson.fromJson(json, PushType.class);
		}

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			System.out.println("收到了注册ID通知");
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			System.out.println("收到了自定义消息。消息内容是："
					+ bundle.getString(JPushInterface.EXTRA_MESSAGE));
		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			System.out.println("收到了通知");

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			System.out.println("用户点击打开了通知");
			handleOpenNotification(context, pushType);
		}
	}

	private void handleOpenNotification(Context context, PushType pushType) {
		// Null, a null type and an empty type string all return without starting anything.
		if (null == pushType || null == pushType.getType()
				|| "".equals(pushType.getType())) {
			return;
		} else {

			// The type must be decimal text: "3" becomes 3 and opens HetongActivity, "7" falls to
			// the default and opens MainActivity, and text like "a" makes parseInt throw
			// NumberFormatException out of onReceive.
			int type = Integer.parseInt(pushType.getType());
			switch (type) {
			case 1:
				openMyRentHouse(context);
				break;
			case 2:
				openMyOrder(context);
				break;
			case 3:
				openHetong(context);
				break;
			case 4:
				openMyWallet(context);
				break;
			default:
				enterAppMain(context);
				break;
			}
		}
	}

	private void openMyRentHouse(Context context) {
		Intent intent=new Intent();
		intent.setClass(context, MyRentHouseActivity.class);
		// The extra is the String "2", not an int, so the receiving activity must read it with
		// getStringExtra.
		intent.putExtra("type","2");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private void openMyOrder(Context context)
	{
		Intent intent=new Intent();
		intent.setClass(context, MyOrderActivity.class);
		// A receiver context is not an activity, so a new task is required
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private void openHetong(Context context) {
		Intent intent=new Intent();
		intent.setClass(context, HetongActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private void openMyWallet(Context context) {
		Intent intent=new Intent();
		intent.setClass(context, MyWalletActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private void enterAppMain(Context context) {
		// The two-argument constructor sets the target class in the same way setClass does in the
		// other open methods.
		Intent intent=new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
