/*
 * Builds a button with a fixed tooltip about sending a sales sheet. rib0 is its normal classpath
 * GIF, and rib1 is used for the pressed, rollover and selected states.
 */
package hr.obradex.button.ribarstvo;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class ribar_button extends MyJButton
{
    private static final long serialVersionUID = 1L;
    public ribar_button tipka ;
	
    public ribar_button()
    {
       super();
       tipka = this; 
       ImageIcon w_slikica = new ImageIcon();
       URL url_tipka = getClass().getResource("/hr/obradex/button/ribarstvo/rib0.gif");
       URL url_tipka1 = getClass().getResource("/hr/obradex/button/ribarstvo/rib1.gif");
       // A missing rib0 leaves the empty ImageIcon from above as the normal icon.
       if(url_tipka != null ) {
           w_slikica = new ImageIcon(url_tipka);
       }
       tipka.setToolTipText("Pošalji prodajni list");
       tipka.setIcon(w_slikica);
       // The four highlight states each get a separate ImageIcon made from the rib1 URL.
       tipka.setPressedIcon(new ImageIcon(url_tipka1));
       tipka.setRolloverIcon(new ImageIcon(url_tipka1));
       tipka.setRolloverSelectedIcon(new ImageIcon(url_tipka1));
       tipka.setSelectedIcon(new ImageIcon(url_tipka1));

    }
}
