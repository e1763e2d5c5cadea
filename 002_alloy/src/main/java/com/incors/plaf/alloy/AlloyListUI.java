/*
 * Supplies the list delegate for the Alloy look and feel on top of the basic list UI. When the
 * alloy.isSandbox setting matches "true", createUI hands lists backed by file-chooser directory
 * models a plain BasicListUI, and installListeners adds a DirectoryModelListener that
 * uninstallListeners later removes. update fills the background itself before delegating to paint.
 */
package com.incors.plaf.alloy;

import java.awt.Graphics;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicDirectoryModel;
import javax.swing.plaf.basic.BasicListUI;

public class AlloyListUI extends BasicListUI
{
    protected DirectoryModelListener propertyListener;


    public static ComponentUI createUI(JComponent c)
    {
        // in sandbox mode, lists of file chooser directory models keep the basic list UI
        if (AlloyResources.matches("alloy.isSandbox", "true"))
        {
            ListModel model = ((JList)c).getModel();
            // The class name is compared as a string, so Metal's nested DirectoryComboBoxModel is
            // matched without referring to it as a type.
            if (model!=null && (model instanceof BasicDirectoryModel || model.getClass().getName().equals("javax.swing.plaf.metal.MetalFileChooserUI$DirectoryComboBoxModel")))
            {
                return BasicListUI.createUI(c);
            }
        }
        return new AlloyListUI();
    }


    protected void installListeners()
    {
        super.installListeners();
        if (AlloyResources.matches("alloy.isSandbox", "true"))
        {
            propertyListener = new DirectoryModelListener(this);
            list.addPropertyChangeListener(propertyListener);
        }
    }

    protected void uninstallListeners()
    {
        super.uninstallListeners();
        if (propertyListener!=null)
        {
            list.removePropertyChangeListener(propertyListener);
        }
    }

    protected PropertyChangeListener createPropertyChangeListener()
    {
        return new UIPropertyChangeHandler(this);
    }


    public void update(Graphics g, JComponent c)
    {
        // A background with alpha below 255 is filled even when the list is not opaque, so an
        // alpha of 128 still gets its fill.
        if (c.isOpaque() || c.getBackground().getAlpha()<255)
        {
            g.setColor(c.getBackground());
            g.fillRect(0,0,c.getWidth(),c.getHeight());
        }
        paint(g,c);
    }
}
