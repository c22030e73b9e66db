/*
 * Selects which screen a MenuFragment shows, passed under the "Screen" argument.
 */
package com.elvavel.rio.PageAdapters;

public enum TabType {
	SCHEDULE,
	RESULTS
}
