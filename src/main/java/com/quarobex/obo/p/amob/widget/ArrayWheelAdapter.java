/*
 * Serves a fixed String array to the wheel. An index out of range gives null, which the wheel uses
 * to leave rows past either end blank.
 */
package com.quarobex.obo.p.amob.widget;

/**
 * 字符串数组的滚轮适配器
 */
public class ArrayWheelAdapter implements WheelAdapter {
	private String[] items;

	public ArrayWheelAdapter(String[] items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
			return items[index];
		}
		return null;
	}

	@Override
	public int getMaximumLength() {
		int max = 0;
		for (String item : items) {
			max = Math.max(max, item.length());
		}
		return max;
	}
}
