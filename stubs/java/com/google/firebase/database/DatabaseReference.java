// Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database, not
// served by any registry here): a reference to one path of the tree. Adding a listener reads the
// JSON file named by FirebaseDatabase (system property "firebase.database.file") at that moment and
// delivers the data later on the main thread, as the real client does: never inside the add call.
// A missing file counts as an empty database; a file that cannot be read or parsed goes to
// onCancelled. Children are delivered in key order (integer keys first, by value, then the others).
// A child listener that has been removed before its delivery is handed nothing.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class DatabaseReference {
	
	/** Child listeners added and not removed since: only these are handed their node. */
	private static final Set<ChildEventListener> listening = Collections.newSetFromMap(new IdentityHashMap<ChildEventListener, Boolean>());
	
	private final String path;
	private final String key;
	
	DatabaseReference(String path) {
		this.path = path;
		String last = null;
		for (String part : path.split("/")) {
			if (!part.isEmpty()) {
				last = part;
			}
		}
		this.key = last;
	}
	
	public ChildEventListener addChildEventListener(final ChildEventListener listener) {
		listening.add(listener);
		readLater(new Delivery() {
			@Override
			public void onRead(DataSnapshot node) {
				String previous = null;
				for (DataSnapshot child : node.childList()) {
					if (!listening.contains(listener)) {
						return;
					}
					listener.onChildAdded(child, previous);
					previous = child.getKey();
				}
			}
			
			@Override
			public void onCancelled(DatabaseError error) {
				if (listening.contains(listener)) {
					listener.onCancelled(error);
				}
			}
		});
		return listener;
	}
	
	public void removeEventListener(ChildEventListener listener) {
		// Every reference shares the listening set, keyed by listener identity. Removing a
		// listener through any reference therefore cancels its pending deliveries on every path.
		// The real client removes it only at this reference's location.
		listening.remove(listener);
	}
	
	public void addListenerForSingleValueEvent(final ValueEventListener listener) {
		readLater(new Delivery() {
			@Override
			public void onRead(DataSnapshot node) {
				listener.onDataChange(node);
			}
			
			@Override
			public void onCancelled(DatabaseError error) {
				listener.onCancelled(error);
			}
		});
	}
	
	/** What a listener is handed once the node has been read: the node, or why it could not be. */
	private interface Delivery {
		
		void onRead(DataSnapshot node);
		
		void onCancelled(DatabaseError error);
	}
	
	/** Reads the node now and hands the result to the delivery later, on the main thread. */
	private void readLater(final Delivery delivery) {
		DataSnapshot node = null;
		DatabaseError failure = null;
		try {
			node = readNode();
		}
		catch (Exception e) {
			failure = new DatabaseError(DatabaseError.UNKNOWN_ERROR, e.toString());
		}
		final DataSnapshot read = node;
		final DatabaseError error = failure;
		post(new Runnable() {
			@Override
			public void run() {
				if (error != null) {
					delivery.onCancelled(error);
				}
				else {
					delivery.onRead(read);
				}
			}
		});
	}
	
	private DataSnapshot readNode() throws Exception {
		File file = FirebaseDatabase.databaseFile();
		JsonElement element = JsonNull.INSTANCE;
		if (file.exists()) {
			try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
				element = JsonParser.parseReader(reader);
			}
		}
		for (String part : path.split("/")) {
			if (part.isEmpty()) {
				continue;
			}
			if (element.isJsonObject() && element.getAsJsonObject().has(part)) {
				element = element.getAsJsonObject().get(part);
			}
			else {
				element = JsonNull.INSTANCE;
			}
		}
		return new DataSnapshot(key, element);
	}
	
	private static void post(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}
}
