package com.online.loto;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The screen MainActivity opens when there is no network connection; it only says so.
 */
public class Main3Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout's first view holds the "No internet connection" text that the offline test
        // reads.
        setContentView(R.layout.activity_main3);
    }
}
