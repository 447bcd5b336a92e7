package com.drarinix.forum.activity.photo;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the QR code scanner screen (its scanning library is not served): says so and
 * closes.
 */
public class CaptureActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "扫一扫暂不可用", Toast.LENGTH_SHORT).show();
        finish();
    }
}
