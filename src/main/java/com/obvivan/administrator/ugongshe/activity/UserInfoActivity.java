/*
 * Shows the signed-in user's profile from the "userinfo" SharedPreferences: avatar, name, sex,
 * age, phone and ID card number. It lets the user edit each field through dialogs. Every edit ends
 * in modifyinfo: a text field, a sex choice or a new avatar path. modifyinfo posts the token plus
 * that one field to the server. On success it rewrites the whole stored profile from the response
 * and refreshes the views from it. A new avatar first goes through a camera or album pick, a crop
 * step, a JPEG write and a multipart upload, and only then reaches modifyinfo with the image path
 * the server returns.
 */
package com.obvivan.administrator.ugongshe.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.githang.android.actionsheet.ActionSheetDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.squareup.okhttp.Request;
import com.obvivan.administrator.ugongshe.FilePath;
import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.http.LoadResultCallback;
import com.obvivan.administrator.ugongshe.http.OkHttpClientManager;
import com.obvivan.administrator.ugongshe.usecallback.CommProgressCallBack;
import com.obvivan.administrator.ugongshe.utils.Chackidcard;
import com.obvivan.administrator.ugongshe.utils.UpadateImage;
import com.obvivan.administrator.ugongshe.view.InputDialog;
import com.obvivan.administrator.ugongshe.view.InputDialog1;
import com.obvivan.administrator.ugongshe.view.OnSelectorListener;
import com.obvivan.administrator.ugongshe.widget.paginte.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import javax.net.ssl.HttpsURLConnection;

import org.hybridsquad.android.library.CropParams;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;
import com.obvivan.administrator.ugongshe.http.HttpUrl;

public class UserInfoActivity extends AppCompatActivity {
    String id;
    /**
     * Read once in onCreate from preferences and sent with every profile update; it stays "" when
     * no token was stored.
     */
    String token;
    CircleImageView touxiang;
    RelativeLayout name;
    TextView name1;
    RelativeLayout sex;
    TextView sex1;
    RelativeLayout age;
    TextView age1;
    RelativeLayout phone;
    TextView phone1;
    RelativeLayout idcard;
    TextView idcard1;
    private ActionSheetDialog sheetDialog;
    LinearLayout modify2;
    TextView modify3;
    RelativeLayout xiugaimima;
    RelativeLayout back;
    /**
     * Process-wide loader instance; it is initialised before each avatar display below.
     */
    public ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Receives the image path returned by the upload in commitUserHead before it is passed on to
     * modifyinfo.
     */
    String imgurl = "";
    /**
     * Avatars are cached in memory and on disk and decoded at a power-of-two sample size; RGB_565
     * uses 2 bytes per pixel instead of 4 for ARGB_8888.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder().resetViewBeforeLoading(false).cacheInMemory(true).
            cacheOnDisk(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new SimpleBitmapDisplayer()).build();
    LinearLayout modify;
    TextView modify1;
    /**
     * inputDialog edits the name, inputDialog3 the ID card number and inputDialog2 the age; each
     * is built on first use and then reused.
     */
    private InputDialog inputDialog;
    private InputDialog inputDialog3;
    private InputDialog1 inputDialog2;
    private ActionSheetDialog sexDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info);
        // Created here and held in mCropParams.
        mCropParams = new CropParams(this);
        touxiang = (CircleImageView) findViewById(R.id.touxiang);
        //头像
        touxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImgDialog();
            }
        });

        name = (RelativeLayout) findViewById(R.id.name);
        sex = (RelativeLayout) findViewById(R.id.sex);
        sex1 = (TextView) findViewById(R.id.sex1);
        sex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSexDialog();
            }
        });
        age = (RelativeLayout) findViewById(R.id.age);
        xiugaimima = (RelativeLayout) findViewById(R.id.xiugaimima);
        xiugaimima.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(UserInfoActivity.this, ModifyPwdActivity2.class);
                startActivity(intent);
            }
        });
        idcard = (RelativeLayout) findViewById(R.id.idcard);
        name1 = (TextView) findViewById(R.id.name1);
        age1 = (TextView) findViewById(R.id.age1);
        phone1 = (TextView) findViewById(R.id.phone1);
        idcard1 = (TextView) findViewById(R.id.idcard1);
        // The row lookups below use the same ids again, so name, age and idcard keep pointing at
        // the same views; phone is assigned only there.
        name.setFocusable(false);
        age.setFocusable(false);
        idcard.setFocusable(false);
        name = (RelativeLayout) findViewById(R.id.name);
        age = (RelativeLayout) findViewById(R.id.age);
        phone = (RelativeLayout) findViewById(R.id.phone);
        idcard = (RelativeLayout) findViewById(R.id.idcard);
        idcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog3();
            }
        });
        age.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog2();
            }
        });
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputDialog();
            }
        });
        back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The views are filled from the locally saved profile, so the screen shows whatever the
        // last successful update or login stored.
        final SharedPreferences sharedPreferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        token = sharedPreferences.getString("token", "");
        // Sex is stored as an int: 1 shows 男 and 2 shows 女. A missing key defaults to 1, and any
        // other value leaves the layout's own text.
        if (sharedPreferences.getInt("sex", 1) == 1) {
            sex1.setText("男");
        } else if (sharedPreferences.getInt("sex", 1) == 2) {
            sex1.setText("女");
        }
        name1.setText(sharedPreferences.getString("name", "暂无"));
        // A missing age shows as "0".
        age1.setText("" + sharedPreferences.getInt("age", 0));
        // A missing key already yields 暂无 through the default; this branch also maps a stored
        // empty string to 暂无.
        if (sharedPreferences.getString("idcard", "暂无") == null || sharedPreferences.getString("idcard", "暂无").equals("")) {
            idcard1.setText("暂无");
        } else {
            idcard1.setText(sharedPreferences.getString("idcard", "暂无"));
        }
        // The stored face is a relative path that is appended to HttpUrl.IMG_URL; when it is
        // empty, the avatar view keeps its layout image.
        String face = sharedPreferences.getString("face", "");
        if (!TextUtils.isEmpty(face)) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
            imageLoader.displayImage(HttpUrl.IMG_URL + face, touxiang, options);
        }
        phone1.setText(sharedPreferences.getString("phone", ""));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SharedPreferences sharedPreferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        String face = sharedPreferences.getString("face", "");
        if (!TextUtils.isEmpty(face)) {
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
            imageLoader.displayImage(HttpUrl.IMG_URL + face, touxiang, options);
        }
    }

    /**
     * 显示选择sex弹框
     */
    private void showSexDialog() {
        if (null == sexDialog) {
            sexDialog = new ActionSheetDialog(this);
            String[] sexes = getResources().getStringArray(R.array.sex_select);
            sexDialog.addMenuItem(sexes[0]).addMenuItem(sexes[1]);
            sexDialog.setMenuListener(new ActionSheetDialog.MenuListener() {
                @Override
                public void onItemSelected(int position, String item) {
                    // The chosen item text is passed as is; modifyinfo sends 1 only when it equals
                    // 男 and 2 otherwise, so the array text must match that string.
                    modifyinfo(InfoType.SEX, item);
                }

                @Override
                public void onCancel() {

                }
            });
        }
        sexDialog.toggle();
    }

    /**
     * 姓名 对话框
     */
    private void showInputDialog() {
        if (inputDialog == null) {
            inputDialog = new InputDialog(this, new OnSelectorListener() {
                @Override
                public void onLeftSelector() {

                }

                @Override
                public void onRightSelector(String text) {
                    // Empty input only shows a toast and sends nothing.
                    if (TextUtils.isEmpty(text)) {
                        Toast.makeText(UserInfoActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                    } else {
                        modifyinfo(InfoType.NICK, text);
                    }
                }
            });
            inputDialog.setSelectorText("请输入姓名:", "取消", "确认", name1.getText().equals(null) ? "" : name1.getText().toString());
        }
        inputDialog.toggle();
    }

    /**
     * 年龄对话框
     */
    private void showInputDialog2() {
        if (inputDialog2 == null) {
            inputDialog2 = new InputDialog1(this, new OnSelectorListener() {
                @Override
                public void onLeftSelector() {

                }

                @Override
                public void onRightSelector(String text) {
                    if (TextUtils.isEmpty(text)) {
                        Toast.makeText(UserInfoActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
                    } else {
                        modifyinfo(InfoType.AGE, text);
                    }
                }
            });
            inputDialog2.setSelectorText("请输入年龄:", "取消", "确认", age1.getText().equals(null) ? "" : age1.getText().toString());
        }
        inputDialog2.toggle();
    }

    /**
     * 身份证对话框
     */
    private void showInputDialog3() {
        if (inputDialog3 == null) {
            inputDialog3 = new InputDialog(this, new OnSelectorListener() {
                @Override
                public void onLeftSelector() {

                }

                @Override
                public void onRightSelector(String text) {
                    // Input that fails Chackidcard.isIdentityCard is rejected with a toast; only
                    // passing values are sent.
                    if (!Chackidcard.isIdentityCard(text)) {
                        Toast.makeText(UserInfoActivity.this, "请输入正确的身份证号", Toast.LENGTH_SHORT).show();
                    } else {
                        modifyinfo(InfoType.IDCARD, text);
                    }
                }
            });
            inputDialog3.setSelectorText("请输入身份证号码:", "取消", "确认", idcard1.getText().equals(null) ? "" : idcard1.getText().toString());
        }
        inputDialog3.toggle();
    }

    /**
     * 显示头像更换对话框
     */
    private void showImgDialog() {
        if (null == sheetDialog) {
            sheetDialog = new ActionSheetDialog(this);
            sheetDialog.addMenuItem("拍照").addMenuItem("相册");
            sheetDialog.setMenuListener(new ActionSheetDialog.MenuListener() {
                @Override
                public void onItemSelected(int position, String item) {
                    if (position == 0) {
                        //点击了第一个item
                        UpadateImage.takePhoto(UserInfoActivity.this);
                    } else if (position == 1) {
                        //点击了第二个item
                        UpadateImage.chooseAblum(UserInfoActivity.this);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
        sheetDialog.toggle();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case UpadateImage.TAKE_PHOTO: {
                // The /ugongshe directory on external storage is created here whether or not the
                // camera returned a result.
                mFile = new File(Environment.getExternalStorageDirectory() + "/ugongshe");
                if (!mFile.exists()) {
                    mFile.mkdirs();// 创建照片的存储目录
                }
                // UpadateImage.path holds the file the camera wrote to; cropping starts only when
                // it is set and the camera returned RESULT_OK.
                String path = UpadateImage.path;
                if (!TextUtils.isEmpty(path) && resultCode == RESULT_OK) {
                    UpadateImage.startPhotoZoom(Uri.fromFile(new File(path)), this);
                }
            }
            break;
            case UpadateImage.CHOOSE_ALBUM://选择后剪切图片
                // data is null when the album pick was cancelled, and the chain stops there.
                if (data != null) {
                    UpadateImage.startPhotoZoom(data.getData(), this);
                }
                break;
            case UpadateImage.PHOTO_ZOOM:
                // The crop result carries the cropped bitmap in its extras under "data"; no data
                // means no upload.
                if (data != null) {
                    uploadAvatar(data);
                }
                break;
        }
    }

    /**
     * Writes the cropped bitmap as a JPEG at quality 100 to filePath, overwriting the previous
     * file. It then posts that file as the multipart part "file". When the server replies with
     * success, its "datas" path is passed to modifyinfo, so the avatar is saved only after both
     * requests succeed. Any exception while writing or posting is printed and the upload is
     * skipped.
     */
    private void uploadAvatar(Intent data) {
        Bundle bundle = data.getExtras();
        Bitmap bitmap = (Bitmap) bundle.get("data");

        FileOutputStream fos;
        try {
            File file = new File(filePath);
            fos = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            // The stream is closed before the upload, so the file is fully written when it is
            // read.
            fos.close();

            RequestParams paramup = new RequestParams(HttpUrl.UPLOADIMG);
            // xUtils' default builder trusts every certificate: check the server's as HttpsURLConnection does
            paramup.setSslSocketFactory(HttpsURLConnection.getDefaultSSLSocketFactory());
            paramup.setMultipart(true);
            paramup.addBodyParameter("file", file, null);
            x.http().post(paramup, new CommProgressCallBack() {
                @Override
                public void onStarted() {
                    super.onStarted();
                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    super.onLoading(total, current, isDownloading);

                }

                @Override
                public void onSuccess(String result) {

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A reply with success false is ignored without a message.
                        if (jsonObject.getBoolean("success")) {
                            String headurl = jsonObject.getString("datas");
                            modifyinfo(InfoType.TOUXIANG, headurl);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The parent callback runs after the reply is parsed, even when parsing threw.
                    super.onSuccess(result);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);

                }

                @Override
                public void onFinished() {
                    super.onFinished();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private File mFile;
    private CropParams mCropParams;
    /**
     * A single fixed path on external storage, shared by every upload.
     */
    private String filePath = Environment.getExternalStorageDirectory().toString() + "/uploadimg.jpg";

    /**
     * 用户信息修改
     */
    private void modifyinfo(final InfoType infoType, final String text) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", token);
        if (infoType == InfoType.NICK) {
            map.put("name", text);
        } else if (infoType == InfoType.PHONE) {
            map.put("phone", text);
        } else if (infoType == InfoType.AGE) {
            map.put("age", text);
        } else if (infoType == InfoType.IDCARD) {
            map.put("idcard", text);
        } else if (infoType == InfoType.SEX) {
            if (text.equals("男")) {
                map.put("sex", "1");
            } else {
                map.put("sex", "2");
            }
        } else if (infoType == InfoType.TOUXIANG) {
            map.put("face", text);
        }
        // The request is asynchronous; the views change only inside the callback.
        OkHttpClientManager.postAsyn(HttpUrl.MODIFYUSER, map, new LoadResultCallback<String>(getApplicationContext()) {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject obj = new JSONObject(response);
                    // Every listed key is read from "datas" before commit; if one is missing,
                    // getString or getInt throws, nothing is committed, and the exception is
                    // printed below.
                    if (obj.getBoolean("success")) {
                        JSONObject obj2 = obj.getJSONObject("datas");
                        Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT).show();
                        SharedPreferences sharedPreferences = getSharedPreferences("userinfo", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putInt("id", obj2.getInt("id"));
                        editor.putString("user", obj2.getString("user"));
                        editor.putString("name", obj2.getString("name"));
                        editor.putInt("sex", obj2.getInt("sex"));
                        editor.putString("face", obj2.getString("face"));
                        editor.putString("pwd", obj2.getString("pwd"));
                        editor.putString("idcard", obj2.getString("idcard"));
                        editor.putString("phone", obj2.getString("phone"));
                        editor.putString("tokenid", obj2.getString("tokenid"));
                        editor.putString("signtime", obj2.getString("signtime"));
                        editor.putInt("status", obj2.getInt("status"));
                        editor.putInt("type", obj2.getInt("type"));
                        editor.putString("registrationId", obj2.getString("registrationId"));
                        editor.putInt("age", obj2.getInt("age"));
                        // commit writes synchronously, so the re-read that follows sees the new
                        // values.
                        editor.commit();
                        SharedPreferences sharedPreferences1 = getSharedPreferences("userinfo", MODE_PRIVATE);
                        name1.setText(sharedPreferences1.getString("name", "暂无"));
                        // A missing age shows as 1 here, not 0 as in onCreate.
                        age1.setText("" + sharedPreferences1.getInt("age", 1));
                        idcard1.setText(sharedPreferences1.getString("idcard", ""));
                        // The avatar is reloaded from the face path the server returned, which
                        // also shows a newly uploaded image.
                        imageLoader.displayImage(HttpUrl.IMG_URL + sharedPreferences1.getString("face", ""), touxiang, options);
                        if (sharedPreferences1.getInt("sex", 1) == 1) {
                            sex1.setText("男");
                        } else if (sharedPreferences1.getInt("sex", 1) == 2) {
                            sex1.setText("女");
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }

        }
        );
    }

    /**
     * Resolves the Uri to a file path through FilePath and uploads the file as the part
     * "usericon". A successful reply stores the returned path in imgurl and sends it through
     * modifyinfo. If the file does not exist, nothing happens.
     */
    private void commitUserHead(Uri uri) {
        String fileImg = FilePath.getImageAbsolutePath(this, uri);
        File file = new File(fileImg);
        if (file.exists()) {// 如果图片存在
            // 上传文件
            try {
                OkHttpClientManager.getUploadDelegate().postAsyn(
                        HttpUrl.UPLOADIMG,
                        "usericon", file, new LoadResultCallback<String>(this) {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject obj = new JSONObject(response);
                                    if (obj.getBoolean("success")) {
                                        Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT).show();
                                        imgurl = obj.getString("datas");
                                        modifyinfo(InfoType.TOUXIANG, imgurl);
                                    } else {
                                        Toast.makeText(getApplicationContext(), obj.getString("message"), Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }, this);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chooses which single form key modifyinfo sends alongside the token.
     */
    private enum InfoType {NICK, SEX, AGE, PHONE, IDCARD, TOUXIANG}
}
