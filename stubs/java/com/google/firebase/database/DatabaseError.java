// Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database, not
// served by any registry here): the error given to onCancelled (here only when the database JSON
// file cannot be read or parsed).
package com.google.firebase.database;

public class DatabaseError {
	
	static final int UNKNOWN_ERROR = -999;
	
	private final int code;
	private final String message;
	
	DatabaseError(int code, String message) {
		this.code = code;
		this.message = message;
	}
	
	public int getCode() {
		return code;
	}
	
	public String getMessage() {
		return message;
	}
}
