package com.drarinix.forum.activity.photo;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.drarinix.forum.MyApplication;

import common.app.lib.event.QrCodeResultEvent;

/**
 * Stand-in for the QR code scanner screen (its scanning library is not served): says so and
 * closes; a page that asked (extras web_tag, function_name) hears the scan cancelled.
 */
public class CaptureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "扫一扫暂不可用", Toast.LENGTH_SHORT).show();
        if (getIntent().hasExtra("web_tag")) {
            MyApplication.getBus().post(new QrCodeResultEvent(getIntent().getStringExtra("web_tag"), "qianfan##1024",
                    getIntent().getStringExtra("function_name")));
        }
        finish();
    }
}
