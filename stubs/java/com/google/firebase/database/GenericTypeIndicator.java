// Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database, not
// served by any registry here): the type token callers subclass to ask DataSnapshot.getValue for a
// generic type (here always HashMap<String, Object> for an object node).
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
