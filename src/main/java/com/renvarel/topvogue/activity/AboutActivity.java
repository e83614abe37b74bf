/*
 * Shows an about screen with the app version and two icons: one dials a phone number, the other
 * opens the website in a browser.
 */
package com.renvarel.topvogue.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renvarel.common.util.ApkUtils;
import com.renvarel.topvogue.R;
import com.renvarel.topvogue.view.VerticalTextView;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private ImageView phone;
    private ImageView link;
    private VerticalTextView version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActivityTitle(R.string.about);
        setActivityContentView(R.layout.about_layout);
        init();
    }

    private void init() {
        phone = (ImageView) findViewById(R.id.phone);
        link = (ImageView) findViewById(R.id.link);
        phone.setOnClickListener(this);
        link.setOnClickListener(this);
        version = (VerticalTextView) findViewById(R.id.version);
        // Prefixes the version name with "v", so version 1.2.3 shows as "v1.2.3".
        version.setText("v" + ApkUtils.getVersionName());
    }

    private void link() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app-site.example"));
        startActivity(intent);
    }

    private void phone() {
        // ACTION_CALL places the call directly rather than opening the dialer.
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:000-00000000")));
    }

    @Override
    public void onClick(View v) {
        // Any exception from starting the call or browser activity is caught here and ignored, so
        // the screen stays open.
        try {
            switch (v.getId()) {
                case R.id.phone:
                    phone();
                    break;
                case R.id.link:
                    link();
                    break;
            }
        } catch (Exception e) {
        }
    }

}
