package com.dalrevex.sdk.bean;

/**
 * One list item handed to a click handler: the item, its position and the list's size.
 */
public class ItemData<T> {
    public T data;
    public int position;
    public int size;

    public ItemData(T data, int position, int size) {
        this.data = data;
        this.position = position;
        this.size = size;
    }
}
