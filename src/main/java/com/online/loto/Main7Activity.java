/*
 * Shows the text stored at the bizimleelaqe node of the Firebase Realtime Database in a TextView
 * and keeps it current while the activity is alive. onCreate attaches a value listener and stores
 * both the reference and the listener in fields, so onDestroy can detach that same listener.
 */
package com.online.loto;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayDeque;

public class Main7Activity extends AppCompatActivity {
    private TextView bizimleelaqe;
    private String key;
     private ArrayDeque dbref;
    private DatabaseReference databaseReference;
    private ValueEventListener listener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main7);

        bizimleelaqe = (TextView) findViewById(R.id.elaqe);
        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();

        databaseReference = firebaseDatabase.getReference("bizimleelaqe");
        // The listener fires once with the current value and again on every change, until
        // onDestroy removes it.
        listener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // String.valueOf turns whatever the snapshot holds into text. A null value shows
                // as the word "null", and non-string values appear in their toString form.
                String value = String.valueOf(dataSnapshot.getValue());
                bizimleelaqe.setText(value +"\n");
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaching before super.onDestroy stops later callbacks from writing into the views of a
        // destroyed activity.
        databaseReference.removeEventListener(listener);
        super.onDestroy();
    }
}
