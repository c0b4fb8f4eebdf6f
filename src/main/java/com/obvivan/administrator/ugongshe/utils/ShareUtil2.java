/*
 * Opens a bottom share sheet and turns the user's pick into a ShareSDK share, a clipboard copy, or
 * one of the caller's refresh, delete or report callbacks. Each showNewShare or showShare call
 * overwrites the content fields and shareType before showing the dialog. The dialog then calls
 * onShareItemClickListener on this object, which reads those fields at click time. shareToPlatform
 * copies only non-empty fields into the ShareSDK parameters and reports the outcome to the
 * listener given at construction, or to a no-op one.
 */
package com.obvivan.administrator.ugongshe.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.obvivan.administrator.ugongshe.R;
import com.obvivan.administrator.ugongshe.entity.Share;
import com.obvivan.administrator.ugongshe.widget.paginte.ShareDialog;
import com.obvivan.administrator.ugongshe.widget.paginte.ShareDialog2;

import java.util.HashMap;

/**
 * ClassName: ShareUtil2 <br/>
 * 分享工具类<br/>
 *
 */
public class ShareUtil2 implements ShareDialog.OnShareItemClickListener {
    private String title;
    private String text;
    private String imgPath;
    private String imageUrl;
    private String url;
    /**
     * shareType: 默认为 -1，表示不设置分享类型；有链接时设为 4（分享网页链接）
     */
    private int shareType = -1;

    /**
     * 删除监听  刷新监听 举报监听
     */
    private OnItemClickL<?> mDeleteClickL, mRefreshClickL, mReportClickL;

    private Context mContext;


    private PlatformActionListener mActionListener;

    public ShareUtil2(Context context, PlatformActionListener mActionListener) {
        this.mContext = context;
        // A null listener is replaced by a no-op SimpleShareListener, so shareToPlatform never
        // registers null.
        this.mActionListener = (mActionListener == null) ? new SimpleShareListener() : mActionListener;
        // ShareSDK is initialised with the given context on every construction, before any
        // platform lookup.
        ShareSDK.initSDK(context);
    }

    public ShareUtil2(Context context) {
        this(context, null);
    }

    /*旧版的弹窗*/
    private void showShareDialog() {
        // The dialog spans the full screen width, is 400 dp tall and sits at the bottom; its click
        // listener is attached only after show.
        ShareDialog mCustomShareDialog = new ShareDialog(mContext, R.style.myDialog, true);
        Window mWindow = mCustomShareDialog.getWindow();
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.width = Environments.getScreenWidth(mContext);
        params.height = Environments.dip2px(mContext, 400);
        mWindow.setGravity(Gravity.BOTTOM | Gravity.FILL_HORIZONTAL);
        mWindow.setAttributes(params);
        mWindow.setWindowAnimations(R.style.dialogWindowAnim);
        mCustomShareDialog.show();
        mCustomShareDialog.setOnItemClickListener(this);
    }

    /**
     * 新版的弹窗
     * 4个布尔值控制显示
     *
     * @param canDelete   是否可以删除
     * @param canReport   是否可以举报
     * @param canLinkCopy 是否可以复制链接
     * @param canReflash  是否可以刷新
     */
    private void showShareDialog2(boolean canDelete, boolean canReport, boolean canLinkCopy, boolean canReflash) {
        ShareDialog2 dialog2 = new ShareDialog2(mContext);
        dialog2.setOnShareItemClickL(this);
        dialog2.showDelete(canDelete);
        dialog2.showReport(canReport);
        dialog2.showCopyLink(canLinkCopy);
        dialog2.showRefresh(canReflash);
        dialog2.show();
    }

    /**
     * Delegates to the four-argument showNewShare, so delete and report stay hidden.
     */
    public void showShare(String title, String text, String imageUrl, String url) {
        showNewShare(title, text, imageUrl, url);
    }

    /**
     * shareType has no effect here; the type comes only from whether url is empty.
     */
    @Deprecated
    public void showShare(String title, String text, String imageUrl,
                          String url, int shareType) {
        showNewShare(title, text, imageUrl, url);
    }


    /**
     * imgPath and shareType have no effect; only title, text, imageUrl and url reach the fields.
     */
    @Deprecated
    public void showShare(String title, String text, String imgPath,
                          String imageUrl, String url, int shareType) {
        showNewShare(title, text, imageUrl, url);
    }


    /**
     * 增加刷新功能
     *
     * @param title       分享链接的标题
     * @param url         分享的链接
     * @param refreshClic 刷新监听
     */
    public void showNewShare(String title, String url, OnItemClickL<?> refreshClic) {
        // Only title and url are shared here: text and imageUrl of an earlier call are cleared.
        this.title = title;
        this.text = null;
        this.imageUrl = null;
        this.url = url;
        // 通过是否有链接来决定是否显示复制链接
        boolean linkCopy = false;
        // Reset on every call so a share without a link does not inherit type 4 from an earlier
        // one.
        shareType = -1;
        if (!TextUtils.isEmpty(url)) {
            shareType = 4;
            linkCopy = true;
        }
        this.mRefreshClickL = refreshClic;
        // Only copy link, when a url exists, and refresh are offered; delete and report are
        // hidden.
        showShareDialog2(false, false, linkCopy, true);
    }

    /**
     * 增加需要举报与删除
     *
     * @param title       标题
     * @param text        文字内容
     * @param imageUrl    图片地址
     * @param url         分享的链接
     * @param isHost      是否显示“删除”
     * @param isCollect   是否显示“举报”
     * @param delClick    删除监听
     * @param reportClick 举报监听
     */
    public void showNewShare(String title, String text, String imageUrl,
                             String url, boolean isHost, boolean isCollect, OnItemClickL<?> delClick, OnItemClickL<?> reportClick) {
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
        this.url = url;

        boolean linkCopy = false;
        shareType = -1;
        if (!TextUtils.isEmpty(url)) {
            shareType = 4;
            linkCopy = true;
        }
        // mRefreshClickL is left as it was, although refresh is hidden in this dialog.
        this.mDeleteClickL = delClick;
        this.mReportClickL = reportClick;
        showShareDialog2(isHost, isCollect, linkCopy, false);
    }

    /**
     * 普通分享，不显示删除和举报
     *
     * @param title    标题
     * @param text     文字内容
     * @param imageUrl 图片地址
     * @param url      分享的链接
     */
    public void showNewShare(String title, String text, String imageUrl, String url) {
        // Passes null listeners, which clears any delete or report callbacks from an earlier call.
        showNewShare(title, text, imageUrl, url, false, false, null, null);
    }

    /**
     * 分享项点击处理
     *
     * @param item 分享item
     */
    @Override
    public void onShareItemClickListener(Share item) {
        // The numeric ids must match those ShareDialog2 gives its items; an unknown id falls to
        // default and does nothing.
        if (item != null) {
            switch (item.getId()) {
                case 5: //朋友圈
                    String packageM = "com.tencent.mm";
                    // Both WeChat targets check the same package, and a missing app gets a toast
                    // instead of a share.
                    if (Environments.isInstallApp(mContext, packageM)) {
                        shareToPlatform(WechatMoments.NAME);
                    } else {
                        T.showToast(mContext, "没有安装微信，请先安装微信", Toast.LENGTH_SHORT);
                    }
                    break;
                case 3: //微信朋友
                    String packageW = "com.tencent.mm";
                    if (Environments.isInstallApp(mContext, packageW)) {
                        shareToPlatform(Wechat.NAME);
                    } else {
                        T.showToast(mContext, "没有安装微信，请先安装微信", Toast.LENGTH_SHORT);
                    }
                    break;
                case 4: // QQ
                    String packageQ = "com.tencent.mobileqq";
                    if (Environments.isInstallApp(mContext, packageQ)) {
                        shareToPlatform(QQ.NAME);
                    } else {
                        T.showToast(mContext, "没有安装QQ，请先安装QQ", Toast.LENGTH_SHORT);
                    }
                    break;
                case 2: // 微博
                    // Weibo has no install check, so the share goes straight to ShareSDK.
                    shareToPlatform(SinaWeibo.NAME);
                    break;
                case 10: // 复制链接
                    // 判断用来分享的链接是否存在
                    if (TextUtils.isEmpty(url)) {
                        Tst.showShort(mContext, "非常抱歉，该内容暂不支持链接复制");
                    } else {
                        ClipboardManager myClipboard = (ClipboardManager) mContext
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the url from the most recent show call, under the label "text".
                        ClipData myClip = ClipData.newPlainText("text", url);
                        myClipboard.setPrimaryClip(myClip);
                        Tst.showShort(mContext, "链接已成功复制到剪切板");
                    }
                    break;
                case 13: //刷新
                    if (mRefreshClickL != null) {
                        // All three caller callbacks receive null, and each is skipped when no
                        // listener was supplied.
                        mRefreshClickL.onItemClickL(null);
                    }

                    break;
                case 12: //删除
                    if (mDeleteClickL != null) {
                        mDeleteClickL.onItemClickL(null);
                    }
                    break;
                case 11: // 举报
                    if (mReportClickL != null) {
                        mReportClickL.onItemClickL(null);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    private void shareToPlatform(String name) {
        // Each field is set only when non-empty, so null or empty content is never passed to
        // ShareParams.
        Platform.ShareParams sp = new Platform.ShareParams();
        if (!TextUtils.isEmpty(title)) {
            sp.setTitle(title);
        }
        if (!TextUtils.isEmpty(text)) {
            sp.setText(text);
        }
        if (!TextUtils.isEmpty(imgPath)) {
            sp.setImagePath(imgPath);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            sp.setImageUrl(imageUrl);
        }

        if (!TextUtils.isEmpty(url)) {
            sp.setUrl(url);
        }
        // The same url fills both url and titleUrl.
        if (!TextUtils.isEmpty(url)) {
            sp.setTitleUrl(url);
        }
        // Type 4 is passed only when a url exists; otherwise no share type is set.
        if (shareType != -1) {
            sp.setShareType(shareType);
        }
        Platform platform = ShareSDK.getPlatform(name);
        platform.SSOSetting(true);
        // Success, error or cancel of this share is reported to mActionListener.
        platform.setPlatformActionListener(mActionListener);
        platform.share(sp);
    }


    /**
     * No-op listener used when the caller supplies none, so share outcomes are discarded.
     */
    class SimpleShareListener implements PlatformActionListener {

        @Override
        public void onComplete(Platform platform, int i,
                               HashMap<String, Object> stringObjectHashMap) {
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
        }

        @Override
        public void onCancel(Platform platform, int i) {
        }

    }
}
