package com.online.loto;

import android.support.v7.app.AppCompatActivity;

/**
 * The activity that kullaniciAktivitesiniAc starts in MainActivity and Main6Activity.
 */
public class ContentActivity extends AppCompatActivity {
}
