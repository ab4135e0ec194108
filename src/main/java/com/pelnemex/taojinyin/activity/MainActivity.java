/*
 * Hosts the five-tab main screen. onCreate reads the saved cookie and user id, registers a
 * receiver for newly installed packages, builds the five fragments, adds them all hidden to one
 * container, and clicks the first tab. Tab clicks, handler messages and the receiver are separate
 * classes that take this activity and read or write its public fields, so those fields act as
 * shared state. The avatar flow also runs here: an image comes back through onActivityResult, goes
 * to a crop activity, then is saved to external storage and uploaded. Back presses step through
 * the visible tab's WebView history before leaving.
 */
package com.pelnemex.taojinyin.activity;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.pelnemex.taojinyin.R;
import com.pelnemex.taojinyin.bridge.ConfigPrefs;
import com.pelnemex.taojinyin.bridge.DeviceId;
import com.pelnemex.taojinyin.bridge.HttpClientFactory;
import com.pelnemex.taojinyin.bridge.ImageUtil;
import com.pelnemex.taojinyin.bridge.UriPathUtil;
import com.pelnemex.taojinyin.fragment.ActivityCenterFragment;
import com.pelnemex.taojinyin.fragment.ExchangeFragment;
import com.pelnemex.taojinyin.fragment.GameFragment;
import com.pelnemex.taojinyin.fragment.PersonalFragment;
import com.pelnemex.taojinyin.fragment.WashGoldFragment;
import com.pelnemex.taojinyin.widget.ProgressWheel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends FragmentActivity {

	String avatarPath;// the path of user avatar picture
	/**
	 * Points at the saved PNG after saveAvatar succeeds. uploadAvatar reads it, so a save must
	 * come before any upload.
	 */
	public File avatarFile;
	
	public ArrayList<String> tabTitles = new ArrayList<String>();
	/**
	 * Tab fragments in tab order 0 to 4, filled by initFragments.
	 */
	ArrayList<Fragment> fragments = new ArrayList<Fragment>(); 
	private ArrayList<Fragment> pendingFragments = new ArrayList<Fragment>(); 

    /**
     * Set true by resetState and again after each back press that the current WebView handles.
     */
    public boolean canGoBack;
    /**
     * Set to the wash-gold fragment in onCreate, just before the first tab is clicked.
     */
    public Fragment currentFragment;
    Fragment selectedFragment;

    /**
     * These helpers are built in field initializers, which run at construction before onCreate.
     * Each takes this activity so it can reach the public fields.
     */
    public MainActivityHandler handler = new MainActivityHandler(this, this);
    public BroadcastReceiver packageReceiver = new PackageReceiver(this);
    /**
     * One listener per tab, attached to tab containers 0 to 4 in setClickListeners.
     */
    public View.OnClickListener tabClickListener0 = new HomeTabClickListener(this);
    public View.OnClickListener tabClickListener1 = new SecondTabClickListener(this);
    public View.OnClickListener tabClickListener2 = new MainTabClickListenerTwo(this);
    public View.OnClickListener tabClickListener3 = new MainTabClickListenerThree(this);
    public View.OnClickListener tabClickListener4 = new MainTabClickListenerFour(this);

    public LinearLayout washGoldTab;
    public LinearLayout exchangeTab;
    public LinearLayout gameTab;
    public LinearLayout activityCenterTab;
    public LinearLayout personalTab;	
	public Fragment washGoldFragment;
	public Fragment exchangeFragment;
	public Fragment gameFragment;
	public Fragment activityCenterFragment;
	public Fragment personalFragment;
    
	private TextView tabLabel0, tabLabel1, tabLabel2, tabLabel3, tabLabel4;
	private ImageView tabIcon0, tabIcon1, tabIcon2, tabIcon3, tabIcon4;
	/**
	 * Parallel lists indexed by tab number 0 to 4, built in initViews: each tab's label, icon,
	 * normal icon id, selected icon id and selected flag.
	 */
	ArrayList<TextView> tabTextViews;
	ArrayList<ImageView> tabImageViews;
	ArrayList<Integer> tabNormalIcons;
	ArrayList<Integer> tabSelectedIcons;
	/**
	 * tabSelected holds boxed copies of the flags as they were when initViews ran. Later writes to
	 * tab0Checked and the others do not reach it, nor the other way round.
	 */
	ArrayList<Boolean> tabSelected;
	private boolean tab0Checked, tab2Checked;
	boolean tab1Checked, tab3Checked, tab4Checked;
	private boolean washGoldLoaded;
	boolean exchangeLoaded, gameLoaded, activityCenterLoaded, personalLoaded;
	/**
	 * -1 after resetState means no tab is current. onKeyDown uses 0 to 4 to pick which fragment's
	 * WebView handles back.
	 */
	int currentTab;
	
	FragmentTransaction fragmentTransaction;

	
	/**
	 * Resolves an image Uri to a file path through the MediaStore DATA column. For a document Uri,
	 * the id is split on ':' and the part after it is used as the image _ID; for example, image:42
	 * queries _ID=42 among external images. Other Uris are queried directly. When the document
	 * query finds no row, the result stays "".
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	// used to transform image uri into path in api19 
	public static String getPathFromUri(Uri uri, Activity activity) {
		String path = "";
		if(DocumentsContract.isDocumentUri(activity, uri)) {
			String documentId = DocumentsContract.getDocumentId(uri);
			// 使用':'分割
			String id = documentId.split(":")[1];
			String[] projection = { MediaStore.Images.Media.DATA };     
			String selection = MediaStore.Images.Media._ID + "=?";
			Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, new String[]{ id }, null);
			int columnIndex = cursor.getColumnIndex(projection[0]);
			if (cursor.moveToFirst()) {
				path = cursor.getString(columnIndex);
			}
			cursor.close();
		} else {
			String[] projection = { MediaStore.Images.Media.DATA };
			Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);  
			int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);  
			cursor.moveToFirst(); 
			path = cursor.getString(columnIndex);
			cursor.close();
		}
		return path;
	}

	/**
	 * Creates the folder if needed, writes the bitmap to userlogo.png inside it, and leaves
	 * avatarFile pointing there. PNG is lossless, so the quality value 50 has no effect. On an
	 * IOException the stream is closed quietly and false is returned, so the caller skips the
	 * upload.
	 */
	private boolean saveAvatar(Bitmap bitmap) {
		avatarFile = new File("/sdcard/TaoJinYinFolder");
		if (!avatarFile.exists()){
			avatarFile.mkdir();
		}
		avatarFile = new File("/sdcard/TaoJinYinFolder/userlogo.png"); 
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(avatarFile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 50, out);
			out.flush();
			out.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			if (out != null) {
				try {
					out.close();
				} catch (IOException closeFailed) {
				}
			}
			return false;
		}  
	}
	
	Call uploadCall;
	
	/**
	 * Posts avatarFile as a multipart form, with the session cookie as the _jsid query parameter.
	 * The call is queued, and UploadPicCallback receives the reply on an OkHttp worker thread.
	 */
	private void uploadAvatar() {
		String uploadUrl = "http://server.example/file/upload?_jsid=" + cookie;
		MultipartBody requestBody = new MultipartBody.Builder()
	    .setType(MultipartBody.FORM)
	    .addFormDataPart("file", avatarFile.getName(), RequestBody.create(null, avatarFile))
	    .addPart(Headers.of("Content-Disposition", "form-data; name=\"file\";filename=\"userlogo.png\""),
	        RequestBody.create(MediaType.parse("application/octet-stream"), avatarFile))
	    .build();
		
		Request uploadRequest = new Request.Builder()
		.url(uploadUrl)
		.post(requestBody)
		.build();

		uploadCall = httpClient.newCall(uploadRequest);

		uploadCall.enqueue(new UploadPicCallback(this));		
	}

	Call installCall;
	
	/**
	 * Reports an installed package to the server, sending the device id, the package name and the
	 * user id as query parameters. MainFailureCallback receives the reply.
	 */
	public void installApp(String packageName) {
		String installUrl = "http://server.example/app/install?udid=" + udid + "&packageName=" + packageName +
				"&uid=" + uid;
		Request installRequest = new Request.Builder().url(installUrl).build();
		installCall = httpClient.newCall(installRequest);
		installCall.enqueue(new MainFailureCallback(this));
	} 

	/**
	 * ACTION_PACKAGE_ADDED intents carry a package: Uri, and a filter without the package data
	 * scheme would not match them.
	 */
	private void registerPackageReceiver() {
		IntentFilter intentFilter = new IntentFilter(); 
		intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		intentFilter.addDataScheme("package");
		registerReceiver(packageReceiver, intentFilter);
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in onCreate. The two calls must stay paired, because
		// unregistering a receiver that was never registered throws IllegalArgumentException.
		ShareSDK.stopSDK(this);
		unregisterReceiver(packageReceiver);
		super.onDestroy();
	}

	/**
	 * Clears every tab flag, sets currentTab to -1 and marks no fragment as loaded. It must run
	 * before initViews, which copies the flags into tabSelected.
	 */
	private void resetState() {
		tab0Checked = false; tab1Checked = false; tab2Checked = false;
		tab3Checked = false; tab4Checked = false;
		currentTab = -1;
		canGoBack = true;
		washGoldLoaded = false; exchangeLoaded = false; gameLoaded = false; activityCenterLoaded = false; personalLoaded = false;
	}
	
	/**
	 * Each tab fragment is created once. The list order 0 to 4 matches the tab indices that
	 * onKeyDown switches on.
	 */
	private void initFragments() {
		washGoldFragment = new WashGoldFragment();
		exchangeFragment = new ExchangeFragment();
		gameFragment = new GameFragment();
		activityCenterFragment = new ActivityCenterFragment();
		personalFragment = new PersonalFragment();
		fragments.add(washGoldFragment);
		fragments.add(exchangeFragment);
		fragments.add(gameFragment);
		fragments.add(activityCenterFragment);
		fragments.add(personalFragment);
	}
	
	/**
	 * Must run after setContentView. It looks up the progress views and each tab's label, icon and
	 * container, then fills the per-tab lists in order 0 to 4.
	 */
	private void initViews() {
		progressLayout = findViewById(R.id.progress_layout);
		progressWheel = findViewById(R.id.progressBarHost);
		
		tabLabel0 = findViewById(R.id.label0);
		tabLabel1 = findViewById(R.id.label1);
		tabLabel2 = findViewById(R.id.label2);
		tabLabel3 = findViewById(R.id.label3);
		tabLabel4 = findViewById(R.id.label4);
		tabIcon0 = findViewById(R.id.icon0);
		tabIcon1 = findViewById(R.id.icon1);
		tabIcon2 = findViewById(R.id.icon2);
		tabIcon3 = findViewById(R.id.icon3);
		tabIcon4 = findViewById(R.id.icon4);
		washGoldTab = findViewById(R.id.home_tab0);
		exchangeTab = findViewById(R.id.home_tab1);
		gameTab = findViewById(R.id.home_tab2);
		activityCenterTab = findViewById(R.id.home_tab3);
		personalTab = findViewById(R.id.home_tab4);
		
		tabTextViews = new ArrayList<TextView>();
		tabImageViews = new ArrayList<ImageView>();
		tabNormalIcons = new ArrayList<Integer>();
		tabSelectedIcons = new ArrayList<Integer>();
		tabSelected = new ArrayList<Boolean>();
		
		tabTextViews.add(tabLabel0); tabTextViews.add(tabLabel1); tabTextViews.add(tabLabel2);
		tabTextViews.add(tabLabel3); tabTextViews.add(tabLabel4); 
		tabImageViews.add(tabIcon0); tabImageViews.add(tabIcon1); tabImageViews.add(tabIcon2);
		tabImageViews.add(tabIcon3); tabImageViews.add(tabIcon4);
		tabNormalIcons.add(R.mipmap.tab0); tabNormalIcons.add(R.mipmap.tab1); 
		tabNormalIcons.add(1); 
		tabNormalIcons.add(R.mipmap.tab3); tabNormalIcons.add(R.mipmap.tab4);
		tabSelectedIcons.add(R.mipmap.tab0_selected); tabSelectedIcons.add(R.mipmap.tab1_selected);
		tabSelectedIcons.add(1);
		tabSelectedIcons.add(R.mipmap.tab3_selected); tabSelectedIcons.add(R.mipmap.tab4_selected);
		tabSelected.add(tab0Checked); tabSelected.add(tab1Checked); tabSelected.add(tab2Checked);
		tabSelected.add(tab3Checked); tabSelected.add(tab4Checked);
	}
	
	/**
	 * Attaches listener i to tab container i. initViews must run first, or the tab fields are
	 * still null.
	 */
	public void setClickListeners() {
		washGoldTab.setOnClickListener(tabClickListener0);
		exchangeTab.setOnClickListener(tabClickListener1);
		gameTab.setOnClickListener(tabClickListener2);
		activityCenterTab.setOnClickListener(tabClickListener3);
		personalTab.setOnClickListener(tabClickListener4);
	}
	
	public ProgressWheel progressWheel;
	public RelativeLayout progressLayout;
	/**
	 * Fallback image Uri for request code 5 when the returned intent has no data.
	 */
	public Uri cropUri;
	/**
	 * Session id from preferences, sent as _jsid with the avatar upload.
	 */
	public String cookie;

	private OkHttpClient httpClient;
	String uid;

	private DeviceId deviceIdHelper;
	/**
	 * Device id sent with install reports.
	 */
	public String udid;

	/**
	 * Drives the crop step of the avatar flow, and any result other than RESULT_OK is dropped.
	 * Every request code except 7 builds a CROP intent for a 1:1, 150x150 crop that returns the
	 * bitmap inline, and starts it as code 7. Codes 5, 6 and 8 choose the source image. Code 7
	 * then saves that bitmap and uploads it only if the save worked.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK)
			return;
		// 7 is the crop request started below
		if (requestCode == 7) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				// With return-data set to true below, the crop activity returns its bitmap in the
				// extras under data.
				Bitmap bitmap = bundle.getParcelable("data");
				if (saveAvatar(bitmap)) {
					uploadAvatar();
				}
			}
		} else {
			Intent intent = new Intent();
			intent.setAction("com.android.camera.action.CROP");
			// Code 6: the picked Uri is handed to the crop intent as it is.
			if (requestCode == 6){
				Uri uri = data.getData();
				intent.setDataAndType(uri, "image/*");
				try {
				    Cursor cursor = managedQuery(uri, 
				            new String[] { MediaStore.Images.Media.DATA }, null,
				            null, null);
				    int columnIndex = cursor
				            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				    cursor.moveToFirst();
				    cursor.getString(columnIndex);
				} catch (Exception e) {
				    e.printStackTrace();
				}
			} else if (requestCode == 8){
				// Code 8: the document Uri is turned into a real file path, and a file Uri for
				// that path is cropped.
				Uri uri = data.getData();
				String path = getPathFromUri(uri, this);
				Uri fixedUri = Uri.fromFile(new File(path));
				intent.setDataAndType(fixedUri, "image/*");
			} else if (requestCode == 5) {
				Uri uri = null;
				Bundle bundle = null;
				if (data == null || data.getData() == null){
					uri = cropUri;
				} else {
					uri = data.getData();
					bundle = data.getExtras();
				}
				if (bundle == null) {
					intent.setDataAndType(uri, "image/*");
				} else {
					Bitmap bitmap = (Bitmap) bundle.get("data");
					Bitmap rotatedBitmap = ImageUtil.rotate(ImageUtil.readDegree(
		                    UriPathUtil.getPath(this, uri)), bitmap);
					// The original bitmap is recycled once the rotated copy exists, and it must
					// not be used after this line.
					bitmap.recycle();
					String insertedUrl = MediaStore.Images.Media.insertImage(
		                    getContentResolver(), rotatedBitmap, null, null);
					Uri rotatedUri = Uri.parse(insertedUrl);
					intent.setDataAndType(rotatedUri, "image/*");
				}
			}
			intent.putExtra("crop", "true");
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// outputX outputY 是裁剪图片宽高
			intent.putExtra("outputX", 150);
			intent.putExtra("outputY", 150);
			intent.putExtra("return-data", true);
			// Request code 7 sends the cropped result back into the first branch above.
			startActivityForResult(intent, 7);
		}
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (getResources().getConfiguration().orientation ==
        		Configuration.ORIENTATION_LANDSCAPE){
        		
        	
        } else if (getResources().getConfiguration().orientation ==
        		Configuration.ORIENTATION_PORTRAIT){
        }
    }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
			setContentView(R.layout.activity_main);
        } catch (Exception e){
        	e.printStackTrace();
        }
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        avatarPath = "/sdcard/myFolder/userlogo.png";
        cookie = ConfigPrefs.getString(this, "cookie", "true");
		httpClient = HttpClientFactory.getClient();
		uid = ConfigPrefs.getString(this, "uid", "");
		// Registered here and released in onDestroy.
		registerPackageReceiver();
		deviceIdHelper = new DeviceId(this);
		udid = deviceIdHelper.getDeviceId();
		// The order matters: resetState before initViews (the flags get copied), initFragments
		// before the transaction, and initViews before setClickListeners.
		resetState();
		initFragments();
		initViews();
		setClickListeners();
    	// All five fragments are added once and hidden. They stay attached to the container, so
    	// they keep their state while not shown.
    	getSupportFragmentManager().beginTransaction()
		.add(R.id.fragment_container, washGoldFragment)
		.add(R.id.fragment_container, exchangeFragment)
		.add(R.id.fragment_container, gameFragment)
		.add(R.id.fragment_container, activityCenterFragment)
		.add(R.id.fragment_container, personalFragment)
		.hide(washGoldFragment)
		.hide(exchangeFragment)
		.hide(gameFragment)
		.hide(activityCenterFragment)
		.hide(personalFragment)
		.commit();
    	currentFragment = washGoldFragment;
    	// Runs the first tab's click listener as if the user had tapped it, so the first screen
    	// appears by the same path as a real tap.
    	washGoldTab.performClick();
    } 
       
    /**
     * A fresh back press goes to the current tab's WebView. If that page has history, it goes back
     * one page and the key is consumed. If currentTab is -1 or there is no history, normal back
     * handling runs. For example, with currentTab 2 and history present, GameFragment's WebView
     * goes back one page.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        // A repeat count of 0 ignores the auto-repeat events from a held key.
        if ( (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) ) {
        	WebView webView = null;
        	switch (currentTab){
        	case 0:{
        		webView = ((WashGoldFragment) washGoldFragment).webView;
        		break;
        	}
        	case 1:{
        		webView = ((ExchangeFragment) exchangeFragment).webView;
        		break;
        	}
        	case 2:{
        		webView = ((GameFragment) gameFragment).webView;
                break;
        	}
        	case 3:{
        		webView = ((ActivityCenterFragment) activityCenterFragment).webView;
                break;
        	}
        	case 4:{
        		webView = ((PersonalFragment) personalFragment).webView;
                break;
        	}
        	default:
        		break;
        	}
        	// with no page to go back to, back leaves the app as usual
        	if (webView == null || !webView.canGoBack()) {
        		return super.onKeyDown(keyCode, event);
        	}
        	webView.goBack();
	        canGoBack = true;
    	    result = true;
        } else {
        	result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
