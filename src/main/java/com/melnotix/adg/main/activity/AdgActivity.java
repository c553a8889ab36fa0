/*
 * Shows one message: the string in the launching intent's msg extra, which
 * InitializeActivity.openAdgPage sets, is put into the layout's text view.
 */
package com.melnotix.adg.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.melnotix.adg.id65287.R;

public class AdgActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adg);
        TextView textView = findViewById(R.id.tv_adg);
        Intent intent = getIntent();
        // A missing extra gives null, which shows as empty text.
        String message = intent.getStringExtra("msg");
        textView.setText(message);
    }

}
