package hr.obradex.util;

import javax.swing.JButton;

/**
 * Common base of the image buttons (hr.obradex.button.*) and of buttonBlue. The subclasses set
 * their own icons, tool tip and border; everything else is plain JButton.
 */
public class MyJButton extends JButton
{
    private static final long serialVersionUID = 1L;

    /**
     * Adds nothing to JButton. Subclasses do their own setup.
     */
    public MyJButton()
    {
       super();
    }
}
