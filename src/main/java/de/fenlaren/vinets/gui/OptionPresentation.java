package de.fenlaren.vinets.gui;

import de.fenlaren.vinets.gui.options.Option;

import java.awt.Container;

/**
 * OptionPresentation -  Used by SwingConfigurator
 */
public interface OptionPresentation
{
    /**
     * Builds user interface.
     */
    public void build(Container parent);
    
    /**
     * This method adds a new option to the presentation.
     * @param option new Option object
     */
    public void addOption(Option option);

    /**
     * Refreshes the displayed state of an option already added to this presentation.
     */
    public void refresh(Option option);
    
    /**
     * This method returns true if all values (<code>Option</code>s) validate and false otherwise.
     */
    public boolean validateOptions();
}
