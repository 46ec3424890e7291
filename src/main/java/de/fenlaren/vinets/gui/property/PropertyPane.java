/*
 * Declares a selection listener that names itself and builds its own UI component.
 */
package de.fenlaren.vinets.gui.property;

import de.fenlaren.vinets.control.SelectionListener;

import java.awt.Component;

public interface PropertyPane extends SelectionListener
{
    public String getName();
    public Component setup();
}
