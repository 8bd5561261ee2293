// Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database, not
// served by any registry here): the listener for a node's value (addListenerForSingleValueEvent).
package com.google.firebase.database;

public interface ValueEventListener {
	
	void onDataChange(DataSnapshot snapshot);
	
	void onCancelled(DatabaseError error);
}
