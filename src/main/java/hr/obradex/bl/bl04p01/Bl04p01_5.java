/*
 * Edits the invoice date, invoice number, premises and device fields that belong to an open
 * Bl04p01_1 screen. The constructor copies the current values of the parent's w_datfak, w_brrac,
 * w_prostor and w_napl_ur into its own formatted fields. OK validates the date, writes all four
 * values back into the parent's fields and closes the dialog. The date field parses with the
 * dateFormat option, and the two numeric fields go back as Integer.
 */
package hr.obradex.bl.bl04p01;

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
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

/**
 * Unos podataka računa (datum, broj, poslovni prostor, naplatni uređaj) uplatnice/isplatnice koja
 * se unosi u Bl04p01_1; OK ih vraća u polja tog ekrana.
 */
public class Bl04p01_5 extends MyJFrame implements ActionListener {

  public String w_prghelp = "Bl04p01_5";
  public String helpDirectory = "";
  /**
   * Replaced in the constructor by the dateFormat option, with this pattern as its fallback.
   */
  public String dateFormat = "dd/MM/yyyy";

  JLabel poruka;
  /**
   * Must not be null, because the constructor reads its fields immediately.
   */
  Bl04p01_1 parent;

  public JFormattedTextField w_datfak, w_brrac, w_prostor, w_napl_ur;

  /**
   * Declares Exception because the MaskFormatter constructor can throw ParseException.
   */
  public Bl04p01_5(String[] args, Bl04p01_1 f1) throws Exception {
    super.setTitle(Fun.Convert("Podaci ra~una"));
    parent = f1;
    setSize(420, 240);
    Fun.center(this);

    try {
      IniXml.IniXml();
    } catch (Exception ep) {
      ep.printStackTrace();
    }
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    w_datfak = new JFormattedTextField(new SimpleDateFormat(dateFormat));
    w_brrac = new JFormattedTextField(new DecimalFormat("########0"));
    // The mask takes any 20 characters and pads with spaces, which is why OK trims the text.
    w_prostor = new JFormattedTextField(new MaskFormatter("********************"));
    w_napl_ur = new JFormattedTextField(new DecimalFormat("###0"));
    w_datfak.setValue(parent.w_datfak.getValue());
    w_brrac.setValue(parent.w_brrac.getValue());
    w_prostor.setValue(parent.w_prostor.getValue());
    w_napl_ur.setValue(parent.w_napl_ur.getValue());
    w_datfak.setColumns(8);
    w_brrac.setColumns(6);
    w_prostor.setColumns(8);
    w_napl_ur.setColumns(4);

    JLabel l_datfak = new JLabel(Fun.Convert("Datum fakture"));
    JLabel l_brrac = new JLabel(Fun.Convert("Broj fakture"));
    JLabel l_prostor = new JLabel(Fun.Convert("Poslovni prostor"));
    JLabel l_napl_ur = new JLabel("Naplatni ure\u0111aj");
    w_brrac.setToolTipText("Fiskalni broj ra\u010duna");
    w_prostor.setToolTipText("Oznaka poslovnog prostora");

    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(SwingConstants.CENTER);
    poruka.setForeground(Color.red);
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(380, 20));

    JButton wok = new JButton("OK");
    JButton whelp = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          // Only the date is committed: invalid date text shows the message and keeps the dialog
          // open with the parent unchanged.
          w_datfak.commitEdit();
        } catch (Exception e1) {
          poruka.setText(Fun.Convert("Neispravan datum fakture"));
          return;
        }
        parent.w_datfak.setValue(w_datfak.getValue());
        // Reads the typed text rather than the committed value, so an edit counts even if it was
        // never committed; "1234" becomes Integer 1234.
        parent.w_brrac.setValue(new Integer(Fun.Str2Int(w_brrac.getText().trim())));
        // Trims off the mask's space padding before the value goes back as a String.
        parent.w_prostor.setValue(w_prostor.getText().trim());
        parent.w_napl_ur.setValue(new Integer(Fun.Str2Int(w_napl_ur.getText().trim())));
        dispose();
      }
    });
    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent A) {
        String[] ppp = { helpDirectory + "/" + w_prghelp + ".pdf" };
        try {
          Fun.run(ppp);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });

    // XmFormLayout places each named component by these edge rules. Every input field is aligned
    // to w_datfak.left, which sits 20 px right of l_prostor, so the four fields form one column.
    // The names must match those used in the add calls below.
    String[] constraints = {
      "l_datfak.top=form.top+20", "l_datfak.left=form.left+20",
      "w_datfak.top=l_datfak.top", "w_datfak.left=l_prostor.right+20",
      "l_brrac.top=l_datfak.bottom+10", "l_brrac.left=form.left+20",
      "w_brrac.top=l_brrac.top", "w_brrac.left=w_datfak.left",
      "l_prostor.top=l_brrac.bottom+10", "l_prostor.left=form.left+20",
      "w_prostor.top=l_prostor.top", "w_prostor.left=w_datfak.left",
      "l_napl_ur.top=l_prostor.bottom+10", "l_napl_ur.left=form.left+20",
      "w_napl_ur.top=l_napl_ur.top", "w_napl_ur.left=w_datfak.left",
      "por.bottom=wok.top-4", "por.hcenter=form.hcenter",
      "wok.bottom=form.bottom-8", "wok.right=form.hcenter-4",
      "whelp.bottom=wok.bottom", "whelp.top=wok.top", "whelp.left=wok.right+4"
    };
    JPanel textControlsPane = new JPanel();
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.add("l_datfak", l_datfak);
    textControlsPane.add("w_datfak", w_datfak);
    textControlsPane.add("l_brrac", l_brrac);
    textControlsPane.add("w_brrac", w_brrac);
    textControlsPane.add("l_prostor", l_prostor);
    textControlsPane.add("w_prostor", w_prostor);
    textControlsPane.add("l_napl_ur", l_napl_ur);
    textControlsPane.add("w_napl_ur", w_napl_ur);
    textControlsPane.add("por", por);
    textControlsPane.add("wok", wok);
    textControlsPane.add("whelp", whelp);
    setContentPane(textControlsPane);
  }

  public void actionPerformed(ActionEvent e) {
  }

  /**
   * Static entry point that needs the parent screen.
   */
  public static void main(String[] args, Bl04p01_1 f1) throws Exception {
    Bl04p01_5 frame = new Bl04p01_5(args, f1);
    frame.setVisible(true);
  }
}
