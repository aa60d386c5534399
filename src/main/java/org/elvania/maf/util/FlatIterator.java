package org.elvania.maf.util;

import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Stack;

/**
 * Iterator that flattens nested iterators and iterables into a single sequence of elements.
 */
public class FlatIterator
  implements Iterator<Object> {

  /**
   * A private sentinel marks "nothing buffered", because null is a valid element and cannot serve
   * that purpose. It is compared by identity.
   */
  private final Object blank = new Object(); //use private variable instead of null, because null is allowed in list options.
  private final Stack<Iterator<?>> iterators = new Stack<Iterator<?>>();
  private Object next = blank;

  /**
   * The arguments form the root iterator. Nested Iterators, Iterables and object arrays are
   * expanded depth-first, in order.
   */
  public FlatIterator(Object... objects) {
    iterators.push(Arrays.asList(objects).iterator());
  }

  /**
   * @see java.util.Iterator#remove()
   */
  public void remove() {
  }

  //this method descends into nested iterators until the next plain element is found
  private void moveToNext() {
    // Each exhausted iterator is popped and the search continues with its parent. The call does
    // nothing while an element is still buffered, so repeated hasNext calls never skip elements.
    if (next == blank && !iterators.empty()) //if next is not blank, we are done. If there are no iterators left, we are done as well.
      if (!iterators.peek().hasNext()) {
        iterators.pop();
        moveToNext();
      } else {
        Object element = iterators.peek().next();
        if (element instanceof Iterator) {
          iterators.push((Iterator<?>)element);
          moveToNext();
        } else if (element instanceof Iterable) {
          iterators.push(((Iterable<?>)element).iterator());
          moveToNext();
        } else if (element instanceof Object[]) {
          iterators.push(Arrays.asList((Object[])element).iterator());
          moveToNext();
        } else {
          next = element;
        }
      }

  }

  /**
   * @see java.util.Iterator#next()
   */
  public Object next() {
    moveToNext();
    if (next == blank)
      throw new NoSuchElementException();
    Object returnValue = next;
    // Clearing the buffer makes the following call fetch a new element.
    next = blank;
    return returnValue;

  }

  /**
   * @see java.util.Iterator#hasNext()
   */
  public boolean hasNext() {
    moveToNext();
    return next != blank;
  }
}
