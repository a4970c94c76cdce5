package com.obdevo.library.viewlib;

/**
 * Interface for a {@link android.support.v4.view.PagerAdapter} which allows for
 * a custom tab icon to be provided for each page.
 */
public interface IconPagerAdapter {
	/**
	 * Get icon representing the page at {@code index} in the adapter.
	 */
	int getIconResId(int index);

	// From PagerAdapter
	/**
	 * Get the number of pages in the adapter.
	 */
	int getCount();
}
