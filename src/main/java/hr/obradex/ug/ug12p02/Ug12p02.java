/*
 * Builds a small window for one R-S form identifier and, on the correction button, passes that
 * identifier with the start-up context to Ug12p02_1.main. The constructor reads seven positional
 * arguments (company, level, warehouse, store, year, status, operator) and loads settings through
 * IniXml. It then creates a formatted number field paired with a Tregos_ComboUg, asks the combo to
 * select its last entry, and lays the controls out by named constraints. Three button listeners
 * share the frame's fields: correction builds a parameter array, help opens a PDF through Fun.run,
 * and exit hides the frame and raises a closing event.
 */
package hr.obradex.ug.ug12p02;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tregos_ComboUg;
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
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** Ug12p02 - Ispravak R-S obrasca
 */

public class Ug12p02 extends MyJFrame implements ActionListener {
  // definirajmo parametre s pocetnim vrijednostima
  String w_prghelp="Ug12p02";
  String helpDirectory="";
  String databaseDirectory="";
  String sNameOfPdf="";
  String acrobatpath="";
  String pdfDirectory="";
  String dbDriver="";
  String dbUrl="";
  String dbUser="";
  String dbPassword="";
  String dateFormat="";
  JFrame frame;
  String p_poduzece="0"; //Identifikator poduzeca
  String p_nivo="0"; //Identifikator nivoa
  String p_skladiste="0"; //Identifikator skladista
  String p_trgovina="0"; //Identifikator trgovine
  String p_godina="0"; //Identifikator godine evidencije
  String p_status="0"; //Identifikator statusa ispisa
  String p_operater="";

  // definirajmo potrebne labele
  JLabel poruka;

  // definirajmo tekstualna polja
  JFormattedTextField w_idob;

  // definirajmo Comboe
  Tregos_ComboUg Cidob;// Combo identifikatora obrasca

//Redefinirajmo potrebne metode

  // konstruktor
  public Ug12p02(String[] args) {
    super.setTitle("Ispravak RS-a");
    frame = this;

    // Reads exactly positions 0 to 6 of the arguments; with fewer than seven entries the
    // constructor throws ArrayIndexOutOfBoundsException before any window exists.
    p_poduzece=args[0];
    p_nivo=args[1];
    p_skladiste=args[2];
    p_trgovina=args[3];
    p_godina=args[4];
    p_status=args[5];
    p_operater=args[6];
    try {
      // A failure to load settings is only printed and the reads below still run, each with its
      // own default: N/A for paths and connection values, dd/MM/yyyy for the date format.
      IniXml.IniXml();
    } catch (Exception ep) {ep.printStackTrace();}
    // citaj parametre
    helpDirectory=IniXml.opcije.get("helpDirectory","N/A");
    databaseDirectory=IniXml.opcije.get("databaseDirectory","N/A");
    pdfDirectory=IniXml.opcije.get("pdfDirectory","N/A");
    acrobatpath=IniXml.opcije.get("acrobatpath","N/A");
	dbDriver=IniXml.opcije.get("dbDriver","N/A");
	dbUrl=IniXml.opcije.get("dbUrl","N/A");
	dbUser=IniXml.opcije.get("dbUser","N/A");
	dbPassword=IniXml.opcije.get("dbPassword","N/A");
	dateFormat=IniXml.opcije.get("dateFormat","dd/MM/yyyy");
    
    // zatvaranje prozora bez dodatne obrade
    addWindowListener(
      new WindowAdapter() {
        // Empty, so closing the window runs no extra step of this class.
        public void windowClosing(WindowEvent e) {
        }
      }
    );

    // Inicijalizirajmo idob
    DecimalFormat idob = new DecimalFormat("###0");
    // The pattern ###0 shows whole numbers without grouping separators, so 1234 appears as 1234.
    w_idob = new JFormattedTextField(idob);
    // The field must exist before the combo, which receives it, the number 15 and the company
    // identifier.
    Cidob = new Tregos_ComboUg(w_idob, 15, p_poduzece);
    // The field gets no explicit starting value here; its contents after start-up come from
    // whatever selectLast does with it.
    Cidob.selectLast();
    JLabel l_idob = new JLabel(Fun.Convert("Identifikator "));
    l_idob.setLabelFor(w_idob);
    w_idob.setToolTipText(Fun.Convert("Identifikator obrasca R-S"));
    w_idob.setColumns(3);
   
    // inicijalizirajmo poruka
    poruka = new JLabel("                                       "); //39 blankova
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());
    poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(360, 20));

    // definirajmo i inicijalizirajmo button-e
    JButton wispravak = new JButton(Fun.Convert("Ispravak"));
    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
    JButton whelp = new JButton(Fun.Convert("Pomoć"));
    whelp.setMnemonic(KeyEvent.VK_K);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    wispravak.setMnemonic(KeyEvent.VK_T);

    // inicijalizirajmo panele - x panel
    JPanel textControlsPane = new JPanel();

    // definirajmo ogranicenja
    String constraints[] = {
	"l_idob.top=form.top+20",
	"l_idob.left=form.top+20",
    "w_idob.vcenter=l_idob.vcenter",
    "w_idob.left=l_idob.right+8",
    "Cidob.vcenter=l_idob.vcenter",
    "Cidob.left=w_idob.right+8",
    "Cidob.right=form.right-20",
    "por.bottom=wizlaz.top-4",
    "por.hcenter=form.hcenter",
    "wizlaz.bottom=form.bottom-8",
    "wizlaz.hcenter=form.hcenter",
    "wispravak.bottom=wizlaz.bottom",
    "wispravak.top=wizlaz.top",
    "wispravak.right=wizlaz.left-4",
    "whelp.bottom=wizlaz.bottom",
    "whelp.top=wizlaz.top",
    "whelp.left=wizlaz.right+4"
    };

    // Constraints refer to components by the names passed to add below, so both must change
    // together; the label sits 20 below the top, field and combo follow 8 apart, the message panel
    // sits 4 above the centred exit button, with correction 4 to its left and help 4 to its right.
    XmFormLayout mfm = new XmFormLayout(constraints);
    textControlsPane.setLayout(mfm);
    
    textControlsPane.add("l_idob", l_idob);
    textControlsPane.add("w_idob", w_idob);
    textControlsPane.add("Cidob", Cidob);
    textControlsPane.add("por", por);
    
    textControlsPane.add("wispravak", wispravak);
    textControlsPane.add("wizlaz", wizlaz);
    textControlsPane.add("whelp", whelp);
    
    wispravak.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Ten slots: 0 to 5 hold the start-up context, 6 the operator, 7 the field text, and 8 and
        // 9 remain empty strings.
        String []par = {"0", "0", "0", "0", "0", "0", "0", "", "", ""};
        par[0] = p_poduzece;
		par[1] = p_nivo;
		par[2] = p_skladiste;
		par[3] = p_trgovina;
		par[4] = p_godina;
		par[5] = p_status;
		try {
		  par[6] = p_operater;
		  // Takes the displayed text, for example 15, which can differ from the field's committed
		  // value while an edit is in progress.
		  par[7] = w_idob.getText();
		  // The correction runs inside this call on the event thread; a BMException it throws is
		  // shown in an error dialog, any other exception is only printed.
		  Ug12p02_1.main(par);
		  // Runs only when main returned without an exception.
		  poruka.setText(
                   Fun.Convert(" ")
                   );
		} catch (BMException ep) {
		  Fun.ErrDialog(frame, ep.getMessage());
		} catch (Exception ex) {
		  ex.printStackTrace();
		}
      }
    });

    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        setVisible(false);
        // Hides the frame, then sends WINDOW_CLOSING so all registered window listeners run as if
        // the user had closed it.
        frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
      }
    });
    
    whelp.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          // With the default help directory N/A the path becomes N/A/Ug12p02.pdf.
          String[] ppp={helpDirectory+"/"+w_prghelp+".pdf"};  
          try {
            Fun.run(ppp);  
          }   
          catch (Exception e) {
        	  e.printStackTrace();
          }
        }
      });

    
    setContentPane(textControlsPane);
    setSize(340, 140);
    // Centring comes after setSize so it uses the final 340 by 140 size.
    Fun.center(this); // iscentriraj okno u aplikaciji u odnosu na ekran
    setVisible(true);
  }

  public void actionPerformed(ActionEvent e) {
  }

  public static void main(String[] args) {
	  // Hands the command-line arguments to the constructor, which needs at least seven and
	  // already shows the window.
	  Ug12p02 m = new Ug12p02(args);
    m.setVisible(true);
  }
}
