/*
 * Builds a button for xls documents from two classpath GIFs. xls0 is the normal icon, and xls1 is
 * shown when the button is pressed, hovered or selected.
 */
package hr.obradex.button.xls;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

public class xls_button extends MyJButton
{
    private static final long serialVersionUID = 1L;
    public xls_button tipka ;
	
    public xls_button()
    {
       super();
       tipka = this; 
       ImageIcon w_slikica = new ImageIcon();
       ImageIcon w_slikica1 = new ImageIcon();
       URL url_tipka = getClass().getResource("/hr/obradex/button/xls/xls0.gif");
       URL url_tipka1 = getClass().getResource("/hr/obradex/button/xls/xls1.gif");
       // If xls0 cannot be found, the normal icon stays the empty ImageIcon created above.
       if(url_tipka != null ) {
           w_slikica = new ImageIcon(url_tipka);
           w_slikica1 = new ImageIcon(url_tipka1);
       }
       tipka.setToolTipText("xls dokument");
       tipka.setIcon(w_slikica);
       // The highlight icons are built straight from the second URL, one new ImageIcon per state.
       tipka.setPressedIcon(new ImageIcon(url_tipka1));
       tipka.setRolloverIcon(new ImageIcon(url_tipka1));
       tipka.setRolloverSelectedIcon(new ImageIcon(url_tipka1));
       tipka.setSelectedIcon(new ImageIcon(url_tipka1));


    }
}
