// Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database, not
// served by any registry here): the entry point. The database tree is read from a JSON file in the
// shape of a Realtime Database export; its path is the Java system property
// "firebase.database.file" (default "stubs/firebase-database.json", relative to the working
// directory). Written from the app's calls, with only the members it uses.
package com.google.firebase.database;

import java.io.File;

public class FirebaseDatabase {
	
	public static final String FILE_PROPERTY = "firebase.database.file";
	public static final String DEFAULT_FILE = "stubs/firebase-database.json";
	
	private static FirebaseDatabase instance;
	
	private FirebaseDatabase() {
	}
	
	public static synchronized FirebaseDatabase getInstance() {
		if (instance == null) {
			instance = new FirebaseDatabase();
		}
		return instance;
	}
	
	public DatabaseReference getReference(String path) {
		// Unlike the real client, a path containing '.', '#', '$', '[' or ']' is not rejected.
		return new DatabaseReference(path);
	}
	
	static File databaseFile() {
		return new File(System.getProperty(FILE_PROPERTY, DEFAULT_FILE));
	}
}
