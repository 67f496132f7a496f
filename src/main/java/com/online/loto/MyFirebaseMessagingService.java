/*
 * Extends Firebase's messaging service without overriding anything, so incoming messages get the
 * inherited default handling.
 */
package com.online.loto;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

}
