/*
 * Shows a small form for printing with a lower and an upper numeric bound and a new-page checkbox,
 * and passes them to Pr03p01_1 when the print button is pressed. The constructor copies seven
 * positional startup arguments into the p_ fields and reads file and database settings through
 * IniXml. It then builds the controls and positions them with XmFormLayout name-based constraints.
 * The print listener builds a ten-slot parameter array: the seven startup values first, then the
 * two bounds and the page flag. The help button opens a PDF whose path comes from the
 * helpDirectory setting and w_prghelp.
 */
package hr.obradex.mpvp.pr03p01;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The public p_ and settings fields are filled once in the constructor, and the button listeners
 * read them at click time.
 */
public class Pr03p01 extends MyJFrame {
  /**
   * Base name of the help file; the help button builds helpDirectory + "/" + w_prghelp + ".pdf".
   */
  public String    w_prghelp       = "Pr03p01" ;
  public String    helpDirectory   = "" ;
  public String    acrobatpath     = "" ;
  public String    pdfDirectory    = "" ;
  public String    dbDriver        = "" ;
  public String    dbUrl           = "" ;
  public String    dbUser          = "" ;
  public String    dbPassword      = "" ;
  public JFrame    frame ;
  // parametri
  public String    p_poduzece      = "0" ;
  public String    p_nivo          = "0" ;
  public String    p_skladiste     = "0" ;
  public String    p_trgovina      = "0" ;
  public String    p_godina        = "0" ;
  public String    p_status        = "0" ;
  public String    p_operater      = ""  ;
  // poruka o radu
  protected JLabel poruka ;

  // varijable programa
  private JFormattedTextField w_odnorm ;
  private JFormattedTextField w_donorm ;
  private JCheckBox           b_stranica ;

  /**
   * Needs at least seven arguments; args[0] to args[6] are stored in the same order that the print
   * listener later copies into par[0] to par[6].
   */
  public Pr03p01(String args[]) {
    setTitle("Štampa normativa") ;
    frame = this ;
    // parametri
    p_poduzece = args[0] ;
    p_nivo = args[1] ;
    p_skladiste = args[2] ;
    p_trgovina = args[3] ;
    p_godina = args[4] ;
    p_status = args[5] ;
    p_operater = args[6] ;
    // ini parametri
    try {
      // A failure here is only printed, and the reads below still run, so any key that is not
      // found comes back as "N/A".
      IniXml.IniXml() ;
    }
    catch (Exception ep) {
      ep.printStackTrace() ;
    }
    helpDirectory = IniXml.opcije.get("helpDirectory","N/A") ;
    pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A") ;
    acrobatpath = IniXml.opcije.get("acrobatpath","N/A") ;
    dbDriver = IniXml.opcije.get("dbDriver","N/A") ;
    dbUrl = IniXml.opcije.get("dbUrl","N/A") ;
    dbUser = IniXml.opcije.get("dbUser","N/A") ;
    dbPassword = IniXml.opcije.get("dbPassword","N/A") ;
    // listener za gasenje windowa
    this.addWindowListener(new WindowAdapter() {
          public void windowClosing(WindowEvent e) {
          }
        }) ;

    // format numeric fielda 9 digita i befo decimal point
    DecimalFormat fnorm = new DecimalFormat("########0") ;

    w_odnorm = new JFormattedTextField(fnorm) ;
    w_donorm = new JFormattedTextField(fnorm) ;
    b_stranica = new JCheckBox() ;
    // value defaults
    w_odnorm.setValue(new Long(0)) ;
    w_donorm.setValue(new Long(999999999)) ;
    b_stranica.setSelected(false) ;
    JLabel l_odnorm = new JLabel(Fun.Convert("Od normativa")) ;
    JLabel l_donorm = new JLabel(Fun.Convert("Do normativa")) ;
    JLabel l_stranica = new JLabel(Fun.Convert("Na novu str.")) ;
    // help tipovi
    l_donorm.setLabelFor(w_donorm) ;
    l_odnorm.setLabelFor(w_odnorm) ;
    w_donorm.setToolTipText(Fun.Convert("Do normativa")) ;
    w_odnorm.setToolTipText(Fun.Convert("Od normativa")) ;
    b_stranica.setToolTipText(Fun.Convert("Svaki normativ na novu stranicu")) ;
    // duljina edit boxeva
    w_odnorm.setColumns(6) ;
    w_donorm.setColumns(6) ;
    // poruka komunikacije
    poruka = new JLabel("                                       ") ;
    poruka.setHorizontalAlignment(SwingConstants.CENTER) ;
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
    JPanel por = new JPanel() ;
    por.setLayout(new GridLayout()) ;
    por.add(poruka) ;
    por.setPreferredSize(new Dimension(490, 20)) ;

    // buttons etc.
    JButton wstampa = new JButton(Fun.Convert("Štampa")) ;
    JButton wizlaz = new JButton(Fun.Convert("Izlaz")) ;
    JButton whelp = new JButton(Fun.Convert("Pomoć")) ;
    // som mnemonics
    whelp.setMnemonic(KeyEvent.VK_P) ;
    wizlaz.setMnemonic(KeyEvent.VK_I) ;
    wstampa.setMnemonic(KeyEvent.VK_T) ;
    // sve liste container
    JPanel textControlsPane = new JPanel() ;
    // maska
    String[] constraints = new String[22] ;
    int k = 0 ;
    // Names on the left and right of each rule must match the names used in the add calls below,
    // so renaming a component means changing both places.
    constraints[k++] = "l_odnorm.top=form.top+20" ;
    constraints[k++] = "l_odnorm.left=form.left+20" ;
    constraints[k++] = "w_odnorm.vcenter=l_odnorm.vcenter" ;
    constraints[k++] = "w_odnorm.left=l_odnorm.right+8" ;

    constraints[k++] = "l_donorm.top=l_odnorm.bottom+12" ;
    constraints[k++] = "l_donorm.left=l_odnorm.left" ;
    constraints[k++] = "w_donorm.vcenter=l_donorm.vcenter" ;
    constraints[k++] = "w_donorm.left=w_odnorm.left" ;

    // The checkbox row aligns its box with w_odnorm.left, so all three inputs share one left edge.
    constraints[k++] = "l_stranica.top=l_donorm.bottom+12" ;
    constraints[k++] = "l_stranica.left=l_donorm.left" ;
    constraints[k++] = "b_stranica.vcenter=l_stranica.vcenter" ;
    constraints[k++] = "b_stranica.left=w_odnorm.left" ;

    // The message panel sits 4 pixels above the exit button. The print and help buttons take their
    // top and bottom from the exit button and sit 4 pixels to its left and right.
    constraints[k++] = "por.bottom=wizlaz.top-4" ;
    constraints[k++] = "por.hcenter=form.hcenter" ;

    constraints[k++] = "wizlaz.bottom=form.bottom-8" ;
    constraints[k++] = "wizlaz.hcenter=form.hcenter" ;

    constraints[k++] = "wstampa.bottom=wizlaz.bottom" ;
    constraints[k++] = "wstampa.top=wizlaz.top" ;
    constraints[k++] = "wstampa.right=wizlaz.left-4" ;

    constraints[k++] = "whelp.bottom=wizlaz.bottom" ;
    constraints[k++] = "whelp.top=wizlaz.top" ;
    constraints[k++] = "whelp.left=wizlaz.right+4" ;

    XmFormLayout mfm = new XmFormLayout(constraints) ;

    textControlsPane.setLayout(mfm) ;

    // adding to screen layout
    textControlsPane.add("l_odnorm",l_odnorm) ;
    textControlsPane.add("w_odnorm",w_odnorm) ;
    textControlsPane.add("l_donorm",l_donorm) ;
    textControlsPane.add("w_donorm",w_donorm) ;
    textControlsPane.add("l_stranica",l_stranica) ;
    textControlsPane.add("b_stranica",b_stranica) ;
    textControlsPane.add("por",por) ;
    textControlsPane.add("wstampa",wstampa) ;
    textControlsPane.add("wizlaz",wizlaz) ;
    textControlsPane.add("whelp",whelp) ;

    // actionPerformed
    wstampa.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            // Every slot starts as "0", so par[9] stays "0" unless the checkbox is selected, in
            // which case it becomes "1".
            String par[] = { "0","0","0","0","0","0","0","0","0","0" } ;
            par[0] = p_poduzece ;
            par[1] = p_nivo ;
            par[2] = p_skladiste ;
            par[3] = p_trgovina ;
            par[4] = p_godina ;
            par[5] = p_status ;
            try {
              par[6] = p_operater ;
              // The bounds are taken as displayed text, trimmed; with the defaults untouched this
              // gives "0" and "999999999".
              par[7] = w_odnorm.getText().trim() ;
              par[8] = w_donorm.getText().trim() ;
              if (b_stranica.isSelected()) {
                par[9] = "1" ;
              }
              // A BMException raised by Pr03p01_1 is shown as its message in an error dialog. Any
              // other exception is also printed before being shown.
              Pr03p01_1 m = new Pr03p01_1(par) ;
              try {
                m.wait(1) ;
              }
              catch (Exception e1) {
              }
              // Runs only when the print call returned without an exception, clearing any earlier
              // message.
              poruka.setText(Fun.Convert(" ")) ;
            }
            catch (BMException ep) {
              Fun.ErrDialog(frame,ep.getMessage()) ;
            }
            catch (Exception ex) {
              ex.printStackTrace() ;
              Fun.ErrDialog(frame,ex.getMessage()) ;
            }
          }
        }
    );
    wizlaz.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            // Hides and disposes only this frame.
            setVisible(false) ;
            dispose() ;
          }
        }
    );
    whelp.addActionListener(new ActionListener() {
          public void actionPerformed(ActionEvent event) {
            String[] ppp = new String[1] ;
            ppp[0] = helpDirectory + "/" + w_prghelp + ".pdf" ;
            try {
              // A failure to launch the help file is only printed, with no dialog.
              Fun.run(ppp) ;
            }
            catch (Exception e) {
              e.printStackTrace() ;
            }
          }
        }
    );
    // finally set content pane and enable visibility
    setContentPane(textControlsPane) ;
    // The size is fixed at 320x190 and then centered; the frame is made visible here, before main
    // calls show() again.
    setSize(320,190) ;
    Fun.center(this) ;
    setVisible(true) ;
  } ;

  // main
  public static void main(String args[]) {
    Pr03p01 m = new Pr03p01(args) ;
    m.show() ;
  }

}
