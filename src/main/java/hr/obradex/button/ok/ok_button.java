package hr.obradex.button.ok;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Confirm button. The first image is the resting state; the second serves the pressed, rollover
 * and selected states.
 */
public class ok_button extends MyJButton
{
    /**
     * Fixed so serialized forms survive recompiling.
     */
    private static final long serialVersionUID = 1L;
    public ok_button tipka ;
	
    public ok_button()
    {
       super();
       tipka = this; 
       ImageIcon w_slikica = new ImageIcon();
       ImageIcon w_slikica1 = new ImageIcon();
       // The leading slash resolves from the classpath root, not this class's package.
       URL url_tipka = getClass().getResource("/hr/obradex/button/ok/ok0.gif");
       URL url_tipka1 = getClass().getResource("/hr/obradex/button/ok/ok1.gif");
       // A missing image leaves an empty icon in its place.
       if(url_tipka != null ) {
           w_slikica = new ImageIcon(url_tipka);
       }
       if(url_tipka1 != null ) {
           w_slikica1 = new ImageIcon(url_tipka1);
       }
       // Same tooltip as the other ok buttons; only images differ.
       tipka.setToolTipText("Potvrdi");
       tipka.setIcon(w_slikica);
       tipka.setPressedIcon(w_slikica1);
       // Setting a rollover icon also turns rollover effects on.
       tipka.setRolloverIcon(w_slikica1);
       tipka.setRolloverSelectedIcon(w_slikica1);
       tipka.setSelectedIcon(w_slikica1);

    }
}
