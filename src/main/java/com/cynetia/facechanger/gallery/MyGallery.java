/*
 * Shows the images in an app folder as a grid and lets the user email or delete one. onCreate sets
 * up the ads and the grid's click handler, then starts MyGalleryAsy, which decodes each file in
 * the folder into the shared photo list off the UI thread and installs ImageAdapter once loading
 * ends. The folder path in _location and the names in imageFileList are kept index-for-index with
 * photo, so a grid position picks both the bitmap and its file. A tap opens sharePopup, whose
 * buttons call sendemail or deleteImage with that position; deleteImage shrinks both lists
 * together so later positions still match.
 */
package com.cynetia.facechanger.gallery;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cynetia.facechanger.R;
import com.cynetia.facechanger.constant.Constant;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class MyGallery extends AppCompatActivity {

	/**
	 * Starts and ends with a slash so it can sit between the storage root and a file name when
	 * paths are concatenated.
	 */
	private String newFolder = "/HairGallery/";
	/**
	 * Read once when the activity object is created; readImage uses it only when external storage
	 * is mounted.
	 */
	private String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
	private GridView gridView;
	/**
	 * Folder file names in the same order as photo; set by readImage and shortened by deleteImage.
	 */
	private String[] imageFileList;
	private ImageAdapter imageAdapter;
	/**
	 * Folder path chosen in readImage; sendemail and deleteImage append a name from imageFileList
	 * to it.
	 */
	private String _location;
	/**
	 * Filled on the background thread by readImage and read by ImageAdapter, which shares this
	 * list rather than keeping its own copy.
	 */
	private ArrayList<Bitmap> photo = new ArrayList<Bitmap>();
	private StartAppAd startAppAd = new StartAppAd(this);
	@TargetApi(Build.VERSION_CODES.HONEYCOMB) @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The ad library is initialised before the interstitial held in startAppAd is loaded and
		// shown.
		StartAppAd.init(this, "YOUR_STARTAPP_DEVELOPER_ID", "YOUR_STARTAPP_APP_ID");

		setContentView(R.layout.mygallery);

		startAppAd.load();

		startAppAd.show();

		// The banner view comes from the inflated layout, so it can only be looked up after
		// setContentView.
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		gridView = (GridView) findViewById(R.id.gridView); 
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

				sharePopup(position);

			}
		});

		// Loading starts last, after gridView and its listener exist, because onPostExecute
		// attaches the adapter to gridView.
		new MyGalleryAsy().execute();
	}

	/**
	 * Runs readImage off the UI thread behind a progress dialog; the adapter is created only in
	 * onPostExecute, so the grid never reads photo while it is still being filled.
	 */
	public class MyGalleryAsy extends AsyncTask<Void, Void, Void>{
		private ProgressDialog dialog;

		@Override
		protected void onPreExecute() {
			dialog = ProgressDialog.show(MyGallery.this, "","Loading ...", true);
			dialog.show();

		}

		@Override 
		protected Void doInBackground(Void... arg0) {
			readImage();
			return null;}

		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			int width = getWindowManager().getDefaultDisplay().getWidth();

			// Each cell is a third of the screen width tall, e.g. a 1080-pixel-wide display gives
			// 360-pixel-high cells.
			width = width/3;

			// With no photos the grid gets no adapter, so it shows nothing and no cell can be
			// tapped.
			if(photo.size() > 0){
				imageAdapter = new ImageAdapter(MyGallery.this,width);
				gridView.setAdapter(imageAdapter);
			}
		}
	}




	private void readImage()
	{
		try {

			// Uses the external storage root when it is mounted, otherwise the app's private files
			// directory, with the same folder name under either.
			if(isSdPresent()){
				_location = extStorageDirectory + newFolder;
			} else {
				_location = getFilesDir() + newFolder;
			}

			
			File imgLocation = new File(_location);

			// A missing folder, or a path that is a plain file, leaves photo empty.
			if (imgLocation.isDirectory()) 
			{
				imageFileList = imgLocation.list();
				if(imageFileList != null){

					for(int i=0;i<imageFileList.length;i++){
						try{
							// decodeFile returns null for a file it cannot decode, and that null
							// is still added, keeping photo entry i paired with imageFileList[i].
							photo.add(BitmapFactory.decodeFile(_location+imageFileList[i]));
						} catch(Exception e){
						}

					}

				}
			}

		} catch (Exception e) {
		}

	}


	/**
	 * True only when the storage state is exactly MEDIA_MOUNTED; read-only or removed storage
	 * counts as absent.
	 */
	public static boolean isSdPresent() {

		return Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * Reads photo from the enclosing activity directly, so changes to that list appear after
	 * notifyDataSetChanged.
	 */
	public class ImageAdapter extends BaseAdapter
	{

		private Context context;
		private int width;
		private LayoutInflater layoutInflater;

		public ImageAdapter(Context c) {
			context = c;
		}


		public ImageAdapter(Context c, int pWidth) {
			context = c;
			this.width = pWidth;
		}



		@Override
		public int getCount() {
			return photo.size();

		}

		@Override
		public Object getItem(int arg0) {
			return null;

		}

		@Override
		public long getItemId(int arg0) {
			return 0;

		}

		@Override 
		public View getView(int position, View convertView, ViewGroup parent) {

			layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Builds a new row on each call: the inflated layout gets a fresh ImageView width
			// pixels tall, and the row is given that same height so every cell in the grid is
			// equally tall.
			View v = layoutInflater.inflate(R.layout.galleryadapter, null);
			RelativeLayout rl = v.findViewById(R.id.galleryLayout); 
			ImageView imageView = new ImageView(context);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, width);
			rl.addView(imageView, params);			
			// FIT_XY stretches the bitmap to fill the cell, ignoring its aspect ratio.
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			AbsListView.LayoutParams layoutParameter = new AbsListView.LayoutParams( AbsListView.LayoutParams.MATCH_PARENT,width);
			rl.setLayoutParams(layoutParameter);
			imageView.setImageBitmap(photo.get(position));
			return v;
		}

		/**
		 * Replaces the enclosing photo list and redraws; deleteImage passes the same list after
		 * removing one entry.
		 */
		public void updateItemList(ArrayList<Bitmap> newItemList) {
			photo = newItemList;
			notifyDataSetChanged();
		}
	}


	/**
	 * position is captured final so each button handler acts on the tapped image; every handler
	 * cancels the dialog before acting.
	 */
	private void sharePopup(final int position){

		final Dialog dialog = new Dialog(this,R.style.CustomStyle);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.work_popup);
		Button deleteButton  	= dialog.findViewById(R.id.deleteButton);
		Button myEmailButton	= dialog.findViewById(R.id.myEmailButton);
		Button myCloseButton	= dialog.findViewById(R.id.myCloseButton);
		
		myEmailButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				sendemail(position);
			}
		});
		
		deleteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.cancel();
				deleteImage(position);
			}
		});

		
		
		myCloseButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.cancel();
			}
		});
		dialog.show(); 
	}

	/**
	 * Encodes the bitmap at position as PNG, which is lossless so the quality value of 100 has no
	 * effect, and packs it with caption text and a link into a parameter Bundle.
	 */
	public void postImage(int position) {
		Bitmap bi = photo.get(position);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bi.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] data = baos.toByteArray();
		
        String url = Constant.AppUrl;     
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("Face Changer Cool App Available here..Play Link");
        // start is the prefix length, 47 characters, and end is 47 plus the URL length, so the
        // link span covers only the URL.
        int start = builder.length();
        builder.append(url);
        int end = builder.length();
        builder.setSpan(new URLSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

		Bundle params = new Bundle();
		// toString drops the URLSpan, so only plain text goes into the bundle.
		params.putString("name", builder.toString());
		params.putString("caption", "Face Changer Cool");
		params.putString("link", "http://studio.example/");
		params.putString("method", "photos.upload");
		params.putByteArray("picture", data);
	}


	private void sendemail(int position) {
		try{
			// Resolves the file by the same position as the tapped bitmap, relying on
			// imageFileList and photo staying aligned.
			File imageFile = new File(_location+imageFileList[position]);
			Uri imageUri = Uri.fromFile(imageFile);

			String url = Constant.AppUrl;     
			SpannableStringBuilder builder = new SpannableStringBuilder();
			builder.append("Face Changer Cool App Available here..Play Link");
			int start = builder.length();
			builder.append(url);
			int end = builder.length();
			builder.setSpan(new URLSpan(url), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);



			Intent emailIntent2 = new Intent(android.content.Intent.ACTION_SEND);
			String recipients2[] = { "mymail@mail.example", "" };
			emailIntent2.putExtra(android.content.Intent.EXTRA_EMAIL, recipients2);
			emailIntent2.putExtra(android.content.Intent.EXTRA_SUBJECT, "Sample mail");
			emailIntent2.putExtra(android.content.Intent.EXTRA_STREAM, imageUri);
			// The builder is passed as a CharSequence, so the URLSpan over the link travels with
			// the text.
			emailIntent2.putExtra(android.content.Intent.EXTRA_TEXT, builder);
			emailIntent2.setType("text/html");
			emailIntent2.setType("image/png");
			startActivity(Intent.createChooser(emailIntent2, "Send mail client :"));
		}
		catch(Exception e){	
			// Any exception while building or sending the intent is shown to the user as a toast
			// with its text.
			Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
		}
	}

	private void deleteImage(int position){

		File file = new File(_location+imageFileList[position]);
		// If the file cannot be deleted nothing in memory changes and no message is shown.
		if(file.delete()){
			photo.remove(position);
			// keep the file names aligned with the remaining bitmaps
			String[] remaining = new String[imageFileList.length - 1];
			// With four names and position 1, this copy keeps index 0 and the next moves indices 2
			// and 3 into 1 and 2, leaving three names in step with photo.
			System.arraycopy(imageFileList, 0, remaining, 0, position);
			System.arraycopy(imageFileList, position + 1, remaining, position, imageFileList.length - position - 1);
			imageFileList = remaining;
			// imageAdapter is set here, since deletion is reachable only from a tapped cell, which
			// exists only after onPostExecute installed the adapter.
			imageAdapter.updateItemList(photo);
			Toast.makeText(this, "Successfully Deleted", Toast.LENGTH_LONG).show();
		}
	}

}
