/*
 * Builds a toolbar button for e-invoices from two classpath GIFs. The first image becomes the
 * normal icon, and the second is shown when the button is pressed, hovered or selected.
 */
package hr.obradex.button.e_rac;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class e_rac_button extends MyJButton
{
    private static final long serialVersionUID = 1L;
    /**
     * Holds this same button once the constructor runs, so the setter calls below configure this
     * instance.
     */
    public e_rac_button tipka ;
	
    public e_rac_button()
    {
       super();
       tipka = this; 
       ImageIcon w_slikica = new ImageIcon();
       ImageIcon w_slikica1 = new ImageIcon();
       URL url_tipka = getClass().getResource("/hr/obradex/button/e_rac/e_rac0.gif");   
       URL url_tipka1 = getClass().getResource("/hr/obradex/button/e_rac/e_rac1.gif");   
       // When the normal image is missing, the empty ImageIcon created above stays, and the button
       // shows no picture instead of failing.
       if(url_tipka != null ) {
           w_slikica = new ImageIcon(url_tipka);
           w_slikica1 = new ImageIcon(url_tipka1);
       }
       tipka.setToolTipText("E-računi");
       tipka.setIcon(w_slikica);
       tipka.setPressedIcon(new ImageIcon(url_tipka1));
       tipka.setRolloverIcon(new ImageIcon(url_tipka1));
       tipka.setRolloverSelectedIcon(new ImageIcon(url_tipka1));
       tipka.setSelectedIcon(new ImageIcon(url_tipka1));


    }
}
