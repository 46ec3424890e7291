/*
 * Shows a modal dialog that collects configuration values for an algorithm object and writes them
 * into a Parameter object. The constructor asks the Configurable to register its options through
 * callbacks on this dialog. Each callback puts the option both into the root OptionSet and into
 * the presenter, which adds one labelled row per option to a GridBag table. On OK the presenter
 * stores text-field contents into the options and validates them, and only then are the allowed
 * options copied into the Parameter by name. Because the dialog is modal, the constructor blocks
 * until OK or Cancel, so getParameterObject and isAborted report the outcome once construction
 * returns.
 */
package de.fenlaren.vinets.gui;

import de.fenlaren.vinets.algorithm.Configurable;
import de.fenlaren.vinets.algorithm.Configurator;
import de.fenlaren.vinets.algorithm.Parameter;
import de.fenlaren.vinets.gui.options.BooleanOption;
import de.fenlaren.vinets.gui.options.ColorOption;
import de.fenlaren.vinets.gui.options.NumberOption;
import de.fenlaren.vinets.gui.options.Option;
import de.fenlaren.vinets.gui.options.OptionSet;
import de.fenlaren.vinets.gui.options.SelectOption;
import de.fenlaren.vinets.gui.options.StringOption;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * This Configurator's UI is implemented in Java Swing technology.
 */
public class SwingConfigurator extends JDialog implements Configurator {
    
    /**
     * Receives the confirmed values; never null after construction, because a null argument is
     * replaced by an empty Parameter.
     */
    private Parameter params;
    /**
     * Becomes true only after OK with valid options, or when no options were registered; it stays
     * false on Cancel or when the window is closed.
     */
    private boolean confirmingExit;
    private OptionPresentation optPresent = new DefaultOptionPresenter();
    /**
     * Mirrors every registered option; it is used to detect that nothing was registered and as the
     * source for fillParameterObject.
     */
    private OptionSet optSet = new OptionSet(""); // empty OptionSet as root

    /**
     * Constructs a Swing configurator with the given parameters.
     * 
     * @param owner frame that this dialog depends on, can be null
     * @param params parameter object
     * @param configurable the algorithm object that has to be configured
     */
    public SwingConfigurator(JFrame owner, Parameter params, Configurable configurable) {
        // Modal, so the setVisible(true) call at the end of this constructor blocks until the
        // dialog is hidden.
        super(owner, "Configuration", true);
        
        if (params == null)
            params = new Parameter(null, null);
        
        this.params = params;
        
        // presentate option list
        Box box = Box.createVerticalBox();
        getContentPane().add(box);

        // The Configurable calls back into the add methods here, which fill both optSet and the
        // presenter's table; this must happen before the emptiness check and before build.
        configurable.queryConfigurationOptions(this, params.getGraph());
        
        // With nothing to configure the dialog is never shown and counts as confirmed, so
        // getParameterObject returns params unchanged and isAborted is false.
        if (optSet.isEmpty()) {
            confirmingExit = true;
            dispose();
            return;
        }
        
        // The table already holds every row because options are added as they register; adding it
        // before the button row places the buttons below it.
        optPresent.build(box);

        // bottom line
        Box row = Box.createHorizontalBox();
        row.setAlignmentX(Component.RIGHT_ALIGNMENT);
        box.add(row);
        
        // OK button
        JButton ok = new JButton("OK");
        ok.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Validation also copies text fields into their options; on failure the bad field
                // gets focus and the dialog stays open.
                if (optPresent.validateOptions()) {
                    SwingConfigurator.this.fillParameterObject(optSet);
                    confirmingExit = true;
                    setVisible(false);
                    dispose();
                }
            }
        });
        row.add(ok);
        
        // Cancel button
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Cancel leaves params untouched and makes getParameterObject return null.
                confirmingExit = false;
                setVisible(false);
                dispose();
            }
        });
        row.add(cancel);
        
        pack();
        
        // center window
        Dimension screenSize = getToolkit().getScreenSize();
        // Centres the packed dialog, e.g. a 400x300 dialog on a 1920x1080 screen is placed at
        // (760, 390).
        setLocation(screenSize.width/2 - getWidth()/2, screenSize.height/2 - getHeight()/2 );
        
        setVisible(true);
    }
    
    /**
     * Walks allowed options depth-first, storing each leaf under its own name; names of nested
     * sets are not prefixed, and options that are not allowed are skipped, leaving params as it
     * was for them.
     */
    private void fillParameterObject(OptionSet ops) {
        Iterator allowed = ops.getAllowedOptions();
        while (allowed.hasNext()) {
            Option op = (Option)allowed.next();
            if (op instanceof OptionSet) {
                fillParameterObject((OptionSet)op);
            } else
                params.setProperty(op.getName(), op.getValue());
        }
    }

    public void addBooleanOption(String name, Boolean defaultValue, String label, String hint) {
        BooleanOption op = new BooleanOption(name, label, hint);
        // The value is set before the presenter builds the checkbox, so the control shows it.
        op.setValue(defaultValue);
        optPresent.addOption(op);
        optSet.addOption(op);
    }
    
    public void addSelectOption(String name, Object defaultKey, Object[] keys, String[] entries, String label, String hint) {
        // Without keys the option is dropped silently and gets no row.
        if (keys == null) return;
        
        SelectOption op = new SelectOption(name, label, hint);
        op.addPossibleValue(keys, entries);
        // The initial value is the entry that getEntryFor returns for defaultKey.
        op.setValue(op.getEntryFor(defaultKey));
        optPresent.addOption(op);
        optSet.addOption(op);
    }
    
    public void addIntegerOption(String name, Integer defaultValue, Integer min, Integer max, String label, String hint){
        NumberOption op = new NumberOption(name, label, hint);
        // Bounds are set before the presenter builds the row, since its tooltip shows them.
        op.setMinimum(min);
        op.setMaximum(max);
        op.setValue(defaultValue);
        optPresent.addOption(op);
        optSet.addOption(op);
    }
    
    public void addDoubleOption(String name, Double defaultValue, Double min, Double max, String label, String hint) {
        NumberOption op = new NumberOption(name, label, hint);
        op.setMinimum(min);
        op.setMaximum(max);
        op.setValue(defaultValue);
        optPresent.addOption(op);
        optSet.addOption(op);
    }
    
    public void addTextOption(String name, String defaultValue, boolean isEditable, String label, String hint) {
        StringOption op = new StringOption(name, label, hint);
        op.setEditable(isEditable);
        op.setValue(defaultValue);
        optPresent.addOption(op);
        optSet.addOption(op);
    }
    
    /**
     * Used for prebuilt options such as ColorOption or whole OptionSets, whose leaves each get
     * their own row.
     */
    public void addOption(Option o) {
        optPresent.addOption(o);
        optSet.addOption(o);
    }
    
    /**
     * Lets one Configurable hand over to another; its options land in the same root set and table.
     */
    public void subQuery(Configurable configurable) {
        configurable.queryConfigurationOptions(this, params.getGraph());
    }
    
    public Parameter getParameterObject() {
        return (confirmingExit) ? params : null;
    }
    
    public boolean isAborted() {
        return !confirmingExit;
    }
    
    /**
     * Keeps a map from each control to its Option; all listeners find the option through the event
     * source.
     */
    private static class DefaultOptionPresenter implements OptionPresentation {
        /**
         * Column cap for text fields whose initial text is longer than 20 characters; shorter ones
         * are sized by their text.
         */
        private static final int MAX_LENGTH = 20;
        
        /**
         * One constraints object, mutated for every row added.
         */
        private GridBagConstraints gbc = new GridBagConstraints();
        /**
         * Pre-incremented in addControl, so the first option row has gridy 2, below the header
         * labels placed with relative positions.
         */
        private int row = 1;
        /**
         * A HashMap, so iteration order over controls is not the order in which they appear.
         */
        private HashMap map = new HashMap();
        private JPanel table = new JPanel(new GridBagLayout());
        
        /**
         * A combo change stores the selection, then re-enables or disables every control, since an
         * option's allowance may depend on others.
         */
        private ItemListener itemListener = new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                JComponent com = (JComponent)e.getSource();
                if (com instanceof JComboBox) {
                    SelectOption op = (SelectOption)map.get(com);
                    op.setValue(((JComboBox)com).getSelectedItem());
                }
                
                updateComponents();
            }
        };
        
        /**
         * Checkbox changes store the new Boolean and re-evaluate which controls are enabled.
         */
        private ChangeListener changeListener = new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                JComponent com = (JComponent)e.getSource();
                Option o = (Option)map.get(com);
                if (com instanceof JCheckBox)
                    o.setValue(Boolean.valueOf(((JCheckBox)com).isSelected()));
                    
                updateComponents();
                table.repaint();
            }
        };
        
        private ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JComponent com = (JComponent)e.getSource();
                Option o = (Option)map.get(com);
                if (o instanceof ColorOption) {
                    // The chooser opens with the button's current background, which shows the
                    // option's colour.
                    // A cancelled chooser returns null and leaves the colour as it was.
                    Color newColor = JColorChooser.showDialog(com, "Color", com.getBackground());
                    if (newColor != null) {
                        o.setValue(newColor);
                        com.setBackground(newColor);
                    }
                }
            }
        };
        
        /**
         * Header row; weights of 1 in both directions let the cells share extra space.
         */
        private DefaultOptionPresenter() {
            gbc.insets = new Insets(2,4,2,4);
            gbc.fill = GridBagConstraints.BOTH;
            gbc.weighty = 1;
            gbc.weightx = 1;
            table.add(new JLabel("Property"), gbc);
            table.add(new JLabel("Value"), gbc);
        }
        
        /**
         * Called by an option to redisplay it; only the first control mapped to an equal option is
         * updated, and controls other than combo boxes and text fields are left alone.
         */
        public void refresh(Option op) {
            Iterator iter = map.keySet().iterator();
            
            while (iter.hasNext()) {
                JComponent com = (JComponent)iter.next();
                Option o = (Option)map.get(com);
                if (o == null || !o.equals(op)) continue;
                
                if (com instanceof JComboBox) {
                    JComboBox cb = (JComboBox)com;
                    // Detached while the model is rebuilt so that setModel and setSelectedItem do
                    // not write back into the option.
                    cb.removeItemListener(itemListener);
                    
                    DefaultComboBoxModel model = new DefaultComboBoxModel();
                    Iterator valueIter = ((SelectOption)op).getPossibleValues();
                    while (valueIter.hasNext())
                        model.addElement(valueIter.next());
                    cb.setModel(model);
                    
                    cb.setSelectedItem(((SelectOption)op).getEntry());
                    cb.addItemListener(itemListener);
                    break; // from while loop
                } else if (com instanceof JTextField) {
                    JTextField tex = (JTextField)com;
                    tex.setText((String)op.getValue());
                    break;
                }
            }
        }
        
        /**
         * Sets each mapped control's enabled state from its option's isAllowed.
         */
        private void updateComponents() {
            Iterator iter = map.keySet().iterator();
            while (iter.hasNext()) {
                Component com = (Component)iter.next();
                com.setEnabled( ((Option)map.get(com)).isAllowed());
            }
        }
        
        /**
         * The option gets this presenter so it can call refresh; the first matching type decides
         * the row, and an option matching none gets no row.
         */
        public void addOption(Option o) {
            o.setOptionPresentation(this);
            if (o instanceof BooleanOption)
                addOption((BooleanOption)o);
            else if (o instanceof SelectOption)
                addOption((SelectOption)o);
            else if (o instanceof StringOption)
                addOption((StringOption)o);
            else if (o instanceof NumberOption)
                addOption((NumberOption)o);
            else if (o instanceof OptionSet)
                addOptionSet((OptionSet)o);
            else if (o instanceof ColorOption)
                addOption((ColorOption)o);
        }
        
        
        /**
         * The button's background shows the colour, which the chooser later reads as its starting
         * value.
         */
        private void addOption(ColorOption op) {
            JButton button = new JButton();
            map.put(button, op);
            button.addActionListener(actionListener);
            button.setBackground(op.getColorValue());
            
            String helpText = "";
            addControl(op.getLabel(), op.getHint(), button, helpText);    
        }
        
        /**
         * Flattens nested sets into rows; nested sets reached here are not mapped to any control.
         */
        private void addOptionSet(OptionSet ops) {
            Iterator iter = ops.getOptions();
            while (iter.hasNext()) {
                Option o = (Option)iter.next();
                if (o instanceof OptionSet) // recurse
                    addOptionSet((OptionSet)o);
                else
                    addOption(o);
            }
        }
        
        /**
         * A null value shows an empty field; the text is only written back during validateOptions.
         */
        private void addOption(NumberOption op) {
            String val;
            if (op.getValue() == null)
                val = "";
            else
                val = op.getValue().toString();
            
            JTextField tex = new JTextField(val);
            if (val.length() > MAX_LENGTH)
                tex.setColumns(MAX_LENGTH);
            
            tex.setEnabled(op.isAllowed());
            
            map.put(tex, op);
            
            // For example bounds 0 and 10 give "Range 0 - 10".
            String helpText = "Range " + op.getMinimum() + " - " + op.getMaximum();
            if (op.getValue() == null)
                helpText += " (leave empty for no change)";
            addControl(op.getLabel(), op.getHint(), tex, helpText);
        }
        
        /**
         * With a null value the checkbox starts unchecked, and the tooltip says "No change".
         */
        private void addOption(BooleanOption op) {
            JCheckBox checker = new JCheckBox();
            checker.setEnabled(op.isAllowed());
            
            map.put(checker, op);
            if (op.getValue() != null)
                checker.getModel().setSelected(op.getBooleanValue());
            
            checker.addChangeListener(changeListener);

            String helpText = "Default : " + ((op.getValue() == null) ? "No change" : op.getValue().toString());
            
            addControl(op.getLabel(), op.getHint(), checker, helpText);
        }
        
        /**
         * With a null value index -1 shows no selection; the listener is attached afterwards so
         * this initial selection does not fire it.
         */
        private void addOption(SelectOption o) {
            JComboBox comboBox = new JComboBox();
            comboBox.setEditable(false);
            comboBox.setEnabled(o.isAllowed());
            map.put(comboBox, o);
            
            Iterator iter = o.getPossibleValues();
            
            while (iter.hasNext())
                comboBox.addItem(iter.next());
            
            if (o.getValue() == null)
                comboBox.setSelectedIndex(-1);
            else
                comboBox.setSelectedItem(o.getEntry());
                
            comboBox.addItemListener(itemListener);
            
            String helpText = "Pick one";
            addControl(o.getLabel(), o.getHint(), comboBox, helpText);
        }
        
        /**
         * The tooltip tells whether an empty text is accepted, depending on isEmpty.
         */
        private void addOption(StringOption o) {
            JTextField tex = new JTextField(o.getStringValue());
            if (o.getStringValue().length() > MAX_LENGTH)
                tex.setColumns(MAX_LENGTH);
            
            tex.setEnabled(o.isAllowed());
            tex.setEditable(o.isEditable());
            map.put(tex, o);
            
            String helpText;
            if (o.getValue() == null)
                helpText = "Leave empty for no change";
            else
                helpText = (o.isEmpty()) ? "Can be empty" : "Must be filled";
                
            addControl(o.getLabel(), o.getHint(), tex, helpText);
        }

        /**
         * Wraps the table in a scroll pane so long option lists stay reachable.
         */
        public void build(Container parent) {
            parent.add(new JScrollPane(table));
        }
        
        /**
         * Checkbox and combo values are already stored by listeners, so only text fields are
         * copied here; the first invalid option found in map order stops the check, which need not
         * be the topmost row.
         */
        public boolean validateOptions() {
            Iterator it = map.keySet().iterator();

            while (it.hasNext()) {
                JComponent com = (JComponent)it.next();

                if (com instanceof JTextField)
                    ((Option)map.get(com)).setValue(((JTextField)com).getText());

                if (! ((Option)map.get(com)).isValid()) {
                    com.requestFocus();
                    return false;
                }
            }
            
            return true;
        }

        /**
         * Adds a row with a label and its control to the table.
         */
        private void addControl(String label, String hint, JComponent con, String helpText) {
            // The hint becomes the label's tooltip and the help text the control's; the label goes
            // in column 0 anchored right, the control in column 1 of the same row.
            JLabel jlabel = new JLabel(label);
            jlabel.setToolTipText(hint);
            
            if (helpText != null)
                con.setToolTipText(helpText);

            gbc.gridy = ++row;
            gbc.gridx = 0;
            gbc.anchor = GridBagConstraints.EAST;
            table.add(jlabel, gbc);
            gbc.gridx = 1;
            table.add(con, gbc);
        }
    }
    
}
