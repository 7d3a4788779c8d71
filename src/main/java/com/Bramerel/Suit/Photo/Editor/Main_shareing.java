/*
 * Takes the file path from the launching intent's data uri and decodes that file into the preview.
 * The share button sends the same file as a file uri in an ACTION_SEND with an image type, through
 * the system chooser.
 */
package com.Bramerel.Suit.Photo.Editor;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.File;

import base.BaseActivity;

/** Shows a saved image (its absolute path is the intent's data) and shares it through the chooser. */
public class Main_shareing extends BaseActivity {
    public String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_view_shareing);
        // getPath takes the path part of the data uri; the field keeps it for the click handler.
        imagePath = getIntent().getData().getPath();
        ((ImageView) findViewById(R.id.shareimgview)).setImageBitmap(BitmapFactory.decodeFile(imagePath));
        findViewById(R.id.sharebutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
                // createChooser shows the app picker on every share instead of using a default
                // app.
                startActivity(Intent.createChooser(share, "Share via"));
            }
        });
    }
}
