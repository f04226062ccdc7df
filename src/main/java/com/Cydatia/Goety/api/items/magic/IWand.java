package com.Cydatia.Goety.api.items.magic;

/**
 * An item that casts through the wand circle. While one is held, the wand circle key belongs to it, so the
 * tesseract's menu opens from the off hand only when no wand is found.
 */
public interface IWand {
}
