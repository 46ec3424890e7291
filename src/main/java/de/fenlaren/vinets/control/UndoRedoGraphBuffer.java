package de.fenlaren.vinets.control;

import de.fenlaren.vinets.structure.Graph;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * A buffer for Graph objects. This one implements a finite or limited buffer.
 * This means that the buffer overwrites old (that is the least recently added)
 * elements:
 * 
 * <table border="0">
 *    <tr>
 *        <th align="right">time: </th> <td>&nbsp;</td>
 *        <td>&nbsp;</td> <td>&nbsp;</td>
 *        <td>&nbsp;</td> <td>&nbsp;</td>
 *        <td>&nbsp;</td> <td>&nbsp;</td>
 *        <td> &nbsp; </td> <td align="center">[present]</td>
 *    </tr>
 *    <tr>
 *        <td>buffer:</td> <td width="64"> element -1 </td>
 *        <td width="64"> element -2 </td> <td width="64">element -3</td>
 *        <td width="64"> ... </td> <td width="64"> element -n </td>
 *        <td width="64"> ... </td>
 *        <td width="64">&nbsp;</td><td width="64">&nbsp;</td>
 *    </tr>
 * </table>
 * 
 * <br>
 * 
 * IMPORTANT: The buffer implementation is somewhat restricted. At the moment it
 * is not possible to create true cycles because a buffer overflow would
 * normally lead to unvisited graphs in between. Till now there is no need to
 * access unvisited graphs. Thus the buffer overflow removes the least recently
 * visited graph.
 * 
 * <br>
 * 
 * This class doesn't check for graph identity cause the graph isn't modified
 * directly. Undo/redo is only possible by replacing the current graph (in the
 * editor) with a former state stored in the buffer. Thus the graph instance in
 * the editor must not be modified but replaced completely.
 */
public class UndoRedoGraphBuffer
{
    /**
     * A reference to the controller. Used for represented a graph to the
     * editor.
     */
    private static final GraphApplication controller
        = GraphApplication.getInstance();

    /**
     * The action for the undo operation.
     */
    private final UndoAction undoAct;

    /**
     * The action for the redo operation.
     */
    private final RedoAction redoAct;

    /**
     * The circular buffer. Can only store limit elements and then overflows.
     */
    private final Graph[] buffer;

    /**
     * The position where the last graph was stored. This is simply the
     * position of the currently displayed graph.
     */
    private int current;

    /**
     * The index of the oldest graph. Will be overwritten on buffer overflow.
     */
    private int first;

    /**
     * The position of the newest graph in the buffer. Will be overwritten by
     * next added graph.
     */
    private int last;

    /**
     * Creates a buffer holding up to ten graphs. The undo and redo Action's
     * are still disabled (enabled only if actions are possible).
     */
    public UndoRedoGraphBuffer() {
        this(10);
    }

    /**
     * @param limit    the limit of the buffer.
     * @throws IllegalArgumentException when the limit is lower than one.
     */
    public UndoRedoGraphBuffer(int limit) {
        
        // A limit of zero would make the modulo in add divide by zero and throw
        // ArithmeticException.
        if(limit < 1) {
            throw new IllegalArgumentException("Limit must be greater than"
                + " zero.");
        }
        
        this.buffer = new Graph[limit];
        this.last = -1;
        this.first = -1;
        this.current = -1;
        
        undoAct = new UndoAction();
        redoAct = new RedoAction();
    }

    /**
     * @return an action that allows returning to a previous graph state.
     */
    public Action getUndoAction() {
        return undoAct;
    }

    /**
     * @return an action that undoes an undo action (roughly speaking, if it
     *         still exists).
     */
    public Action getRedoAction() {
        return redoAct;
    }

    /**
     * Adds a graph to the buffer - not necessarily the present graph. Might
     * even overwrite old graphs in the buffer ;-).
     * 
     * @param graph the graph that is added to the end of the buffer.
     */
    public void add(Graph graph) {
        // Advances the write position circularly. Starting from -1, the first graph lands in slot
        // 0. With limit 10, a graph added at position 9 goes to slot 0. After an undo, adding
        // writes right after the shown state, so the newer states are overwritten.
        current = (current + 1) % buffer.length;
        
        // The write position has caught up with the oldest entry, so that entry is dropped by
        // moving first on. With limit 3, after four adds first is 1 and slot 0 holds the fourth
        // graph.
        if(current == first) {
            first = (first + 1) % buffer.length;
        }

        // Clone the graph object. The reason for this is that the actual graph
        // may be modified in the editor. Storing a clone ensures data
        // integrity.
        buffer[current] = (Graph) graph.clone();
        // Everything after current becomes unreachable, which is why redo is disabled below.
        last = current;
        
        // This must come after the overflow check. If first were set to 0 before it, the very
        // first add would find current == first and push first to 1.
        if(first == -1) {
            first = 0;
        }
        
        // Undo needs an older state. With only one graph stored, current equals first and undo
        // stays off.
        undoAct.setEnabled(current != first);
        redoAct.setEnabled(false);
    }
    
    /**
     * Only removes the elements from the buffer. Sets both actions to disabled.
     */
    public void clear() {
        // Only the indices are reset. Stored graphs stay in their slots but cannot be reached, and
        // add overwrites them.
        last = -1;
        first = -1;
        current = -1;
        
        undoAct.setEnabled(false);
        redoAct.setEnabled(false);
    }

    /**
     * @return a copy of the graph as next undo element.
     */
    private Graph nextUndoElement() {
        
        // Steps back with wrap-around from slot 0 to the last slot. This is reached only through
        // the undo action, which is enabled only while current != first.
        if(current == 0) {
            current = buffer.length - 1;
        } else {
            --current;
        }
        
        undoAct.setEnabled(current != first);
        redoAct.setEnabled(current != last);

        // Hands out a clone, so editing the restored graph never changes the buffered state.
        return (Graph) buffer[current].clone();
    }

    /**
     * @return the copy of the redo element.
     */
    private Graph nextRedoElement() {
        // This is reached only through the redo action, which is enabled only while current !=
        // last.
        current = (current + 1) % buffer.length;
        
        undoAct.setEnabled(current != first);
        redoAct.setEnabled(current != last);

        return (Graph) buffer[current].clone();
    }
    
    /**
     * An action undoing the last graph operation. Invokes the controller to
     * represent the older graph to the editor frame.
     */
    private class UndoAction extends AbstractAction {
        
        /**
         * Initializes the Undo Action with a short and a long description.
         */
        private UndoAction() {
            super("Undo");
            
            this.putValue(LONG_DESCRIPTION, "Undo last graph operation.");
            // Bound to Ctrl+Z; redo uses Ctrl+Y.
            this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(
                KeyEvent.VK_Z, InputEvent.CTRL_DOWN_MASK));
            
            this.setEnabled(false);
        }
        
        /**
         * Invokes the controller to represent the last graph stored in the
         * buffer. Also switches the buffer to the following (previous)
         * element.
         */
        public void actionPerformed(ActionEvent event) {
            // The buffer position moves before the controller receives the graph, so the enabled
            // states are already updated.
            controller.attachGraph(nextUndoElement(), false);
        }
    }
    
    /**
     * An action reverting an undo. This roughly spoken undoes an undo
     * operation. Of course this means, that this redo action is only enabled,
     * when the current graph is part of the buffer.
     */
    private class RedoAction extends AbstractAction {
        
        /**
         * Constructs the redo action and simply sets short and long
         * description. The action is disabled at start.
         */
        private RedoAction() {
            super("Redo");
            
            this.putValue(LONG_DESCRIPTION, "Redo last graph operation.");
            this.putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(
                KeyEvent.VK_Y, InputEvent.CTRL_DOWN_MASK));
            
            this.setEnabled(false);
        }
        
        /**
         * Invokes the controller to set the next graph (if it exists).
         */
        public void actionPerformed(ActionEvent event) {
            controller.attachGraph(nextRedoElement(), false);
        }
    }
}
