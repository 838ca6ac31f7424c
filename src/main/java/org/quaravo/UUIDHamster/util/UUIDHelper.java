/*
 * Validates and converts UUID strings in dashed or dashless form, each optionally prefixed with
 * "uuid:". isUUID accepts dashed input by its length and the full pattern. Dashless input is
 * rewritten to dashed form, parsed, and stored in a static map keyed by the raw input. toUUID
 * calls isUUID first, so a dashless input is already cached when toUUID looks it up, and dashed
 * input falls through to direct parsing.
 */
package org.quaravo.UUIDHamster.util;

import java.util.HashMap;
import java.util.UUID;
import java.util.regex.Pattern;

public class UUIDHelper {
	public static class cache {
		/**
		 * Only isUUID adds entries, and only for dashless input; nothing here removes them.
		 */
		private static HashMap<String, UUID> uuid_pattern_cache = new HashMap<String, UUID>();

		public static UUID get(String inp) {
			if (uuid_pattern_cache.containsKey(inp)) {
				return uuid_pattern_cache.get(inp);
			}

			return null;
		}

		public static void set(String inp, UUID uuid) {
			uuid_pattern_cache.put(inp, uuid);
		}
	}

	static final Pattern uuid_prefix = Pattern.compile("^(?:uuid:)?");
	static final Pattern uuid_pattern_lazy = Pattern.compile("([0-9a-fA-F]{8})-?([0-9a-fA-F]{4})-?([0-9a-fA-F]{4})-?([0-9a-fA-F]{4})-?([0-9a-fA-F]{12})$");
	static final Pattern uuid_pattern_full = Pattern.compile("([0-9a-fA-F]{8})-([0-9a-fA-F]{4})-([0-9a-fA-F]{4})-([0-9a-fA-F]{4})-([0-9a-fA-F]{12})$");
	
	public static boolean isUUID(String uuid) {
		
		// Test null
		if (uuid == null)
			return false;
		
		// Test length and full pattern, otherwise fall back to the lazy (dashless) pattern
		if ((uuid.length() != 36 && uuid.length() != 41) || !uuid.matches(uuid_prefix.toString() + uuid_pattern_full.toString())) {
			// Lengths 32 and 37 are the dashless form, bare or with the five-character "uuid:"
			// prefix; 36 and 41 above are the dashed equivalents.
			if ((uuid.length() == 32 || uuid.length() ==  37) && uuid.matches(uuid_prefix.toString() + uuid_pattern_lazy.toString()))  {
				String representation = UUIDStringRepresentation(uuid);
				// Confirms the rewrite produced dashed form: 32 hex digits plus four dashes give
				// 36 characters.
				if(representation.length() == 36) {
					cache.set(uuid, unsafeToUUID(representation));
					return true;
				}
			}
			return false;
		}
		
		// Return true
		return true;
	}
	
	public static String UUIDStringRepresentation(String uuid) {
		// Strips an optional "uuid:" prefix and inserts dashes; input that doesn't match is
		// returned unchanged.
		return uuid.replaceAll(uuid_prefix.toString() + uuid_pattern_lazy.toString(), "$1-$2-$3-$4-$5");
	}

	public static UUID toUUID(String uuid) {
		// Test Pattern
		if (!isUUID(uuid))
			return null;

		// Check UUID Pattern cache
		if (cache.get(uuid) != null)
			return cache.get(uuid);

		return UUID.fromString(UUIDStringRepresentation(uuid));
	}

	/**
	 * Skips validation, so UUID.fromString throws IllegalArgumentException on malformed input.
	 */
	public static UUID unsafeToUUID(String string) {
		return UUID.fromString(string);
	}
}
