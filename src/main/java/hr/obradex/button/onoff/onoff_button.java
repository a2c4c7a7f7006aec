/*
 * Builds a borderless button with a fixed tooltip, whose only picture is the switch-on GIF loaded
 * from the classpath.
 */
package hr.obradex.button.onoff;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class onoff_button extends MyJButton
{
    private static final long serialVersionUID = 1L;
    public onoff_button tipka ;
	
    public onoff_button()
    {
       super();
       tipka = this; 
       ImageIcon w_slikica = new ImageIcon();
       URL url_tipka = getClass().getResource("/hr/obradex/button/onoff/switch-on.gif");
       URL url_tipka1 = getClass().getResource("/hr/obradex/button/onoff/switch-off.gif");
       // If that GIF is not found, the empty icon created above stays and the button has no image.
       if(url_tipka != null ) {
           w_slikica = new ImageIcon(url_tipka);
       }
       tipka.setToolTipText("Ugasi brze tipke");
       tipka.setIcon(w_slikica);
       tipka.setBorder(null);

    }
}
