// Stands in for Firebase Realtime Database: a failed read. The in-memory database never fails.
package com.google.firebase.database;

public class DatabaseError {
}
