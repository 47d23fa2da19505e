/*
 * A list over two backing ArrayLists, head followed by tail. An index i below head.size() maps
 * into head, and every other index maps into tail at i minus head.size(). Callers may fill head
 * and tail directly, and inherited methods such as iteration work through get and size.
 */
package com.xl.basic.appcommon.misc.collection;

import java.util.AbstractList;
import java.util.ArrayList;

public class ConcatList<E> extends AbstractList<E> {
	public final ArrayList<E> head = new ArrayList<>();
	public final ArrayList<E> tail = new ArrayList<>();

	@Override
	public void add(int index, E element) {
		// An index equal to head.size() goes to the front of tail, not the end of head: with a
		// head of 3, add(3, x) puts x at tail index 0, and get(4) then reads tail index 1.
		if (index < head.size()) {
			head.add(index, element);
		} else {
			tail.add(index - head.size(), element);
		}
	}

	@Override
	public void clear() {
		head.clear();
		tail.clear();
	}

	@Override
	public boolean contains(Object object) {
		return head.contains(object) || tail.contains(object);
	}

	@Override
	public E get(int index) {
		return index < head.size() ? head.get(index) : tail.get(index - head.size());
	}

	@Override
	public E remove(int index) {
		return index < head.size() ? head.remove(index) : tail.remove(index - head.size());
	}

	@Override
	public E set(int index, E element) {
		return index < head.size()
				? head.set(index, element) :
				tail.set(index - head.size(), element);
	}

	@Override
	public int size() {
		return head.size() + tail.size();
	}
}
