/*
 * Profile form that shows and edits a name, mobile number, birth date and photo, then saves to the
 * "MyPref" shared preferences and moves on to OneAct. Name and mobile are prefilled from that
 * store when the screen opens, while the birth date field is filled only through a date picker.
 * The photo field holds whichever bitmap was set last, whether the handed-over one, a camera
 * result or a gallery pick, and the save handler encodes it. Saving writes the values, starts
 * OneAct and finishes this activity.
 */
package com.bridavo.full.screen.video.whatsuppstatus.All_activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.ads.BannerAdManager;

import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.AppConstants;
import com.bridavo.full.screen.video.whatsuppstatus.Model_cls.CoinStore;
import com.bridavo.full.screen.video.whatsuppstatus.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {
    TextView saveButton;
    EditText nameInput, birthInput, mobileInput;
    ImageView photoView, selectPhotoButton;
    SharedPreferences prefs;
    /**
     * The date the picker opens on: today until a date is picked, then the picked date.
     */
    Calendar birthCalendar;
    public Activity activity;
    String encodedPhoto = "";
    /**
     * The photo WalletActivity hands over, used when no photo is picked; the save step encodes
     * whatever bitmap is held here.
     */
    Bitmap photo = AppConstants.sharedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = MainActivity.this;
        CoinStore.setPageTitle(activity,getResources().getString(R.string.userDetails));
        LinearLayout adLayout = findViewById(R.id.ad_view);
        new BannerAdManager(MainActivity.this,adLayout);
        prefs = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        photoView = findViewById(R.id.iv_edit);
        photoView.setImageBitmap(photo);
        selectPhotoButton = findViewById(R.id.img_Select);
        nameInput = findViewById(R.id.e_name);
        birthInput = findViewById(R.id.e_birth);
        mobileInput = findViewById(R.id.e_mobile);
        saveButton = findViewById(R.id.save_tv);

        birthCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Months are zero-based in both DatePicker and GregorianCalendar, so the value
                // passes through unchanged; month 0, day 5 prints as 05/01 followed by the year.
                birthCalendar = new GregorianCalendar(year, month, dayOfMonth);
                String formatDate = "dd/MM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(formatDate, Locale.US);
                birthInput.setText(sdf.format(birthCalendar.getTime()));
            }
        };

        birthInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(activity, date, birthCalendar.get(Calendar.YEAR), birthCalendar.get(Calendar.MONTH), birthCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        //Get Shared Preferences -----

        // Filled from "key_mobile", which the save below writes along with "mbl_new". A null value
        // shows an empty field.
        mobileInput.setText(prefs.getString("key_mobile", null));

        // An unsaved name shows as empty text.
        nameInput.setText(prefs.getString("name", ""));


        selectPhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPhotoPicker();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value of 90 has no effect. If photo is null
                    // this call throws and the catch swallows it, so encodedPhoto keeps its
                    // previous value: an empty string unless an earlier save encoded one.
                    photo.compress(Bitmap.CompressFormat.PNG, 90, baos);
                    byte[] imageBytes = baos.toByteArray();
                    // DEFAULT mode wraps lines, so the stored string contains newlines and must be
                    // decoded with a compatible Base64 mode.
                    encodedPhoto = Base64.encodeToString(imageBytes, Base64.DEFAULT);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                String nameValue = nameInput.getText().toString();
                String mobileValue = mobileInput.getText().toString();

                Intent intent = new Intent(MainActivity.this, OneAct.class);

                SharedPreferences.Editor editor = prefs.edit();

                editor.putString("image_new", encodedPhoto);

                editor.putString("name", nameValue);
                // The same mobile value is stored under two keys; "key_mobile" is the one this
                // screen reads back when it opens.
                editor.putString("mbl_new", mobileValue);
                editor.putString("key_mobile", mobileValue);

                // apply writes to disk in the background, but the in-memory preferences already
                // hold the new values when the next screen starts.
                editor.apply();
                startActivity(intent);
                // Finishing removes this form from the back stack, so back from OneAct does not
                // return here.
                finish();
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_left);
            }
        });
    }

    @Override
    protected void onResume() {
        CoinStore.setPageTitle(activity,getResources().getString(R.string.userDetails));
        super.onResume();
    }

    /**
     * Static helper that finishes whichever activity is passed in.
     */
    public static void closeActivity(Activity activity) {
        activity.finish();
    }

    private void showPhotoPicker() {
        // Options are matched by their text, so the labels in this array and the comparisons below
        // must stay identical.
        final CharSequence[] options = {"Take Photo", "Choose from Gallery","Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo"))
                {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Request code 1 marks a camera result and 2 a gallery pick; onActivityResult
                    // branches on these codes.
                    startActivityForResult(intent, 1);
                }
                else if (options[item].equals("Choose from Gallery"))
                {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(intent, 2);

                }
                else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and the current photo stays.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // With no output location given, the camera app returns only a small thumbnail
                // bitmap in the "data" extra, and that thumbnail becomes the saved photo.
                photo = (Bitmap) data.getExtras().get("data");
                photoView.setImageBitmap(photo);
            } else if (requestCode == 2) {
                Uri selectedImage = data.getData();
                // Resolves the picked item to a file path through the MediaStore DATA column, then
                // decodes the bitmap from that file. Where no readable path comes back, the bitmap
                // is decoded from the item's content instead; if that fails too, the current photo
                // stays.
                String[] filePath = {MediaStore.Images.Media.DATA};
                String picturePath = null;
                Cursor c = getContentResolver().query(selectedImage,filePath, null, null, null);
                if (c != null) {
                    try {
                        int columnIndex = c.getColumnIndex(filePath[0]);
                        if (c.moveToFirst() && columnIndex >= 0) picturePath = c.getString(columnIndex);
                    } finally {
                        c.close();
                    }
                }
                Bitmap picked = BitmapFactory.decodeFile(picturePath);
                if (picked == null) {
                    try (InputStream in = getContentResolver().openInputStream(selectedImage)) {
                        picked = BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (picked != null) {
                    photo = picked;photoView.setImageBitmap(photo);
                }
            }
        }
    }
}
