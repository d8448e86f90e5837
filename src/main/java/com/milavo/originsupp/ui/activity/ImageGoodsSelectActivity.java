/*
 * Lets the user pick device images grouped into buckets, or take a new photo, and returns one
 * square-cropped image to the caller as a Base64 JPEG string. initData loads the buckets and puts
 * a synthetic all-pictures bucket in front, whose first tile opens the camera. Grid taps toggle
 * selection up to mMaxCount, and a tap on a bucket in the popup swaps the grid contents. The
 * bottom button sends the last selected image to the system crop activity. A camera photo goes
 * into a temp file that is then cropped in place. onActivityResult turns the crop result into the
 * "byteArray" extra and finishes.
 */
package com.milavo.originsupp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milavo.originsupp.R;
import com.milavo.originsupp.adapter.ImageBucketItem;
import com.milavo.originsupp.adapter.ImageFileItem;
import com.milavo.originsupp.base.BaseActivity;
import com.milavo.originsupp.base.BaseAppCompatActivity;
import com.milavo.originsupp.bean.ImageBucket;
import com.milavo.originsupp.bean.ImageItem;
import com.milavo.originsupp.event.EventCenter;
import com.milavo.originsupp.netstatus.NetUtils;
import com.milavo.originsupp.util.Base64ImageUtil;
import com.milavo.originsupp.util.DevicesUtil;
import com.milavo.originsupp.util.ImageFetcherHelper;
import com.milavo.originsupp.util.ImageFilePath;
import com.milavo.originsupp.util.ToastUtil;
import com.milavo.originsupp.util.UIUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

public class ImageGoodsSelectActivity extends BaseActivity{
	
	/**
	 * Intent extra that caps how many images can be selected; initViewsAndEvents falls back to 9
	 * when it is absent.
	 */
	public static final String EXTRA_NAME_MAX_COUNT = "extra_name_max_count";
    /**
     * Extra key under which finishWithResult puts the list of chosen file paths.
     */
    public static final String DATA = "data";

    private static final int REQUEST_TAKE_PHOTO = 1;

    private static final String TAG = ImageGoodsSelectActivity.class.getSimpleName();

    private ImageFetcherHelper mHelper;

    private GridView grid_view;

    private ListView mListView;

    private View ll_dirs;

    private android.widget.TextView tv_dir_name;

    private Button bt_bottom;

    private PopupWindow popWindow;

    private CommonAdapter<ImageBucket> mListViewAdapter;

    private CommonAdapter<ImageItem> mGridViewAdapter;
    /**
     * Bucket list as loaded by the helper, with the all-pictures bucket inserted at index 0 by
     * addAllPictureDir; the popup adapter shares this same list.
     */
    private List<ImageBucket> mDataList;
    /**
     * Selected items in tap order; the grid click handler checks the size before adding, so it
     * never holds more than mMaxCount items.
     */
    private List<ImageItem> mSelectesList;
    private ImageBucket mCurrentBucket;
    private String mPhotoPath;
    /**
     * Set by the bottom button to the source path of the last item in mSelectesList, which is the
     * only image sent to crop.
     */
    private String imagePath;

    private int mMaxCount;
    /**
     * A third of the screen width, e.g. 1080 px gives 360.
     */
    private int mImageWidth;

    /**
     * Bundle key for currentPhotoFile, so the photo path survives the activity being recreated
     * while the camera app is in front.
     */
    private static final String STATE_PHOTO_PATH = "state_photo_path";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera output file after recreation, so a later camera result can still
        // find and crop it.
        if (savedInstanceState != null) {
            String photoPath = savedInstanceState.getString(STATE_PHOTO_PATH);
            if (photoPath != null) {
                currentPhotoFile = new File(photoPath);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (currentPhotoFile != null) {
            outState.putString(STATE_PHOTO_PATH, currentPhotoFile.getAbsolutePath());
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_select_image;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComming(EventCenter eventCenter) {

    }
    @Override
    protected boolean hideLeftBt() {
    	return false;
    }

    @Override
    protected View getLoadingTargetView() {
        return ll_dirs;
    }

    @Override
    protected void onNetworkConnected(NetUtils.NetType type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean toggleOverridePendingTransition() {
        return false;
    }

    @Override
    protected BaseAppCompatActivity.TransitionMode getOverridePendingTransitionMode() {
        return null;
    }

    @Override
    protected boolean isShowTitle() {
        return true;
    }

    @Override
    protected boolean isInitLoadingDialog() {
        return false;
    }

    @Override
    protected boolean isApplyKitKatTranslucency() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        mMaxCount = getIntent().getIntExtra(EXTRA_NAME_MAX_COUNT, 9);
        mSelectesList = new ArrayList<>(mMaxCount);
        mImageWidth = DevicesUtil.getDisplayMetrics().widthPixels / 3;
        // initView must run first, because initData calls setImageBucket, which uses
        // mGridViewAdapter and tv_dir_name.
        initView();
        initData();

    }

    private void initView() {
        grid_view = (GridView) findViewById(R.id.grid_view);
        ll_dirs = findViewById(R.id.ll_dirs);
        tv_dir_name = (TextView) findViewById(R.id.tv_dir_name);
        bt_bottom = (Button) findViewById(R.id.bt_bottom);

        ll_dirs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is built on the first tap only; later taps just refresh the list so
                // the bucket selected flags changed by setImageBucket are redrawn.
                if (popWindow == null) {
                    createPopWindow(ImageGoodsSelectActivity.this);
                } else {
                    mListViewAdapter.notifyDataSetChanged();
                }
                int[] location = new int[2];
                ll_dirs.getLocationOnScreen(location);
                // Subtracting the popup height puts its bottom edge at the top of ll_dirs, e.g.
                // ll_dirs at y=1700 with a 1440 px popup shows it at y=260.
                popWindow.showAtLocation(ll_dirs, Gravity.NO_GRAVITY, location[0],
                        location[1] - popWindow.getHeight());
            }
        });

        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem imageItem = (ImageItem) grid_view.getAdapter().getItem(position);

                // The capture tile is the first item of the all-pictures bucket; it opens the
                // camera instead of toggling selection.
                if (imageItem.isCapture) {
                    dispatchSavePictureIntent();
                } else {
                    if (imageItem.isSelected()) {
                        mSelectesList.remove(imageItem);
                        imageItem.setIsSelected(false);
                        mGridViewAdapter.notifyDataSetChanged();
                    } else {
                        // Once the limit is reached, further taps on unselected items only show a
                        // toast carrying mMaxCount.
                        if (mSelectesList.size() < mMaxCount) {
                            mSelectesList.add(imageItem);
                            imageItem.setIsSelected(true);
                            mGridViewAdapter.notifyDataSetChanged();
                        } else {
                            showToast(UIUtils.getString(R.string.max_count_select_image, mMaxCount));
                        }
                    }
                }
            }
        });

        // Starts with no data; setImageBucket supplies the current bucket's image list.
        grid_view.setAdapter(mGridViewAdapter = new CommonAdapter<ImageItem>(null) {
            @NonNull
            @Override
            public AdapterItem createItem(Object o) {
                return new ImageFileItem();
            }
        });

        bt_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	ArrayList<String> data =new ArrayList<String>();
            	for(ImageItem item:mSelectesList){
            		data.add(item.getSourcePath());
            		imagePath = item.getSourcePath();
            	}
            	// With nothing selected a toast is shown and no crop starts.
            	if(mSelectesList.size()==0){
            		showToast(UIUtils.getString(R.string.select_one_image, mMaxCount));
            	}else{
            		Uri contentUri = Uri.fromFile(new File(imagePath));
            		goChangePhoto(contentUri);
            		// Marks that the coming crop result carries its bitmap in the "data" extra,
            		// because goChangePhoto asks for return-data.
            		ischooseImage = true;
            	}
            }
        });
    }

    private void initData() {
        setTitleMet(getString(R.string.image));
        mHelper = new ImageFetcherHelper(mContext);

        mDataList = mHelper.getImagesBucketList(false);
        addAllPictureDir();
        // Index 0 is always the all-pictures bucket, since addAllPictureDir inserts it even when
        // the helper returns no buckets.
        setImageBucket(mDataList.get(0));
    }

    private void addAllPictureDir() {
        ImageBucket allFile = new ImageBucket();
        allFile.setBucketName("所有图片");
        ArrayList<ImageItem> imageList = new ArrayList<>();
        ImageItem imageItem = new ImageItem();
        // The capture tile stays at index 0 of the combined list.
        imageItem.isCapture = true;
        imageList.add(imageItem);

        allFile.setImageList(imageList);
        // Each bucket's firstItem becomes its first image, and all images are appended after the
        // capture tile. With buckets of 3 and 5 images the list holds 9, the count is 8 and
        // firstItem is index 1. With no buckets, count and firstItem are left unset.
        if (!mDataList.isEmpty()) {
            for (ImageBucket item : mDataList) {
                item.firstItem = item.getImageList().get(0);
                imageList.addAll(item.getImageList());
            }
            allFile.setCount(imageList.size() - 1);
            allFile.firstItem = imageList.get(1);
        }
        mDataList.add(0, allFile);
    }

    private void setImageBucket(ImageBucket imageBucket) {
        // Re-picking the current bucket and a null bucket are both ignored, which skips a needless
        // scroll and reload.
        if (mCurrentBucket == imageBucket || imageBucket == null) {
            return;
        }
        if (mCurrentBucket != null) {
            // Clears the old bucket's flag so only one bucket shows as selected in the popup.
            mCurrentBucket.setSelected(false);
        }
        mCurrentBucket = imageBucket;
        mCurrentBucket.setSelected(true);

        grid_view.smoothScrollToPosition(0);
        mGridViewAdapter.setData(mCurrentBucket.getImageList());
        mGridViewAdapter.notifyDataSetChanged();
        tv_dir_name.setText(mCurrentBucket.getBucketName());
    }

    private void createPopWindow(Context context) {
        int height = DevicesUtil.getDisplayMetrics().heightPixels;
        // The popup takes three quarters of the screen height, e.g. 1920 - 480 = 1440.
        int mPopupWindowH = height - (height / 4);
        popWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, mPopupWindowH);
        View view = LayoutInflater.from(mContext).inflate(R.layout.popwindow_image_bucket, null);
        mListView = (ListView) view.findViewById(R.id.list_view);

        mListViewAdapter = new CommonAdapter<ImageBucket>(mDataList) {
            @NonNull
            @Override
            public AdapterItem createItem(Object o) {
                return new ImageBucketItem();
            }
        };

        mListView.setAdapter(mListViewAdapter);

        popWindow.setContentView(view);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setAnimationStyle(R.style.pop_bottom_in_out);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageBucket imageBucket = (ImageBucket) mListView.getAdapter().getItem(position);
                // Switching buckets reloads the grid before the popup closes.
                setImageBucket(imageBucket);
                popWindow.dismiss();
            }
        });
    }

    private File createTakePhotoFile() throws IOException {
        // createTempFile adds random digits between this prefix and ".jpg", so two photos in the
        // same second get distinct names.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp;

        File storageDir;
        // Photos go to the public Pictures folder when external storage is mounted, else to
        // app-private storage.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        } else {
            storageDir = mContext.getFilesDir();
        }

        if (!storageDir.exists()) {
            storageDir.mkdirs();
        }

        // createTempFile creates the empty file on disk, which is why the exists check in
        // dispatchSavePictureIntent passes.
        File image = File.createTempFile(
                imageFileName,
                ".jpg",
                storageDir
        );

        mPhotoPath = image.getAbsolutePath();
        return image;
    }

    private void finishWithResult(ArrayList<String> filePathList) {
        // RESULT_OK and the path list are set only for a non-empty list; otherwise the activity
        // finishes with whatever result was set before.
        if (filePathList != null && !filePathList.isEmpty()) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra(DATA, filePathList);
            setResult(Activity.RESULT_OK, intent);
        }

        finish();
    }

    private void deleteTempFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }

    private void dispatchSavePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing happens when no camera app can handle the capture intent.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            try {
                // Kept in a field, and saved in onSaveInstanceState, because onActivityResult
                // needs this file to crop it or to delete it.
                currentPhotoFile=createTakePhotoFile();

                if (currentPhotoFile.exists()) {
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(currentPhotoFile));
                    startActivityForResult(takePictureIntent, requestCode_Camera);
                }
            } catch (IOException e) {
                // 创建文件失败
                showToast(getString(R.string.create_file_error));
            }
        }
    }
    
    /**
     * Distinct request codes that tell camera results apart from crop results in onActivityResult.
     */
    private final int  requestCode_Camera = 1;
    private final int  requestCode_Photograph = 2;
    private final int  requestCode_ChangePhoto = 3;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Only successful results are handled; a cancelled camera removes its empty photo file,
    	// and a cancelled crop returns here with nothing done and ischooseImage left as it was.
    	if (requestCode == requestCode_Camera && resultCode != Activity.RESULT_OK
    			&& currentPhotoFile != null) {
    		deleteTempFile(currentPhotoFile.getAbsolutePath());
    	}
    	// On camera success, cameraOver starts cropping the same file and ischooseImage is reset,
    	// so the crop result is decoded from fileUri. On crop success, the bitmap is scaled,
    	// encoded and returned. If bm is null nothing is returned and control falls through to
    	// default, which only breaks.
    	if (resultCode == Activity.RESULT_OK) {
    		super.onActivityResult(requestCode, resultCode, data);
    		switch (requestCode) {
            case requestCode_Camera: // 调用摄像头返回
            	cameraOver();
            	ischooseImage = false;
            	break;
            case requestCode_ChangePhoto:
            	// A crop started from the gallery returns a Bitmap in "data"; a crop started from
            	// the camera wrote to fileUri, so it is decoded from there.
            	if(ischooseImage){
            		bm = data.getParcelableExtra("data");
            	}else{
            		if(fileUri!=null){
            			bm = Base64ImageUtil.getBitmapFromUri(fileUri, mContext);
            		}
            	}
                if(bm!=null){
                Bitmap bitmap = Base64ImageUtil.zoomBitmap(bm, 480, 480);
                // Base64.DEFAULT adds line breaks and a trailing newline; trim removes only the
                // leading and trailing whitespace, so inner breaks stay in the string.
                String byteArray = getImageStr(bitmap).toString().trim();
                Intent intent = new Intent();
        		intent.putExtra("byteArray", byteArray);
        		setResult(Activity.RESULT_OK, intent);
        		finish();
                }
        	default:
            	break;
            }
    	
    		super.onActivityResult(requestCode, resultCode, data);
    	}
    }
    
    private Uri fileUri ;//图片的路径 Uri
    private File currentPhotoFile;// 照相机拍照得到的图片
    /**
     * Held in a field so onDestroy can recycle it.
     */
    private Bitmap bm;
    private boolean ischooseImage = false;
    private void cameraOver(){
    	// If the camera left no file, no crop starts and the activity stays open.
    	if(currentPhotoFile.exists()) {
			fileUri = Uri.fromFile(currentPhotoFile);
			goChangePhotoByCamera(fileUri);// 进入照片速剪
		}
    }
    private void goChangePhotoByCamera(Uri contentUri) { // 从相机
    	/* 开启Pictures画面Type设定为image */
		try {
			// 开启剪辑画面 
	    	Intent intent = new Intent("com.android.camera.action.CROP");
	    	// The crop reads from and writes to the same Uri with return-data false, so its result
	    	// is read back from that file.
	    	intent.setDataAndType( contentUri, "image/*");
	    	intent.putExtra("crop", "true");
	    	// 宽高的比例（如头像，要设置为正方形，因此下面应该设置为1:1）
	    	intent.putExtra("aspectX", 1);
	    	intent.putExtra("aspectY", 1);
	    	// 图片大小
	    	intent.putExtra("outputX", 250);
	    	intent.putExtra("outputY", 250);
	    	// 去黑边
	    	intent.putExtra("scale", true);
	    	intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
	    	intent.putExtra("return-data", false);
	    	intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
	    	intent.putExtra("noFaceDetection", false); 
	    	startActivityForResult(intent, requestCode_ChangePhoto);
		} catch (Exception e) {
			ToastUtil.showShortToast(mContext, "裁减出错");
		}
    }
    
    private void goChangePhoto(Uri contentUri) { // 照片速剪界面
    	/* 开启Pictures画面Type设定为image */
		try {
			// 开启剪辑画面 
	    	Intent intent = new Intent("com.android.camera.action.CROP");
	    	 // On API 19 and later the Uri is resolved to a file path through ImageFilePath and
	    	 // wrapped again as a file Uri before cropping.
	    	 if (Build.VERSION.SDK_INT >= 19) {
	    		 intent.setDataAndType( Uri.fromFile(new File(ImageFilePath.getPath(mContext, contentUri))), "image/*");
	    	 }else{
	    		 intent.setDataAndType(contentUri, "image/*"); 
	    	 }
	    	intent.putExtra("crop", "true");
	    	// 宽高的比例（如头像，要设置为正方形，因此下面应该设置为1:1）
	    	intent.putExtra("aspectX", 1);
	    	intent.putExtra("aspectY", 1);
	    	// 图片大小
	    	intent.putExtra("outputX", 360);
	    	intent.putExtra("outputY", 360);
	    	// Asks the crop activity to return the bitmap inside the result intent instead of
	    	// writing a file, which the ischooseImage branch in onActivityResult relies on.
	    	intent.putExtra("return-data", true);
	    	intent.putExtra("noFaceDetection", false); 
	    	startActivityForResult(intent, requestCode_ChangePhoto);
		} catch (Exception e) {
			ToastUtil.showShortToast(mContext, "裁减出错");
		}
    }
    /** 
     * 将图片转换成Base64编码的字符串 
     * Bitmap bitmap Bitmap对象
     */  
	private String getImageStr(Bitmap bitmap) {  
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	    // JPEG quality 70 keeps the Base64 string smaller than a full-quality encode would.
	    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);  
	    byte[] byteArray = baos.toByteArray();  
	    return  Base64.encodeToString(byteArray, Base64.DEFAULT);
	}  
	 
	 
	 /**
	  * Recycles the last crop bitmap so its pixel memory is freed once the activity is gone;
	  * System.gc only requests a collection.
	  */
	 @Override
	 protected void onDestroy() {
	 	super.onDestroy();
	 	// 释放图片占用的内存
	 	if(bm != null && !bm.isRecycled()){
	 		bm.recycle();
	 		bm = null;
	 	}
		System.gc();
	 }
}
