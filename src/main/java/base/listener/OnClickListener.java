/*
 * Declares a click callback receiving an item string and its integer position.
 */
package base.listener;

public interface OnClickListener {
	public void onClick(String item, int pos);
}
