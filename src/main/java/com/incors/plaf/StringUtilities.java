/*
 * Memoizes FontMetrics.stringWidth results in a soft-reference cache with no hard cache, keyed by
 * the identity of the font metrics and the content of the string.
 */
package com.incors.plaf;

import java.awt.FontMetrics;

public class StringUtilities {
	private static SoftCache stringWidthCache = new SoftCache(0);

	/**
	 * Reused for every lookup so no key is allocated per call; this shared mutable key is why
	 * computeStringWidth is synchronized, and a clone is stored so a map key never changes after
	 * insertion.
	 */
	private static Key searchKey = new Key(null, null);

	private static class Key {
		private FontMetrics fontMetrics;

		private String string;

		private int hashCode;

		public Key(FontMetrics fontMetrics, String string) {
			this.fontMetrics = fontMetrics;
			this.string = string;
			calculateHashCode();
		}

		public void setFields(FontMetrics fontMetrics, String string) {
			this.fontMetrics = fontMetrics;
			this.string = string;
			calculateHashCode();
		}

		private void calculateHashCode() {
			if (fontMetrics != null && string != null) {
				// Halving both hashes before adding keeps the sum within int range, since each
				// half lies between -2^30 and 2^30.
				hashCode = (fontMetrics.hashCode() / 2)
						+ (string.hashCode() / 2);
			} else {
				hashCode = 0;
			}
		}

		public int hashCode() {
			return hashCode;
		}

		public boolean equals(Object anObject) {
			if (anObject == this) {
				return true;
			}
			if (anObject instanceof Key) {
				Key other = (Key) anObject;
				return (other.fontMetrics == fontMetrics)
						&& (other.string.equals(string));
			}
			return false;
		}

		public Object clone() {
			return new Key(fontMetrics, string);
		}
	}

	public synchronized static int computeStringWidth(FontMetrics fm,
			String str) {
		if ((str == null) || (str.length() == 0)) {
			return 0;
		} else {
			searchKey.setFields(fm, str);
			Integer width = (Integer) stringWidthCache.get(searchKey);
			if (width == null) {
				width = new Integer(fm.stringWidth(str));
				stringWidthCache.put(searchKey.clone(), width);
			}
			return width.intValue();
		}
	}
}
