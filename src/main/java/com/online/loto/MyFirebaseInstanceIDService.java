/*
 * Extends Firebase's instance ID service without overriding anything, keeping its inherited
 * behaviour.
 */
package com.online.loto;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

}
