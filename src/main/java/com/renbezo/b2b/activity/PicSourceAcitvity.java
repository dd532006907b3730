package com.renbezo.b2b.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.sydero.b2b.R;

import java.io.File;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.InstanceState;

/**
 * Asks where a photo comes from. Camera: the picture is saved to a file and its path returned as
 * result 5566 with "pos" and "imgPath". Album: AlbumActivity is opened with the same extras
 * ("action", "checkedMaxCount", "pos") and broadcasts the choice itself.
 */
@EActivity(R.layout.pic_source)
public class PicSourceAcitvity extends B2BBaseActivity {

	private static final int REQUEST_CAMERA = 1;
	private static final int RESULT_PHOTO = 5566;

	// Kept across a re-creation while the camera app is in front.
	@InstanceState
	File photoFile;

	@Click(R.id.pic_source_from_camera)
	void fromCamera() {
		File dir = new File(getCacheDir(), "camera");
		dir.mkdirs();
		photoFile = new File(dir, System.currentTimeMillis() + ".jpg");
		// The camera app writes the file through a content Uri; file:// Uris may not leave the app.
		Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		startActivityForResult(intent, REQUEST_CAMERA);
	}

	@Click(R.id.pic_source_from_album)
	void fromAlbum() {
		AlbumActivity_.intent(this).extras(getIntent()).start();
		finish();
	}

	@Click(R.id.pic_source_cancal)
	void cancel() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != REQUEST_CAMERA) {
			return;
		}
		// A cancelled or failed capture returns nothing to the caller.
		if (resultCode == Activity.RESULT_OK && photoFile != null && photoFile.length() > 0) {
			Intent result = new Intent();
			result.putExtra("pos", getIntent().getIntExtra("pos", -1));
			result.putExtra("imgPath", photoFile.getAbsolutePath());
			setResult(RESULT_PHOTO, result);
		}
		finish();
	}
}
