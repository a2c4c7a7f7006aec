/*
 * Builds a refresh button from two classpath GIFs. refresh0 is the normal icon, and refresh serves
 * as the pressed, rollover and selected icon.
 */
package hr.obradex.button.refresh;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class refresh_button extends MyJButton
{
    private static final long serialVersionUID = 1L;
    public refresh_button tipka ;
	
    public refresh_button()
    {
       super();
       tipka = this; 
       ImageIcon w_slikica = new ImageIcon();
       URL url_tipka = getClass().getResource("/hr/obradex/button/refresh/refresh0.gif");
       URL url_tipka1 = getClass().getResource("/hr/obradex/button/refresh/refresh.gif");
       // When refresh0 is missing, the button keeps the empty ImageIcon created above.
       if(url_tipka != null ) {
           w_slikica = new ImageIcon(url_tipka);
       }
       tipka.setToolTipText("Refresh");
       tipka.setIcon(w_slikica);
       // Each highlight state gets its own ImageIcon, built from the same second URL.
       tipka.setPressedIcon(new ImageIcon(url_tipka1));
       tipka.setRolloverIcon(new ImageIcon(url_tipka1));
       tipka.setRolloverSelectedIcon(new ImageIcon(url_tipka1));
       tipka.setSelectedIcon(new ImageIcon(url_tipka1));

    }
}
