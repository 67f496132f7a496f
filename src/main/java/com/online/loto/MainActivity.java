/*
 * Runs a lottery-style screen where each tap on the spinning image builds a random ticket number
 * and adds one point, and a watched rewarded video adds the reward view's value to the points.
 * Points live only in the text of the points view, so every update reads that text, parses it,
 * adds to it and writes it back. A background ticker counts seconds and shows the current date,
 * and the save form sends the name, contact fields, ticket, points, date and elapsed time to the
 * Firebase database under a new key. The drawer links to other screens, store pages and a share
 * sheet.
 */
package com.online.loto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Random;

public class MainActivity extends AppCompatActivity  implements View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener,
        RewardedVideoAdListener{

    private TextView point,biletnom,ticketNumber,tdate,xalgoster,xal1000,tsaniyeolcen,tsaniye,xalqazan,rewardPoints;
    private EditText name,surname,phone,mail;
    private Button ekle,button1000;
    FirebaseDatabase db;
    private WebView webView;
    private com.google.android.gms.ads.AdView mAdView;
    private RewardedVideoAd mreklam;
    private ImageView generate;
    /**
     * One shared generator for every ticket digit, created once for the class.
     */
    private static final Random random = new SecureRandom();
    /**
     * mvalue keeps the last computed points total; the ticket builder appends it before it is
     * updated, so it still holds the previous total.
     */
    long num1,num2,num3,mvalue;
    Animation.AnimationListener listener;
    /**
     * Started in onCreate and interrupted in onDestroy, which ends its sleep loop.
     */
    Thread ticker;
    MediaPlayer mp;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This background thread ticks once a second and posts every view update through
        // runOnUiThread, because views may only be touched on the UI thread. It exits when
        // onDestroy interrupts it.
        ticker = new Thread() {

            @Override
            public void run() {
                try {
                    // Interruption ends the loop either here or through the InterruptedException
                    // thrown by sleep, which the empty catch absorbs so the thread just returns.
                    while (!isInterrupted()) {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // count holds whole seconds since the ticker started and is only
                                // changed here on the UI thread.
                                count++;
                                tsaniye = (TextView) findViewById(R.id.saniye);
                                tsaniye.setText(String.valueOf(count));

                               tsaniyeolcen = (TextView) findViewById(R.id.saniyeolcen);
                               // Integer division gives whole minutes, e.g. count 125 shows 2.
                               tsaniyeolcen.setText(String.valueOf(count / 60));



                                tdate = (TextView) findViewById(R.id.date);
                                long date = System.currentTimeMillis();
                                SimpleDateFormat sdf = new SimpleDateFormat("'Tarix:' MMM dd yyyy 'Saat:' HH-mm-ss");
                                String dateString = sdf.format(date);
                                tdate.setText(dateString);
                            }
                        });
                    }
                } catch (InterruptedException e) {
                }
            }
        };

        ticker.start();


        // finish does not return from onCreate, so when offline the setup below still runs after
        // the other activity is started.
        if (!(isOnline())) {
            startActivity(new Intent(getApplicationContext(), Main3Activity.class));
            finish();
        }

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");


        xalgoster = (TextView) findViewById(R.id.xalgosterici);
        xal1000 = (TextView) findViewById(R.id.textView7);
        xalqazan = (TextView) findViewById(R.id.xal);
        rewardPoints = (TextView) findViewById(R.id.textView2);
        button1000 =(Button) findViewById(R.id.button);

        MobileAds.initialize(getApplicationContext(), "YOUR_ADMOB_APP_ID");
        mreklam = MobileAds.getRewardedVideoAdInstance(this);
        mreklam.setRewardedVideoAdListener(this);

        // Requests the first rewarded video early so StartVideo has one ready.
        loadRewardedVideoAd();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Binds the form views and the save button before the drawer and ticket views are set up.
        baslangic();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The spin sound is created once here and released in onDestroy.
        mp = MediaPlayer.create(this, R.raw.spin);



        biletnom = (TextView)findViewById(R.id.biletNom);
        generate = (ImageView) findViewById(R.id.imageView2);
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        generate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xalqazan.setVisibility(View.GONE);

                int head1 = random.nextInt(10);
                int head2 =random.nextInt(10);
                int head3 =random.nextInt(10);
                int Number1 =random.nextInt(10);
                int Number2 =random.nextInt(10);
                int Number3 =random.nextInt(10);
                int Number4 =random.nextInt(10);
                int Ay =random.nextInt(4);
                // Il is 0 to 109 and appears twice in the ticket, once plus the previous points
                // total and once as the last digits, so the ticket length varies.
                int Il = random.nextInt(110);
                int tail2 = random.nextInt(10);
                int tail3 = random.nextInt(10);
                int tail4 = random.nextInt(10);
                // Ay is 0..3, day is 0..2 and tail1 is 0..7, so those positions never show the
                // higher digits.
                int day = random.nextInt(3);
                int tail1 = random.nextInt(8);

                StringBuilder s = new StringBuilder();
                // Digits go in this order: three head digits, day, three numbers, Ay, Number4, Il
                // plus mvalue, then the four tail digits and Il. For example with Il 5 and mvalue
                // 12 the middle part is 17 and the ticket ends in 5.
                s.append(head1).append(head2).append(head3).append(day)
                        .append(Number1).append(Number2).append(Number3).append(Ay).append(Number4).append(Il+mvalue).append(tail1).append(tail2).append(tail3).append(tail4).append(Il);

                // Throws NumberFormatException if the points view does not hold a plain whole
                // number.
                num1 = Long.parseLong(xalgoster.getText().toString());
                num2 = Long.parseLong(rewardPoints.getText().toString());

                num3 =1;
                // Each generated ticket adds exactly one point to the shown total.
                mvalue = num1 + num3;


                biletnom.setText(String.valueOf(s));

                xalgoster.setText(String.valueOf(mvalue));



                // Both a view property rotation and the rotate animation resource run on the
                // image, the listener field receiving the animation callbacks.
                generate.animate().rotation(generate.getRotation() + 360.0f).start();


                Animation an = AnimationUtils.loadAnimation(MainActivity.this, R.anim.rotate);
                an.setAnimationListener(listener);

                generate.startAnimation(an);


                if (mp.isPlaying()) {
                    mp.start();
                }
                else
                    mp.start();
            }
        });



    }
    /**
     * Loads only when no ad is already loaded, so repeated calls do not start a second request.
     */
    private void loadRewardedVideoAd() {
        if (!mreklam.isLoaded()) {
            mreklam.loadAd("YOUR_ADMOB_REWARDED_AD_UNIT_ID", new AdRequest.Builder().build());
        }
    }

    /**
     * The first back press only closes an open drawer; otherwise it asks before finishing, because
     * points exist only in the view text and are lost on exit.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Your Points will be reset when you exit the App ! Do you want to quit the App ?");
            builder.setCancelable(true);
            builder.setPositiveButton(
                    "Yes",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInteface, int i) {
                            finish();
                        }
                    });

            builder.setNegativeButton(
                    "No",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        boolean handled = false;
        int id = item.getItemId();

        if (id == R.id.nav_camera) {
            Intent myintent = new Intent(this,
                    Main6Activity.class);
            startActivity(myintent);

        } else {
            // This check sits outside the nav_gallery chain, so after opening the store page
            // nav_chat also reaches the else branch below, which closes the drawer and returns
            // true.
            if (id == R.id.nav_chat) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.online.loto"));
                startActivity(browserIntent);
            }
            if (id == R.id.nav_gallery) {
                Intent myintent = new Intent(this,
                        Main7Activity.class);
                startActivity(myintent);

            } else {
                if (id == R.id.more_app1) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.star.music"));
                    startActivity(browserIntent);

                } else if (id == R.id.nav_share) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    String shareBody = "Loto Online app" + "https://play.google.com/store/apps/details?id=com.online.loto";
                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Acme Studio");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,shareBody);
                    startActivity(Intent.createChooser(sharingIntent, "Share via"));

                }

                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
                handled = true;
            }
        }
        return handled;
    }
    private void kullaniciAktivitesiniAc() {
        Intent intent = new Intent(getApplicationContext(), ContentActivity.class);
        startActivity(intent);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
    //View
    private void baslangic(){
        // Binds the form fields and the views whose text is saved with a ticket; ticketNumber and
        // biletnom share one view id, as do point and xalgoster.
        db = FirebaseDatabase.getInstance();
        name = (EditText)findViewById(R.id.adEt);
        surname = (EditText)findViewById(R.id.soyad);
        phone = (EditText)findViewById(R.id.phoneNum);
        mail = (EditText)findViewById(R.id.mailAd);
        ticketNumber = (TextView)findViewById(R.id.biletNom);
        point = (TextView)findViewById(R.id.xalgosterici);
        ekle = (Button)findViewById(R.id.kaydet);
        tdate = (TextView)findViewById(R.id.date);
        tsaniyeolcen = (TextView)findViewById(R.id.saniyeolcen);
        tsaniye = (TextView)findViewById(R.id.saniye);


        // Save clicks go to this activity's onClick, which dispatches on the view id.
        ekle.setOnClickListener(this);

    }

    int counter = 0;
    /**
     * count is the ticker's seconds counter and starts at zero for each activity instance.
     */
    int count= 0;

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.kaydet:


                String ad = name.getText().toString().trim();
                if (TextUtils.isEmpty(ad)) {
                    name.setError("Please enter your name !");
                    break;
                }

                String soyad = surname.getText().toString().trim();
                if (TextUtils.isEmpty(soyad)){
                    surname.setError("Please enter your surname !");
                    break;
                }

                String mobil = phone.getText().toString().trim();
                if (TextUtils.isEmpty(mobil)){
                    phone.setError("Please enter your phone number !");
                    break;
                }

                String mail1 = mail.getText().toString().trim();
                if (TextUtils.isEmpty(mail1)){
                    mail.setError("Please enter your mail address !");
                    break;
                }

                String bilet = ticketNumber.getText().toString().trim();
                String xal = point.getText().toString().trim();
                String zaman = tdate.getText().toString().trim();

                String saniyeolcen1 = tsaniyeolcen.getText().toString().trim();
                String saniye1 = tsaniye.getText().toString().trim();

                // With no break after the save, control falls through to the default case, so the
                // confirmation toast follows every successful send.
                BiletMelumati(ad, soyad, mobil, mail1,bilet,xal,zaman,saniyeolcen1,saniye1);

            default:
                Toast.makeText(MainActivity.this, "Your ticket has been sent. !", Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * push().getKey() only generates a unique child key; the record is written by setValue on that
     * key's path, so each saved ticket becomes a new child of BiletMelumatlari.
     */
    private void BiletMelumati(String ad,String soyad,String mobil,String mail1,String bilet,String xal,String zaman,String saniyeolcen1,String saniye1){
        DatabaseReference dbRef = db.getReference("BiletMelumatlari");
        String key= dbRef.push().getKey();

        DatabaseReference dbRefKeyli = db.getReference("BiletMelumatlari/"+ key);
        dbRefKeyli.setValue(new BiletMelumatlari(ad, soyad,mobil,mail1,bilet,xal,zaman,saniyeolcen1,saniye1));
    }
    /**
     * Shows the rewarded video only when one is loaded, but the button spins on every call.
     */
    public void StartVideo(View v) {
        if (mreklam.isLoaded()) {
            mreklam.show();
        }
        button1000.animate().rotation(button1000.getRotation() + 360.0f).start();
    }
    @Override
    public void onRewardedVideoAdLoaded() {
    }
    @Override
    public void onRewardedVideoAdOpened() {
    }
    @Override
    public void onRewardedVideoStarted() {
    }
    /**
     * Requests the next video once the current one closes, so a later StartVideo can show it.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        loadRewardedVideoAd();
    }
    /**
     * Adds the number shown in the reward view to the points, e.g. points 5 and reward text 100
     * give 105.
     */
    @Override
    public void onRewarded(RewardItem reward) {

        num1 = Long.parseLong(xalgoster.getText().toString());
        num2 = Long.parseLong(rewardPoints.getText().toString());
        mvalue = num1 + num2;
        xalgoster.setText(String.valueOf(mvalue));
    }
    @Override
    public void onRewardedVideoAdLeftApplication() {
    }
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
    }

    /**
     * Hides the video button and its label for 10000 milliseconds, then shows them again through a
     * delayed post on this thread.
     */
    @Override
    public void onRewardedVideoCompleted() {

        button1000.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                button1000.setVisibility(View.VISIBLE);
            }
        }, 10000);

        xal1000.setVisibility(View.GONE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                xal1000.setVisibility(View.VISIBLE);
            }
        }, 10000);

    }
    /**
     * Forwards the lifecycle to the rewarded video instance so it can pause and resume its
     * playback.
     */
    @Override
    protected void onPause() {
        mreklam.pause(this);
        super.onPause();
    }
    @Override
    protected void onResume() {
        mreklam.resume(this);
        super.onResume();
    }
    /**
     * Stops the ticker so it posts no more view updates, and releases the media player.
     */
    @Override
    protected void onDestroy() {
        mreklam.destroy(this);
        ticker.interrupt();
        if (mp != null) {
            mp.release();
        }
        super.onDestroy();
    }

    @SuppressLint("WrongConstant")
    public boolean isOnline() {
        boolean online = false;
        try {
            ConnectivityManager con = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            online = con.getActiveNetworkInfo().isConnectedOrConnecting();

        } catch (Exception e) {

        }
        return online;
    }
    /**
     * Opens the store page for the pro app in a viewer.
     */
    public void ProSend(View v)
    {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.online.lotopro"));
        startActivity(browserIntent);
    }

}
