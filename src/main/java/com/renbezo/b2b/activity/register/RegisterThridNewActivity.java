/*
 * Collects the last registration step (a login email and up to four photos) and submits the whole
 * registration. Four click handlers open the photo picker, each tagged with a slot number. The
 * chosen path comes back through onActivityResult or through the local broadcast receiver, and
 * either one stores it in a path field and shows a preview. commit checks the inputs, encodes each
 * image as Base64 with a file suffix, and passes everything to register on a background thread.
 * The outcome is shown on the UI thread.
 */
package com.renbezo.b2b.activity.register;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renbezo.b2b.activity.B2BBaseActivity;
import com.renbezo.b2b.activity.PicSourceAcitvity_;
import com.renbezo.b2b.activity.login.LoginActivity_;
import com.renbezo.b2b.application.B2BApplication;
import com.renbezo.b2b.bean.RegisterRequest;
import com.renbezo.b2b.entity.Result;
import com.renbezo.b2b.rest.CjmB2BRestClientWrapper;
import com.renbezo.b2b.utils.BitMapUtil;
import com.renbezo.b2b.utils.StringUtils;
import com.sydero.b2b.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

@EActivity(R.layout.register_thrid_new)
public class RegisterThridNewActivity extends B2BBaseActivity {

	@ViewById(R.id.title_back)
	ImageView title_back;

	@ViewById(R.id.title_text)
	TextView title_text;

	@ViewById(R.id.register_thrid_mail)
	EditText mail;

	/**
	 * Preview views for the four upload slots; slot positions 0, 1, 2 and 4 map to images 1, 2, 3
	 * and 5.
	 */
	@ViewById(R.id.register_thrid_upload_1_img)
	ImageView upload1Img;
	@ViewById(R.id.register_thrid_upload_2_img)
	ImageView upload2Img;
	@ViewById(R.id.register_thrid_upload_3_img)
	ImageView upload3Img;
	@ViewById(R.id.register_thrid_upload_5_img)
	ImageView upload5Img;

	/**
	 * Carries the fields gathered on the earlier registration screens, read from the launching
	 * intent's "registerRequest" extra; commit adds the email and reads the rest from it.
	 */
	private RegisterRequest registerRequest;

	@Bean
	CjmB2BRestClientWrapper clientWrapper;

	/**
	 * Runs once the views are injected, so the title views exist here; the receiver registered
	 * here must stay registered until onDestroy unregisters it.
	 */
	@AfterViews
	void afterViews() {
		title_text.setText("欢迎注册");

		title_back.setVisibility(View.VISIBLE);

		registerRequest = (RegisterRequest) getIntent().getSerializableExtra(
				"registerRequest");

		// From API 33 on the receiver is registered with RECEIVER_NOT_EXPORTED, so only broadcasts
		// from inside this app reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, new IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, new IntentFilter(ACTION));
		}
	}

	/**
	 * Local file paths of the picked images, set by onActivityResult or the receiver; null until a
	 * photo is chosen for that slot.
	 */
	private String img1Path;
	private String img2Path;
	private String img3Path;
	private String img5Path;

	/**
	 * File extensions sent next to each image, filled in by commit from the matching path.
	 */
	private String img1Suffix;
	private String img2Suffix;
	private String img3Suffix;
	private String img5Suffix;

	/**
	 * Each upload handler asks the picker for a single photo and passes the broadcast action and
	 * the slot position, which come back with the result so it lands in the right field.
	 */
	@Click(2131362647)
	void upload1Layout() {
		Intent intent = new Intent();
		intent.putExtra("action", ACTION);
		intent.putExtra("checkedMaxCount", 1);
		intent.putExtra("pos", 0);
		PicSourceAcitvity_.intent(this).extras(intent).startForResult(1);
	}

	@Click(2131362650)
	void upload2Layout() {
		Intent intent = new Intent();
		intent.putExtra("action", ACTION);
		intent.putExtra("checkedMaxCount", 1);
		intent.putExtra("pos", 1);
		PicSourceAcitvity_.intent(this).extras(intent).startForResult(1);
	}

	@Click(2131362653)
	void upload3Layout() {
		Intent intent = new Intent();
		intent.putExtra("action", ACTION);
		intent.putExtra("checkedMaxCount", 1);
		intent.putExtra("pos", 2);
		PicSourceAcitvity_.intent(this).extras(intent).startForResult(1);
	}

	/**
	 * The fifth slot uses position 4; position 3 is never sent, so the switch statements have no
	 * case for it.
	 */
	@Click(2131362659)
	void upload5Layout() {
		Intent intent = new Intent();
		intent.putExtra("action", ACTION);
		intent.putExtra("checkedMaxCount", 1);
		intent.putExtra("pos", 4);
		PicSourceAcitvity_.intent(this).extras(intent).startForResult(1);
	}

	@Click(R.id.title_back)
	void back() {
		finish();
	}

	/**
	 * Validates before sending: email first, then images 1, 2 and 3, stopping at the first missing
	 * one with a toast. Image 5 is optional.
	 */
	@Click(R.id.register_thrid_commit)
	void commit() {
		String mailStr = mail.getText().toString();
		
		if (!StringUtils.isNotNull(mailStr)) {
			Toast.makeText(this, "请输入登录名邮箱", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (!StringUtils.isNotNull(img1Path)) {
			Toast.makeText(this, "请上传营业执照", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!StringUtils.isNotNull(img2Path)) {
			Toast.makeText(this, "请上传门店照片", Toast.LENGTH_SHORT).show();
			return;
		}

		if (!StringUtils.isNotNull(img3Path)) {
			Toast.makeText(this, "请上传名片", Toast.LENGTH_SHORT).show();
			return;
		}
			
		// Writes the email into the request so the getEmail call below returns the value just
		// checked.
		registerRequest.setEmail(mailStr);
		
		// Encoding runs here on the UI thread before register is called; a slot with no image
		// gives an empty Base64 string and an empty suffix.
		String img1Base64 = img2Base64(img1Path);
		img1Suffix = getImgSuffix(img1Path);

		String img2Base64 = img2Base64(img2Path);
		img2Suffix = getImgSuffix(img2Path);

		String img3Base64 = img2Base64(img3Path);
		img3Suffix = getImgSuffix(img3Path);

		String img5Base64 = img2Base64(img5Path);
		img5Suffix = getImgSuffix(img5Path);

		// Every value is passed as a separate argument because register builds its form map from
		// the parameters rather than from registerRequest.
		register(registerRequest.getCustomName(), registerRequest.getCustomAddress(),
				registerRequest.getStoreNature(),  
				registerRequest.getProvince(),
				registerRequest.getProvinceCode(),
				registerRequest.getCity(),
				registerRequest.getCityCode(),
				registerRequest.getAreaName(),
				registerRequest.getAreaCode(),
				registerRequest.getLegalConTel(),
				registerRequest.getContact(),
				registerRequest.getConTel(),
				registerRequest.getEmail(),
				img1Base64, img2Base64, img3Base64, img5Base64, img1Suffix,
				img2Suffix,img3Suffix,img5Suffix,
				registerRequest.getOperatorId(),
				registerRequest.getOperatorName(),
				registerRequest.getSalesMan(),
				getField());
	}

	@Background
	void register(String customName, String conAdd, String storeNature,
			  String province, String provinceCode, String city, String cityCode, String areaName, String areaCode,
			  String legalConTel,String contact, String conTel, String email,
			  String annex1, String annex2, String annex3,
			  String annex5, String suffix1, String suffix2, String suffix3,
			  String suffix5, String operatorId, String operatorName,
			  String salesMan,String field) {
		
		try {
			
			// Posts the progress dialog to the UI thread; registerUi or exceptionDismissUi
			// dismisses it again.
			showProgressDialogUi();

			// A LinkedMultiValueMap keeps insertion order, so the form fields are sent in the
			// order they are added.
			MultiValueMap<String, String> map = new LinkedMultiValueMap<String, String>();
			map.add("customName", customName);
			map.add("conAdd", conAdd);
			map.add("storeNature", storeNature);
			map.add("province", province);
			map.add("provinceCode", provinceCode);
			map.add("city", city);
			map.add("cityCode", cityCode);
			map.add("areaName", areaName);
			map.add("areaCode", areaCode);
			map.add("legalConTel", legalConTel);
			map.add("contact", contact);
			map.add("conTel", conTel);
			map.add("email", email);
			// The annex keys hold the Base64 image data and the suffix keys hold their extensions,
			// numbered like the slots, with 4 skipped.
			map.add("annex1", annex1);
			map.add("annex2", annex2);
			map.add("annex3", annex3);
			map.add("annex5", annex5);
			map.add("suffix1", suffix1);
			map.add("suffix2", suffix2);
			map.add("suffix3", suffix3);
			map.add("suffix5", suffix5);
			map.add("operatorId", operatorId);
			map.add("operatorName", operatorName);
			map.add("salesMan", salesMan);
			map.add("from", "ios");
			// A blocking network call; any exception it throws goes to exceptionDismissUi, so the
			// dialog is still closed.
			Result result = clientWrapper.register(map);

			registerUi(result);
		} catch (JSONException e) {
			exceptionDismissUi();
			e.printStackTrace();
		} catch (Exception e) {
			exceptionDismissUi();
			e.printStackTrace();
		}
	}

	/**
	 * Shows the server's answer on the UI thread.
	 */
	@UiThread
	void registerUi(Result result) {
		try {
			// Code 0 means success: the login screen is started with FLAG_ACTIVITY_CLEAR_TOP. Any
			// other code shows the server message and closes this screen.
			if (result.getCode() == 0) {
				Toast.makeText(this, "注册成功", Toast.LENGTH_LONG).show();
				LoginActivity_.intent(this)
						.flags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
			} else {
				Toast.makeText(this, result.getMessage(), Toast.LENGTH_LONG).show();
				finish();
			}
		} finally {
			// In finally so the progress dialog closes even if showing the toast or starting the
			// activity throws.
			dismiss();
		}
	}

	/**
	 * Returns an empty string when the path is null or empty or the file no longer exists.
	 * Otherwise it loads the image through BitMapUtil.getImage and encodes that bitmap.
	 */
	private String img2Base64(String imgPath) {
		if (StringUtils.isNotNull(imgPath)) {
			File file = new File(imgPath);
			if (file.exists()) {
				Bitmap bitmap = BitMapUtil.getImage(imgPath);
				return BitMapUtil.bitmapToBase64(bitmap);
			}
		}
		return "";
	}

	/**
	 * Takes everything from the last dot to the end, so "/sdcard/DCIM/photo.png" gives ".png". A
	 * path with no dot gives ".jpg", and a null or empty path gives "".
	 */
	private String getImgSuffix(String imgPath) {
		return StringUtils.isNotNull(imgPath) ? (imgPath.indexOf(".") != -1 ? (String) imgPath
				.subSequence(imgPath.lastIndexOf("."), imgPath.length())
				: ".jpg")
				: "";
	}

	/**
	 * Lets the background register method open the dialog on the UI thread.
	 */
	@UiThread
	void showProgressDialogUi() {
		showProgressDialog();
	}

	/**
	 * Shared failure path for register: closes the dialog and shows a generic retry message.
	 */
	@UiThread
	void exceptionDismissUi() {
		dismiss();
		Toast.makeText(this, "注册失败，请稍后重试", Toast.LENGTH_LONG).show();
	}

	/**
	 * One of the two ways a picked photo comes back.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 5566 is handled. The slot comes from the "pos" extra and the path from
		// "imgPath"; an empty or null path leaves the slot unchanged.
		if (resultCode == 5566) {
			int pos = data.getIntExtra("pos", -1);
			String photoPath = data.getStringExtra("imgPath");
			// A missing "pos" reads as -1 and is ignored, as is any position other than 0, 1, 2 or
			// 4.
			if (-1 != pos) {
				switch (pos) {
				case 0:
					if (photoPath != null && photoPath.length() > 0) {
						this.img1Path = photoPath;
						ImageLoader
								.getInstance()
								.displayImage(
										"file://" + this.img1Path,
										upload1Img,
										((B2BApplication) getApplication())
												.getImageOptions());
					}
					break;
				case 1:
					if (photoPath != null && photoPath.length() > 0) {
						this.img2Path = photoPath;
						ImageLoader
								.getInstance()
								.displayImage(
										"file://" + this.img2Path,
										upload2Img,
										((B2BApplication) getApplication())
												.getImageOptions());
					}
					break;
				case 2:
					if (photoPath != null && photoPath.length() > 0) {
						this.img3Path = photoPath;
						ImageLoader
								.getInstance()
								.displayImage(
										"file://" + this.img3Path,
										upload3Img,
										((B2BApplication) getApplication())
												.getImageOptions());
					}
					break;
				case 4:
					if (photoPath != null && photoPath.length() > 0) {
						this.img5Path = photoPath;
						ImageLoader
								.getInstance()
								.displayImage(
										"file://" + this.img5Path,
										upload5Img,
										((B2BApplication) getApplication())
												.getImageOptions());
					}
					break;
				default:
					break;
				}

			}
		}
		// Called for every result, whatever its code, so the base activity still sees it.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Private broadcast action passed to the picker, which uses it to send the chosen photos back
	 * to the receiver below.
	 */
	public static final String ACTION = "com.renbezo.b2b.register.photo";

	/**
	 * The second way a photo comes back: it reads the slot from "pos" and the list of paths from
	 * "checkedPhoto". Only the first path is used, which matches the checkedMaxCount of 1 sent by
	 * each upload handler.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if (ACTION.equals(intent.getAction())) {
				int pos = intent.getIntExtra("pos", -1);
				@SuppressWarnings("unchecked")
				ArrayList<String> photos = (ArrayList<String>) intent
						.getSerializableExtra("checkedPhoto");
				// Same slot mapping as onActivityResult; if both deliver a path, the one handled
				// last wins.
				if (-1 != pos) {
					switch (pos) {
					case 0:
						if (photos != null && photos.size() > 0) {
							RegisterThridNewActivity.this.img1Path = photos.get(0);
							ImageLoader.getInstance().displayImage(
									"file://" + RegisterThridNewActivity.this.img1Path,
									upload1Img,
									((B2BApplication) getApplication())
											.getImageOptions());
						}
						break;
					case 1:
						if (photos != null && photos.size() > 0) {
							RegisterThridNewActivity.this.img2Path = photos.get(0);
							ImageLoader.getInstance().displayImage(
									"file://" + RegisterThridNewActivity.this.img2Path,
									upload2Img,
									((B2BApplication) getApplication())
											.getImageOptions());
						}
						break;
					case 2:
						if (photos != null && photos.size() > 0) {
							RegisterThridNewActivity.this.img3Path = photos.get(0);
							ImageLoader.getInstance().displayImage(
									"file://" + RegisterThridNewActivity.this.img3Path,
									upload3Img,
									((B2BApplication) getApplication())
											.getImageOptions());
						}
						break;
					case 4:
						if (photos != null && photos.size() > 0) {
							RegisterThridNewActivity.this.img5Path = photos.get(0);
							ImageLoader.getInstance().displayImage(
									"file://" + RegisterThridNewActivity.this.img5Path,
									upload5Img,
									((B2BApplication) getApplication())
											.getImageOptions());
						}
						break;
					default:
						break;
					}

				}
			}
		}

	};

	@Override
	protected void onDestroy() {

		// Pairs with the registration in afterViews; it must come before super.onDestroy so the
		// receiver stops getting broadcasts for a destroyed activity.
		unregisterReceiver(receiver);

		super.onDestroy();
	}
}
