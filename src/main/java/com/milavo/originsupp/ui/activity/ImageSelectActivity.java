/*
 * Lets the user pick up to a capped number of images from the device's albums, or take a new
 * photo, and returns the chosen file paths to the caller. initViewsAndEvents reads the cap, then
 * builds views and listeners, then loads buckets from ImageFetcherHelper and puts an all-pictures
 * bucket in front whose first entry is a camera tile. The grid shows the current bucket, and a
 * popup list switches buckets through setImageBucket. Selection state lives both in mSelectesList
 * and in each ImageItem's selected flag, so the two are always changed together. Results leave
 * through finishWithResult under the DATA key: either the selected paths or one captured photo
 * path.
 */
package com.milavo.originsupp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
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
import com.milavo.originsupp.util.DevicesUtil;
import com.milavo.originsupp.util.ImageFetcherHelper;
import com.milavo.originsupp.util.UIUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kale.adapter.CommonAdapter;
import kale.adapter.item.AdapterItem;

/**
 * Description :图片选择。
 */
public class ImageSelectActivity extends BaseActivity {
	/**
	 * Request code that onActivityResult matches to recognise the camera's return; any other code
	 * goes to the superclass.
	 */
	private final static int REQUEST_TAKE_PHOTO = 1;

	/**
	 * 选择多个图片
	 */
	public static final String DATA = "data";
	/**
	 * 图片个数
	 */
	public static final String EXTRA_NAME_MAX_COUNT = "extra_name_max_count";

	private static final String TAG = ImageSelectActivity.class.getSimpleName();

	private GridView grid_view;
	private View ll_dirs;
	private TextView tv_dir_name;
	private Button bt_bottom;

	// 用于保存文件目录信息
	private List<ImageBucket> mDataList;
	// 相册功能辅助类
	private ImageFetcherHelper mHelper;
	// 单个图片的的宽度
	private int mImageWidth;
	// 当前已选择的图片集合
	private List<ImageItem> mSelectesList;
	// 当前目录的图片
	private CommonAdapter<ImageItem> mGridViewAdapter;
	// 所有图片文件夹的内容
	private CommonAdapter<ImageBucket> mListViewAdapter;
	//当前已经选择的文件夹
	private ImageBucket mCurrentBucket;

	private TextView base_common_title_right_tv;
	// 目录弹出框
	private PopupWindow popWindow;
	// 最大选择数
	private int mMaxCount;

	/**
	 *  图片目录的listview
	 */
	private ListView mListView;
	/**
	 * Absolute path of the file created for the pending camera capture; createTakePhotoFile sets
	 * it and onActivityResult reads it when the camera returns.
	 */
	private String mPhotoPath;


	@Override
	protected boolean isShowTitle() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected boolean isBindEventBusHere() {
		return false;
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
	protected boolean isApplyStatusBarTranslucency() {
		return false;
	}

	@Override
	protected boolean hideLeftBt() {
		return false;
	}

	@Override
	protected void getBundleExtras(Bundle extras) {

	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.activity_select_image;
	}

	@Override
	protected void onEventComming(EventCenter eventCenter) {

	}

	@Override
	protected View getLoadingTargetView() {
		// The folder bar is the view the base class targets for its loading display.
		return ll_dirs;
	}


	@Override
	protected void onNetworkConnected(NetUtils.NetType type) {

	}

	@Override
	protected void onNetworkDisConnected() {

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
	protected void initViewsAndEvents() {
		// The cap defaults to 9 when the caller passes no extra, and it also sizes the selection
		// list's initial capacity.
		mMaxCount = getIntent().getIntExtra(ImageSelectActivity.EXTRA_NAME_MAX_COUNT, 9);
		mSelectesList = new ArrayList<>(mMaxCount);
		// Each grid cell is a third of the screen width, for example 360 px on a 1080 px wide
		// screen.
		mImageWidth = DevicesUtil.getDisplayMetrics().widthPixels / 3;

		// initView must run first, because initData calls setTitleRightText and setImageBucket,
		// which use the title view, grid and adapter created there.
		initView();
		initData();
	}

	private void initView() {

		base_common_title_right_tv = (TextView) findViewById(R.id.base_common_title_right_tv);
		base_common_title_right_tv.setVisibility(View.VISIBLE);

		grid_view = (GridView) findViewById(R.id.grid_view);
		ll_dirs = findViewById(R.id.ll_dirs);
		tv_dir_name = (TextView) findViewById(R.id.tv_dir_name);
		bt_bottom = (Button) findViewById(R.id.bt_bottom);
		ll_dirs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup and its list adapter are built lazily on the first tap; later taps
				// only refresh the adapter so the list's selection flags match the current bucket.
				if (popWindow == null) {
					createPopWindow(ImageSelectActivity.this);
				} else {
					mListViewAdapter.notifyDataSetChanged();
				}

				// 根据popWindow的高度自动调整其位置
				int[] location = new int[2];
				ll_dirs.getLocationOnScreen(location);
				// 重新显示视图
				popWindow.showAtLocation(ll_dirs, Gravity.NO_GRAVITY, location[0], location[1] - popWindow.getHeight());
			}
		});

		bt_bottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finishWithResult sets a result only for a non-empty list, so tapping with
				// nothing selected closes without setting one, and Android then reports
				// RESULT_CANCELED.
				ArrayList<String> list = new ArrayList<String>();
				for (ImageItem item : mSelectesList) {
					list.add(item.getSourcePath());
				}
				// 选择图片返回结果
				finishWithResult(list);
			}
		});

		grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageItem imageItem = (ImageItem) grid_view.getAdapter().getItem(position);
				// Only the camera tile at the front of the all-pictures bucket has isCapture set,
				// so it is never added to the selection.
				if (imageItem.isCapture) {
					// 拍照
					dispatchSavePictureIntent();
				} else if (imageItem.isSelected()) {
					// 已经选择则取消选择
					mSelectesList.remove(imageItem);
					// The list entry and the item's flag change together; the adapter draws from
					// the flag, while the counter and the result read the list.
					imageItem.setIsSelected(false);
					mGridViewAdapter.notifyDataSetChanged();
					setTitleRightText();
				} else {
					// Adding stops at the cap: with a cap of 9 and 9 already selected, a tenth tap
					// only shows the toast.
					if (mSelectesList.size() < mMaxCount) {
						//选择加1
						mSelectesList.add(imageItem);
						imageItem.setIsSelected(true);
						mGridViewAdapter.notifyDataSetChanged();
						setTitleRightText();
					} else {
						showToast(UIUtils.getString(R.string.max_count_select_image, mMaxCount));
					}
				}
			}
		});

		// Starts with no data; setImageBucket supplies the current bucket's image list.
		mGridViewAdapter = new CommonAdapter<ImageItem>(null) {
			@Override
			@NonNull
			public AdapterItem createItem(Object type) {
				return new ImageFileItem();
			}
		};
		grid_view.setAdapter(mGridViewAdapter);

	}

	private void initData() {

		setTitleMet(getString(R.string.image));

		setTitleRightText();

		// 辅助工具
		mHelper = new ImageFetcherHelper(mContext);
		mDataList = mHelper.getImagesBucketList(false);

		// 添加所有图片目录
		addAllPictureDir();
		// 设置所有图片为默认目录
		ImageBucket bucket = mDataList.get(0);
		// Index 0 is always the all-pictures bucket because addAllPictureDir inserts it at the
		// front, so the grid opens on it.
		setImageBucket(bucket);
	}


	private void setTitleRightText() {
		// Shows the count as selected over cap, for example "3/9".
		base_common_title_right_tv.setText(mSelectesList.size() + "/" + mMaxCount);
	}

	private void addAllPictureDir() {
		ImageBucket bucket = new ImageBucket();
		bucket.setBucketName("所有图片");
		ArrayList<ImageItem> list = new ArrayList<>();
		// 加个相机选项
		ImageItem imageItem = new ImageItem();
		imageItem.isCapture = true;
		list.add(imageItem);
		bucket.setImageList(list);
		// 合并所有目录的图片
		if (!mDataList.isEmpty()) {
			for (ImageBucket image : mDataList) {
				// Each bucket's cover is its first image, read at index 0, so every bucket from
				// the helper must hold at least one image.
				image.firstItem = image.getImageList().get(0);
				list.addAll(image.getImageList());
			}
			// The count leaves out the camera tile: buckets of 3 and 5 images give a list of 9
			// entries and a count of 8.
			bucket.setCount(list.size() - 1);
			// The cover is index 1, the first real image, because index 0 is the camera tile. With
			// no buckets at all, neither count nor cover is set and the bucket holds only the
			// camera tile.
			bucket.firstItem = list.get(1);
		}
		// Inserting at the front makes it the default bucket and the first row of the popup list.
		mDataList.add(0, bucket);
	}

	//变换目录
	private void setImageBucket(ImageBucket bucket) {

		// Choosing the current bucket again returns early, skipping the scroll and the data reset.
		if (mCurrentBucket == bucket) return;
		if (bucket == null) return;

		if (mCurrentBucket != null) {
			// Clearing the old flag keeps exactly one bucket marked as selected for the popup list
			// to draw.
			mCurrentBucket.setSelected(false);
		}

		mCurrentBucket = bucket;
		mCurrentBucket.setSelected(true);

		// 滑动到顶部
		grid_view.smoothScrollToPosition(0);

		//数据
		mGridViewAdapter.setData(mCurrentBucket.getImageList());

		mGridViewAdapter.notifyDataSetChanged();

		// 目录名
		tv_dir_name.setText(mCurrentBucket.getBucketName());

	}

	// 弹出目录
	private void createPopWindow(Context context) {
		// 手机的高度
		int screenHeight = DevicesUtil.getDisplayMetrics().heightPixels;
		// The popup takes three quarters of the screen height, for example 1920 - 480 = 1440 px on
		// a 1920 px screen.
		int popWindowHeight = screenHeight - (screenHeight / 4);
		// 屏幕宽度
		popWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, popWindowHeight);

		View popLayout = LayoutInflater.from(mContext).inflate(R.layout.popwindow_image_bucket, null);
		mListView = (ListView) popLayout.findViewById(R.id.list_view);
		// The adapter shares mDataList, including the all-pictures bucket at index 0.
		mListViewAdapter = new CommonAdapter<ImageBucket>(mDataList) {
			@Override
			@NonNull
			public AdapterItem createItem(Object type) {
				return new ImageBucketItem();
			}
		};
		mListView.setAdapter(mListViewAdapter);
		// 创建弹出窗口
		popWindow.setContentView(popLayout);
		// 点击弹出窗口之外的区域消失
		popWindow.setFocusable(true);
		popWindow.setOutsideTouchable(false);
		// 背景是否可以重画
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setAnimationStyle(R.style.pop_bottom_in_out);


		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ImageBucket bucket = (ImageBucket) mListView.getAdapter().getItem(position);
				// setImageBucket ignores the bucket that is already current, so picking it again
				// only closes the popup.
				setImageBucket(bucket);
				// 隐藏popwindow
				popWindow.dismiss();
			}
		});

	}

	private void dispatchSavePictureIntent() {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Goes on only if some app can handle the capture intent; otherwise the tap does nothing.
		if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
			File photoFile = null;
			try {
				photoFile = createTakePhotoFile();
			} catch (IOException ex) {
				// After the toast, photoFile stays null, so the camera is not launched.
				showToast(getString(R.string.create_file_error));
			}
			if (photoFile != null) {
				// The camera writes the full image to this file URI instead of returning it in the
				// result Intent.
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
				startActivityForResult(takePictureIntent, REQUEST_TAKE_PHOTO);
			}
		}
	}

	private File createTakePhotoFile() throws IOException {

		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName = "JPEG_" + timeStamp;
		File storageDir;
		// Uses the shared Pictures directory when external storage is mounted, otherwise the app's
		// private files directory.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		} else {
			storageDir = mContext.getFilesDir();
		}
		if (!storageDir.exists()) {
			// If the directory still cannot be made, createTempFile throws IOException, which the
			// caller turns into a toast.
			storageDir.mkdirs();
		}
		// createTempFile adds a unique string between prefix and suffix, so two captures in the
		// same second still get distinct files.
		File image = File.createTempFile(imageFileName,  /* prefix */
				".jpg",         /* suffix */
				storageDir      /* directory */
		);
		// 记录拍照文件路径
		mPhotoPath = image.getAbsolutePath();
		return image;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_TAKE_PHOTO) {
			// With no recorded path, the camera result is ignored and the activity stays open.
			if (!TextUtils.isEmpty(mPhotoPath)) {
				if (resultCode == RESULT_OK) {
					// 选择一张图片
					ArrayList<String> list = new ArrayList<>();
					list.add(mPhotoPath);
					// A successful capture returns only the new photo and drops any grid
					// selection.
					finishWithResult(list);

				} else {
					// 拍照失败，把刚创建的文件删除
					deleteTempFile(mPhotoPath);
				}
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void finishWithResult(ArrayList<String> filePathList) {
		// A result is set only for a non-empty list, but finish runs either way.
		if (filePathList != null && !filePathList.isEmpty()) {
			Intent intent = new Intent();
			intent.putStringArrayListExtra(DATA, filePathList);
			setResult(RESULT_OK, intent);
		}
		finish();
	}


	private void deleteTempFile(String photoPath) {
		// Removes the file created before the camera launched, so a cancelled capture leaves no
		// file behind.
		File file = new File(photoPath);
		if (file.exists()) {
			file.delete();
		}
	}

}
