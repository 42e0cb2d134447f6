/*
 * Lets the user pick a background image and returns the choice to the activity that started it,
 * either as a position in a grid of built-in images or as the file path of a picture from the
 * device gallery. onCreate fills the grid and wires the gallery button. Unless
 * Utils.isDuringSpecificTime returns true for the given preferences and key, onCreate also
 * requests a bottom banner ad. The gallery route goes through a storage-permission check; its
 * asynchronous answer arrives in onRequestPermissionsResult, which replays the button click once
 * the permission is granted. The banner code shares mContainer, mTTAd, noAdCount and handler
 * across loadExpressAd, the SDK callbacks, the dislike handler and onDestroy.
 */
package com.belvara.yedfeng;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.belvara.yedfeng.csj.DislikeDialog;
import com.belvara.yedfeng.csj.TTAdManagerHolder;
import com.belvara.yedfeng.gridview_tool.NineGirdImageContainer;
import com.belvara.yedfeng.gridview_tool.NineGridBean;
import com.belvara.yedfeng.gridview_tool.NineGridView;
import com.belvara.yedfeng.utils.AlertDialog;
import com.belvara.yedfeng.utils.GlideImageLoader;
import com.belvara.yedfeng.utils.SPUtil;
import com.belvara.yedfeng.utils.StatusBarUtils;
import com.belvara.yedfeng.utils.UriToPathUtil;
import com.belvara.yedfeng.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the grid's item listener, registered in onCreate. Every result this activity sets comes
 * from either onNineGirdItemClick or onActivityResult.
 */
public class PictureActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener,
        NineGridView.onItemClickListener {
    NineGridView mNineGridView;
    /**
     * Screen width in pixels, filled by initTTSDKConfig. It is only used to derive screenWidthDp.
     */
    int screenWidth;
    /**
     * Banner width in dp. It is passed to every loadExpressAd call: the first request, the error
     * retries and the delayed reload.
     */
    int screenWidthDp;
    float density;
    RelativeLayout mContainer;
    /**
     * The banner currently held. A newly loaded ad destroys the previous one before replacing it,
     * and onDestroy destroys whichever is left.
     */
    private TTNativeExpressAd mTTAd;
    Button mLocalPicBtn;
    /**
     * Counts consecutive load errors for the retry limit in onError. onNativeExpressAdLoad sets it
     * back to 0 on a successful load.
     */
    private int noAdCount = 0;
    /**
     * Read by the gallery button right after checkAndRequestPermission. Only that method and
     * onRequestPermissionsResult set it.
     */
    boolean isStoragePermissionOk = false;
    TTAdNative mTTAdNative;
    private long startTime = 0;
    private boolean mHasShowDownloadActive = false;
    /**
     * Stays null until the user dismisses a banner through the dislike menu. It then holds the
     * 30-second reload, which onDestroy cancels.
     */
    Handler handler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects window
        // features once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.hide();
        }
        setContentView(R.layout.activity_picture);

        mContainer = findViewById(R.id.my_bottom_ad_container);
        // The container stays hidden until a banner loads; onNativeExpressAdLoad makes it visible
        // again.
        mContainer.setVisibility(View.GONE);
        // Must run before the loadExpressAd call at the end of onCreate, because it sets
        // screenWidthDp and mTTAdNative, which that call uses.
        initTTSDKConfig();

        TextView titleTv = findViewById(R.id.title);
        titleTv.setText("背景选择");

        //修改状态栏颜色
        StatusBarUtils.setWindowStatusBarColor(this, R.color.my_blue);

        ImageView backImg = findViewById(R.id.back);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mNineGridView = findViewById(R.id.ninegridview_pic);
        mNineGridView.setImageLoader(new GlideImageLoader());
        mNineGridView.setColumnCount(4);
        mNineGridView.setIsEditMode(false);
        mNineGridView.setSingleImageSize(150);
        mNineGridView.setSingleImageRatio(0.8f);
        mNineGridView.setMaxNum(50);
        mNineGridView.setSpcaeSize(4);
        mNineGridView.setRatioOfDeleteIcon(0.3f);
        mNineGridView.setIcAddMoreResId(R.drawable.ic_ngv_add_pic);
        mNineGridView.setOnItemClickListener(this);
        // onNineGirdItemClick sends back only the clicked position, never the URI. So the order in
        // which the beans are added here is what links a returned position to an image.
        List<NineGridBean> mList = new ArrayList<>();
        //内置背景图，按资源id引用
        Uri mUri1 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427371");
        mList.add(new NineGridBean(mUri1));
        Uri mUri2 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427338");
        mList.add(new NineGridBean(mUri2));
        Uri mUri3 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427349");
        mList.add(new NineGridBean(mUri3));
        Uri mUri4 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427360");
        mList.add(new NineGridBean(mUri4));
        Uri mUri5 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427365");
        mList.add(new NineGridBean(mUri5));
        Uri mUri6 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427366");
        mList.add(new NineGridBean(mUri6));
        Uri mUri7 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427367");
        mList.add(new NineGridBean(mUri7));
        Uri mUri8 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427368");
        mList.add(new NineGridBean(mUri8));
        Uri mUri9 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427369");
        mList.add(new NineGridBean(mUri9));
        Uri mUri10 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427370");
        mList.add(new NineGridBean(mUri10));

        Uri mUri11 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427328");
        mList.add(new NineGridBean(mUri11));
        Uri mUri12 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427329");
        mList.add(new NineGridBean(mUri12));
        Uri mUri13 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427330");
        mList.add(new NineGridBean(mUri13));
        Uri mUri14 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427331");
        mList.add(new NineGridBean(mUri14));
        Uri mUri15 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427332");
        mList.add(new NineGridBean(mUri15));
        Uri mUri16 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427333");
        mList.add(new NineGridBean(mUri16));
        Uri mUri17 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427334");
        mList.add(new NineGridBean(mUri17));
        Uri mUri18 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427335");
        mList.add(new NineGridBean(mUri18));
        Uri mUri19 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427336");
        mList.add(new NineGridBean(mUri19));
        Uri mUri20 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427337");
        mList.add(new NineGridBean(mUri20));
        Uri mUri21 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427339");
        mList.add(new NineGridBean(mUri21));
        Uri mUri22 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427340");
        mList.add(new NineGridBean(mUri22));
        Uri mUri23 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427341");
        mList.add(new NineGridBean(mUri23));
        Uri mUri24 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427342");
        mList.add(new NineGridBean(mUri24));
        Uri mUri25 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427343");
        mList.add(new NineGridBean(mUri25));
        Uri mUri26 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427344");
        mList.add(new NineGridBean(mUri26));
        Uri mUri27 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427345");
        mList.add(new NineGridBean(mUri27));
        Uri mUri28 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427346");
        mList.add(new NineGridBean(mUri28));
        Uri mUri29 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427347");
        mList.add(new NineGridBean(mUri29));
        Uri mUri30 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427348");
        mList.add(new NineGridBean(mUri30));

        Uri mUri31 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427350");
        mList.add(new NineGridBean(mUri31));
        Uri mUri32 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427351");
        mList.add(new NineGridBean(mUri32));
        Uri mUri33 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427352");
        mList.add(new NineGridBean(mUri33));
        Uri mUri34 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427353");
        mList.add(new NineGridBean(mUri34));
        Uri mUri35 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427354");
        mList.add(new NineGridBean(mUri35));
        Uri mUri36 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427355");
        mList.add(new NineGridBean(mUri36));
        Uri mUri37 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427356");
        mList.add(new NineGridBean(mUri37));
        Uri mUri38 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427357");
        mList.add(new NineGridBean(mUri38));
        Uri mUri39 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427358");
        mList.add(new NineGridBean(mUri39));
        Uri mUri40 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427359");
        mList.add(new NineGridBean(mUri40));

        Uri mUri41 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427361");
        mList.add(new NineGridBean(mUri41));
        Uri mUri42 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427362");
        mList.add(new NineGridBean(mUri42));
        Uri mUri43 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427363");
        mList.add(new NineGridBean(mUri43));
        Uri mUri44 = Uri.parse("android.resource://" +getApplicationContext().getPackageName()+"/2131427364");
        mList.add(new NineGridBean(mUri44));
        // All 44 built-in beans go to the grid in one call, after the list is complete.
        mNineGridView.addDataList(mList);

        mLocalPicBtn = findViewById(R.id.local_pic_btn);
        mLocalPicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps in quick succession are dropped before any permission or picker
                // work starts.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                //判断读取sd卡的权限
                checkAndRequestPermission();
                // checkAndRequestPermission only starts the system request when the permission is
                // missing, so the flag is still false here and the click ends. Once the user
                // grants access, onRequestPermissionsResult replays the click.
                if(!isStoragePermissionOk){
                    return;
                }
                //调用相册
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // The MIME filter limits the picker to images.
                intent.setType("image/*");
                // The request code 0x115 must match the check in onActivityResult, or the pick is
                // ignored.
                startActivityForResult(intent, 0x115);
            }
        });

        //不在指定时段内才加载底部横幅广告
        if(!Utils.isDuringSpecificTime(new SPUtil(this, "night_light"), "pic_bottom_banner")){
            // The banner is requested at the full screen width in dp and a fixed 60 dp height.
            // Retries and reloads reuse this same size.
            loadExpressAd(getCsjBannerId(), screenWidthDp, 60);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Maps the checked state directly onto the grid's edit mode.
        mNineGridView.setIsEditMode(isChecked);
    }

    @Override
    public void onNineGirdAddMoreClick(int maxNum) {
    }

    @Override
    public void onNineGirdItemClick(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {
        // The launching intent is reused as the result carrier. putExtras merges these keys into
        // whatever extras it already holds.
        Intent intent = getIntent();
        Bundle extras = new Bundle();
        // A position of 0 or more marks a built-in image, and the path is sent as an empty string.
        // The gallery route sends -1 and a real path instead.
        extras.putInt("pic_position", position);
        extras.putString("local_pic_path", "");
        intent.putExtras(extras);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onNineGirdItemDeleted(int position, NineGridBean gridBean, NineGirdImageContainer imageContainer) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the gallery request with RESULT_OK is handled. If the user cancels the picker, the
        // activity stays open.
        if (requestCode == 0x115 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            String localPath = UriToPathUtil.getRealFilePath(this, uri); //获取相册的图片绝对路径
            // When the URI cannot be resolved to a path, a toast is shown and the activity stays
            // open, so the user can choose again.
            if(localPath == null){
                Utils.popShortShow(this, "路径获取失败");
                return;
            }

            Intent intent = getIntent();
            Bundle extras = new Bundle();
            // -1 tells the caller to use local_pic_path instead of a grid position.
            extras.putInt("pic_position", -1);
            extras.putString("local_pic_path", localPath);
            intent.putExtras(extras);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Used only when the denial dialog is built, to decide whether the storage line is added to
     * the message.
     */
    @TargetApi(23)
    private boolean checkStoragePermission() {
        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }

        return false;
    }

    /**
     * Returns false at the first DENIED entry; otherwise it returns true.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            // An empty array counts as all granted, and the replayed click then checks the
            // permission again itself.
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @TargetApi(23)
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        // READ_EXTERNAL_STORAGE is the only permission checked, but it goes through a list so the
        // request call below takes an array.
        if (!(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }

        // 权限都已经有了
        if (lackedPermission.size() == 0) {
            isStoragePermissionOk = true;
        } else {
            // 请求所缺少的权限，结果在onRequestPermissionsResult中处理
            isStoragePermissionOk = false;
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // The request code 1024 must match the check in onRequestPermissionsResult.
            requestPermissions(requestPermissions, 1024);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1024) {
            // If any result is denied, the else branch shows a dialog the user cannot cancel. The
            // storage line is appended to its message only while checkStoragePermission still
            // returns false.
            if (hasAllPermissionsGranted(grantResults)) {
                isStoragePermissionOk = true;
                // performClick runs the whole click handler again: the double-click guard, the
                // permission check (which now sets the flag to true) and then the picker.
                mLocalPicBtn.performClick();
            } else {
                //提示用户手动打开权限
                new AlertDialog(this).builder().setCancelable(false).setHeightWrapContent().
                        hidePrivacyAndUserClause().setTitle("温馨提示").
                        setMsg("为了正常的使用本地功能，需征求您的允许，获得以下权限：\n" +
                                (checkStoragePermission()?"":"手机存储权限，用于读取本地文件。\n")
                        ).
                        setPositiveButton("允许", new View.OnClickListener() {
                            // The "允许" button shows a long toast and then opens this app's page in
                            // system settings, where the user can grant the permission by hand.
                            @Override
                            public void onClick(View v) {
                                Utils.popLongShow(PictureActivity.this, "应用缺少必要的权限！请点击\"权限\"，打开\"读写手机存储\"权限。");
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // ACTION_APPLICATION_DETAILS_SETTINGS needs a package: URI to
                                // choose which app's details page to open.
                                Uri uri = Uri.parse("package:" + getPackageName());
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        }).
                        setNegativeButton("仍然不允许", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }).show();
            }
        }
    }

    private void initTTSDKConfig(){
        //获取屏幕宽高
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        density = dm.density;
        // The width in pixels is divided by the density and then cast, which truncates. For
        // example, 1080 px at density 3.0 gives 360 dp, and 1080 px at 2.75 gives 392.7, stored as
        // 392.
        screenWidthDp = (int) (screenWidth / density);
        //获取TTAdManager，创建TTAdNative对象,用于调用广告请求接口
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);
    }
    /**
     * Requests one express banner of the given dp size. A loaded ad is rendered asynchronously,
     * and its view reaches mContainer only in onRenderSuccess.
     */
    private void loadExpressAd(String codeId, int expressViewWidth,int expressViewHeight){
        // Clears any previous banner view before the new request, so a stale ad is not left on
        // screen while this one loads.
        mContainer.removeAllViews();
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setAdCount(1) //请求广告数量为1条
                .setExpressViewAcceptedSize(expressViewWidth,expressViewHeight) //期望模板广告view的size,单位dp
                .build();
        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                mContainer.removeAllViews();

                //失败时最多重试两次
                if(noAdCount <=1 ){
                    noAdCount++;
                    loadExpressAd(getCsjBannerId(), screenWidthDp, 60);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty or null list returns without showing the container, retrying or
                // resetting noAdCount.
                if (ads == null || ads.size() == 0){
                    return;
                }
                noAdCount = 0;
                mContainer.setVisibility(View.VISIBLE);
                mContainer.setBackgroundColor(getResources().getColor(R.color.white));
                mContainer.setAlpha(1);
                // The old ad is destroyed before the field is overwritten; otherwise the reference
                // to it would be lost.
                if (mTTAd != null) {
                    mTTAd.destroy();
                }
                mTTAd = ads.get(0);
                // 30*1000 is 30000 ms, the interval the SDK uses to rotate the banner.
                mTTAd.setSlideIntervalTime(30*1000);
                // The listener is attached before render() is called, so the render callbacks
                // reach it.
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
                if(mTTAd == null){
                    return;
                }

                // render() is asynchronous. Success arrives in onRenderSuccess, and a failure
                // arrives in onRenderFail, which does nothing here.
                mTTAd.render();
            }
        });
    }
    /**
     * Attaches the render listener and the default dislike handling to an ad. It adds a download
     * listener only when the ad's interaction type is download.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                //返回view的宽高 单位 px
                mContainer.removeAllViews();
                // The container is emptied first, so it only ever shows the most recently rendered
                // ad view.
                mContainer.addView(view);
            }
        });
        // With false, the SDK's default dislike popup is used, and the DislikeDialog branch in
        // bindDislike is not taken from here.
        bindDislike(ad,false);
        //下载类广告才设置下载监听
        if(ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD){
            // Ads that are not download ads get no download listener.
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The flag becomes true on the first progress callback, and nothing in this class
                // sets it back to false.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes,String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName,String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }
    /**
     *      设置广告的不喜欢
     *      customStyle为true时使用自定义的DislikeDialog，
     *      为false时使用默认模板中的dislike弹出样式
     */
    private void bindDislike(TTNativeExpressAd ad,boolean customStyle){
        // In the custom branch, a DislikeDialog built from the ad's DislikeInfo is attached in
        // place of the SDK callback.
        if(customStyle){
            //使用自定义样式
            final DislikeInfo dislikeInfo = ad.getDislikeInfo();
            // When there are no filter words, the method returns without attaching any dislike
            // handling.
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()){
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(this, dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    //把这条Ad关掉 同时去掉交互界面
                    mContainer.removeAllViews();
                }
            });
            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                }
            });
            // The method returns right after attaching the custom dialog, so the default callback
            // below is not registered as well.
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(this, new TTAdDislike.DislikeInteractionCallback() {
            // In the default branch, only onSelected acts; onShow and onCancel do nothing.
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                //用户选择不喜欢原因后，移除广告展示
                mContainer.removeAllViews();
                //设置容器透明度0
                mContainer.setAlpha(0);
                // Alpha 0 together with GONE hides the empty container until onNativeExpressAdLoad
                // sets it visible again with alpha 1.
                mContainer.setVisibility(View.GONE);

                //过30秒后重新加载新广告
                handler = new Handler();
                // A new Handler is created for each dismissal and stored in the field, and
                // onDestroy cancels the pending reload through it.
                handler.postDelayed(runnable, 30*1000);

            }

            @Override
            public void onCancel() {

            }
        });
    }
    //声明Runnable
    Runnable runnable = new Runnable() {
        // The reload reuses the same banner id and size. noAdCount was reset to 0 when the
        // dismissed ad loaded, so this request gets the full retry budget.
        @Override
        public void run() {
            //延迟后要执行的代码
            loadExpressAd(getCsjBannerId(), screenWidthDp, 60);
        }
    };

    //广告销毁
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ad still held by the activity when it is destroyed.
        if(mTTAd != null){
            mTTAd.destroy(); //调用ad.destroy()方法
        }
        if(handler != null){
            // Removing the callbacks cancels a pending reload, so it cannot start a new ad request
            // after the activity has been destroyed.
            handler.removeCallbacks(runnable); //关闭定时器处理器
            handler = null;
        }
    }

    /**
     * Returns the code id used by every banner request: the first request, the retries and the
     * delayed reload.
     */
    private String getCsjBannerId(){
        return  "YOUR_CSJ_BANNER_ID";
    }
}
