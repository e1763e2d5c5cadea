/*
 * Clears the rollover flag on the given AlloyButton's model each time an action event arrives, so
 * the button stops painting as hovered.
 */
package com.incors.plaf.alloy;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RolloverResetListener
    implements ActionListener
{

    RolloverResetListener(AlloyButton button)
    {
        this.button = button;
    }

    public void actionPerformed(ActionEvent e)
    {
        button.getModel().setRollover(false);
    }

    private final AlloyButton button;
}
