// Stand-in for the Firebase Realtime Database client (com.google.firebase:firebase-database, not
// served by any registry here): a snapshot of one node of the JSON tree. Values come out as the
// real client gives them: objects as HashMap<String, Object> (copies), strings, booleans, integral
// numbers as Long and other numbers as Double; an absent node has a null value and no children.
package com.google.firebase.database;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
	
	private final String key;
	private final JsonElement element;
	
	DataSnapshot(String key, JsonElement element) {
		this.key = key;
		this.element = element;
	}
	
	public String getKey() {
		return key;
	}
	
	/**
	 * The type argument is ignored in this stub: the node always comes out in toJava's shape
	 * (HashMap, ArrayList, Long, Double, Boolean or String) whatever T names, so a mismatch
	 * surfaces only as a ClassCastException where the caller uses the result, unlike the Firebase
	 * client, which converts the value to the requested type.
	 */
	@SuppressWarnings("unchecked")
	public <T> T getValue(GenericTypeIndicator<T> type) {
		return (T) toJava(element);
	}
	
	public Iterable<DataSnapshot> getChildren() {
		return childList();
	}
	
	List<DataSnapshot> childList() {
		List<DataSnapshot> children = new ArrayList<>();
		if (element.isJsonObject()) {
			List<String> keys = new ArrayList<>(element.getAsJsonObject().keySet());
			Collections.sort(keys, KEY_ORDER);
			for (String childKey : keys) {
				JsonElement child = element.getAsJsonObject().get(childKey);
				if (!child.isJsonNull()) {
					children.add(new DataSnapshot(childKey, child));
				}
			}
		}
		else if (element.isJsonArray()) {
			JsonArray array = element.getAsJsonArray();
			for (int i = 0; i < array.size(); i++) {
				if (!array.get(i).isJsonNull()) {
					children.add(new DataSnapshot(String.valueOf(i), array.get(i)));
				}
			}
		}
		return children;
	}
	
	private static Object toJava(JsonElement value) {
		if (value == null || value.isJsonNull()) {
			return null;
		}
		if (value.isJsonObject()) {
			HashMap<String, Object> map = new HashMap<>();
			for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
				if (!entry.getValue().isJsonNull()) {
					map.put(entry.getKey(), toJava(entry.getValue()));
				}
			}
			return map;
		}
		if (value.isJsonArray()) {
			ArrayList<Object> list = new ArrayList<>();
			for (JsonElement item : value.getAsJsonArray()) {
				list.add(toJava(item));
			}
			return list;
		}
		JsonPrimitive primitive = value.getAsJsonPrimitive();
		if (primitive.isBoolean()) {
			return primitive.getAsBoolean();
		}
		if (primitive.isNumber()) {
			BigDecimal number = primitive.getAsBigDecimal();
			try {
				return number.longValueExact();
			}
			catch (ArithmeticException notIntegral) {
				return number.doubleValue();
			}
		}
		return primitive.getAsString();
	}
	
	private static final Comparator<String> KEY_ORDER = new Comparator<String>() {
		@Override
		public int compare(String a, String b) {
			Long na = asInteger(a);
			Long nb = asInteger(b);
			if (na != null && nb != null) {
				return na.compareTo(nb);
			}
			if (na != null) {
				return -1;
			}
			if (nb != null) {
				return 1;
			}
			return a.compareTo(b);
		}
	};
	
	private static Long asInteger(String text) {
		if (!text.matches("-?(0|[1-9][0-9]{0,17})")) {
			return null;
		}
		return Long.parseLong(text);
	}
}
