package app.filemanager;

import java.util.Comparator;

public final class DescendingKeyComparator implements Comparator<String> {

	public DescendingKeyComparator() {



	}

	/**
	 * Reverses natural String order: "b" sorts before "a". A null key throws NullPointerException.
	 */
	@Override
	public final int compare(String s, String s1) {
		// Orders the group keys in descending order
		return s1.compareTo(s);
	}
}
