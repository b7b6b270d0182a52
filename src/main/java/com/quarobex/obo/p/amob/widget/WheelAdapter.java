package com.quarobex.obo.p.amob.widget;

/**
 *  Wheel adapter interface
 */
public interface WheelAdapter {
	/**
	 * Returns count of adapter`s items
	 * @return number of items in adapter
	 */
	public int getItemsCount();

	/**
	 * Returns adapter`s item label by preset index
	 * @param index the item index int range from 0 to getItemsCount()-1
	 * @return adapter`s item label
	 */
	public String getItem(int index);

	/**
	 * Returns max items length
	 * @return max label length in symbols
	 */
	public int getMaximumLength();
}
