/*
 * Collects a name, phone number, email and message from a form and saves them as one new record
 * under the Mesajbolmesi node of the Firebase Realtime Database. onCreate inflates the layout,
 * then mesajgonder finds the four inputs and the send button and sets this activity as the
 * button's click listener. A click runs onClick, which checks the fields and passes them to
 * MesajMelumati for the write, then shows a confirmation toast.
 */
package com.online.loto;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.firebase.database.FirebaseDatabase;

    public class Main6Activity extends AppCompatActivity implements View.OnClickListener {
        private Button mesagigonder;
        private EditText adiniz,telefon,email,mesagg;
        FirebaseDatabase db;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main6);
            mesajgonder();
        }
        private void kullaniciAktivitesiniAc() {
            startActivity(new Intent(getApplicationContext(), ContentActivity.class));
        }

        /**
         * Must run after setContentView, because findViewById only finds these views once the
         * layout is inflated. The db it sets here is used later by MesajMelumati.
         */
        private void mesajgonder() {
            db = FirebaseDatabase.getInstance();
            adiniz = (EditText) findViewById(R.id.adiniz);
            telefon =(EditText) findViewById(R.id.nomreniz);
            email = (EditText) findViewById(R.id.mailiniz);
            mesagg = (EditText) findViewById(R.id.editmesag);
            mesagigonder=(Button) findViewById(R.id.mesagigonder);
            mesagigonder.setOnClickListener(this);

        }
        @Override
        public void onClick(View v) {
            // Fields are checked in the order name, phone, email, message. The first empty one
            // gets an error mark and the method returns, so nothing is saved and no toast appears.
            // Text is trimmed first, so a field holding only spaces counts as empty.
            if(v.getId()==R.id.mesagigonder){

                final String add_name=adiniz.getText().toString().trim();
                if(TextUtils.isEmpty(add_name)){
                    adiniz.setError(getString(R.string.add_name));
                    return;
                }
                final String add_nomre=telefon.getText().toString().trim();
                if(TextUtils.isEmpty(add_nomre)){
                    telefon.setError(getString(R.string.add_nomre));
                    return;
                }
                final String add_mail=email.getText().toString().trim();
                if(TextUtils.isEmpty(add_mail)){
                    email.setError(getString(R.string.add_mail));
                    return;
                }
                final String add_mesaj=mesagg.getText().toString().trim();
                if(TextUtils.isEmpty(add_mesaj)){
                    mesagg.setError(getString(R.string.add_message));
                    return;
                }

                        MesajMelumati(add_mesaj,add_name,add_nomre,add_mail);

            }
            // The toast appears as soon as setValue has been called and does not wait for the
            // database write to finish.
            Toast.makeText(this,getString(R.string.mesajiniz_gonderildi),Toast.LENGTH_LONG).show();
        }

        private void MesajMelumati(String add_mesaj,String add_name,String add_nomre, String add_mail) {

            // push() generates a new child key on the client, so each send gets its own node and
            // earlier messages are never overwritten.
            String kod_mesaj=db.getReference("Mesajbolmesi").push().getKey();

            Mesajbolmesi mesajbolmesi=new Mesajbolmesi(add_mesaj,add_name,add_nomre,add_mail);

            db.getReference("Mesajbolmesi/" + kod_mesaj).setValue(mesajbolmesi);

        }

        @Override
        public void onPointerCaptureChanged(boolean hasCapture) {
        }
    }
