package hr.obradex.button.pos1_prt;

import hr.obradex.util.MyJButton;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * Print button for R1 on the pos printer. The first image is the resting state; the second serves
 * the pressed, rollover and selected states.
 */
public class posprt1_button extends MyJButton
{
    /**
     * Fixed so serialized forms survive recompiling.
     */
    private static final long serialVersionUID = 1L;
    public posprt1_button tipka ;
	
    public posprt1_button()
    {
       super();
       // tipka is this same button, set before the calls below.
       tipka = this; 
       ImageIcon w_slikica = new ImageIcon();
       ImageIcon w_slikica1 = new ImageIcon();
       // The leading slash resolves from the classpath root, not this class's own package,
       // pos1_prt.
       URL url_tipka = getClass().getResource("/hr/obradex/button/pos1_prt/posprt10.gif");
       URL url_tipka1 = getClass().getResource("/hr/obradex/button/pos1_prt/posprt11.gif");
       // A missing image leaves an empty icon in its place.
       if(url_tipka != null ) {
           w_slikica = new ImageIcon(url_tipka);
       }
       if(url_tipka1 != null ) {
           w_slikica1 = new ImageIcon(url_tipka1);
       }
       tipka.setToolTipText("Štampa R1 na pos printer");
       tipka.setIcon(w_slikica);
       tipka.setPressedIcon(w_slikica1);
       // Setting a rollover icon also turns rollover effects on.
       tipka.setRolloverIcon(w_slikica1);
       tipka.setRolloverSelectedIcon(w_slikica1);
       tipka.setSelectedIcon(w_slikica1);

    }
}
