/*
 * Keeps up to buffer.length entries in a ring array: first is the slot of the oldest entry, last
 * the newest and current the cursor moved by undo and redo, all three -1 while empty.
 */
package de.fenlaren.vinets.util;

/**
 * This class implements a buffer for undo/redo-operations.
 * 
 */
public class UndoRedoBuffer {
  private Object[] buffer;
  private int current;
  private int first;
  private int last;
  
  public UndoRedoBuffer() {
    this(10);
  }
  
  public UndoRedoBuffer(int undoSteps) {
    if (undoSteps < 1)
      throw new IllegalArgumentException("Limit must be greater than zero.");
    buffer = new Object[undoSteps];
    last = first = current = -1;
  }
  
  public boolean hasNextUndo() {
    return current != first;
  }
  
  public boolean hasNextRedo() {
    return current != last;
  }
  
  public Object nextUndoElement() {
    if (hasNextUndo()) {
      if (current == 0)
        current = buffer.length - 1;
      else
        current = (current - 1) % buffer.length;
      return buffer[current];
    } else
      throw new IllegalStateException("No more undo-operations available");
  }
  
  public Object nextRedoElement() {
    if (hasNextRedo()) {
      current = (current + 1) % buffer.length;
      return buffer[current];
    } else
      throw new IllegalStateException("No more redo-operations available");
  }
  
  public void add(Object e) {
    if (first == -1)
      current = first = 0;
    else {
      // Adding after an undo drops the redo entries by setting last to current; when the ring
      // wraps onto first, the oldest entry is overwritten, e.g. with capacity 3 after a, b, c,
      // adding d lands in slot 0 and first moves to 1.
      current = (current + 1) % buffer.length;
      if (current == first)
        first = (first + 1) % buffer.length;
    }
    
    buffer[current] = e;
    last = current;
  }
  
  public void clear() {
    last = first = current = -1;
  }
  
  public int capacity() {
    return buffer.length;
  }
  
  
  
}
