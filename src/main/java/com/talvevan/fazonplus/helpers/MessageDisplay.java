/*
 * One-method contract for showing a text message; MessageDisplayFactory supplies instances.
 */
package com.talvevan.fazonplus.helpers;

public interface MessageDisplay {
	void show(CharSequence message);
}
