/*
 * Builds a Swing form that collects parameters for printing payment slips and reminders, then
 * hands them to Fu06p090. The constructor takes six context values from args, reads its options
 * through IniXml and opens a JDBC connection in con, which is held until the window closes. It
 * then builds formatted fields and radio-button groups and places them by name with XmFormLayout.
 * When OK is pressed, ctrl_unos checks the invoice range and a 20-slot parameter array is filled
 * and passed to Autorizacija. If that approves, the run is logged through Fun.progLog on con and
 * Fu06p090.main is called with the same array.
 */
package hr.obradex.fu.fu06p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tduguje_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 *  Sta  : Forma s parametrima za ispis uplatnica i opomene - fiskalna
 */

public class Fu06p176 extends MyJFrame implements ActionListener {
  
                                  
  /**
   * Integer format without grouping, shared by all six numeric fields, so their text carries no
   * separators and the literal "0" comparisons in ctrl_unos and the focus listener match a plain
   * zero.
   */
  private NumberFormat cijeli_brojevi;  
 
  String w_prghelp = "Fu06p176";
  String helpDirectory = "";
  String databaseDirectory = "";
  String sNameOfPdf = "";
  String acrobatpath = "";
  String pdfDirectory = "";
  String dbDriver = "";
  String dbUrl = "";
  String dbUser = "";
  String dbPassword = "";
     
  Connection con;
     
  String dateFormat = "";
      
  /**
   * These context values are replaced by args[0] to args[5] in the constructor and passed on
   * unchanged as par[0] to par[5].
   */
  String p_poduzece = "0";
  String p_nivo = "0";
  String p_skladiste = "0";
  String p_trgovina = "0";
  String p_godina = "0";
  String p_status = "0";
  String p_operater = "";
  int p_sifpart = 0;

  JLabel poruka;
  JComboBox dugCombo;
  
  String werrmsg = "";
  
  JFormattedTextField w_broobr;
  JFormattedTextField w_od;
  JFormattedTextField w_do;
  JFormattedTextField w_datdug;
  JFormattedTextField w_opiznos;
  JFormattedTextField w_oprata;
  
  JButton wok;

  Tduguje_Combo Cduguje;

  private JRadioButton button1;
  private JRadioButton button2;
  private JRadioButton button3;
 
  private JRadioButton crtice_L;
  private JRadioButton crtice_R;

  private JRadioButton opcine_da;
  private JRadioButton opcine_ne;

  private JRadioButton iracun_da;
  private JRadioButton iracun_ne;
  
  /**
   * Holds this frame so the anonymous listeners can use it as the error-dialog parent and attach
   * the window listener.
   */
  Fu06p176 f1;
  
  /**
   * Year parsed from p_godina, used only to pick the currency word on the amount label.
   */
  int i_godina;

  public Fu06p176(String[] args) {

    super.setTitle("Štampa uplatnica - fiskalna");

    f1 = this;
    
    setSize(650, 500);
    Fun.center(this);

    // args needs at least six entries, otherwise an ArrayIndexOutOfBoundsException is thrown here.
    // args[4] must be an integer string, otherwise parseInt throws NumberFormatException.
    p_poduzece = args[0];
    p_nivo = args[1];
    p_skladiste = args[2];
    p_trgovina = args[3];
    p_godina = args[4];
    p_status = args[5];
    i_godina = Integer.parseInt(p_godina);
    
    // citaj iz ini file-a 
    try { IniXml.IniXml(); } catch (Exception ep) { ep.printStackTrace(); };
   
    helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
    databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");
    pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
    acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");

    dbDriver = IniXml.opcije.get("dbDriver", "N/A");   
    dbUrl = IniXml.opcije.get("dbUrl", "N/A");
    dbUser = IniXml.opcije.get("dbUser", "N/A");
    dbPassword = IniXml.opcije.get("dbPassword", "N/A");
    
    dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");

    // The driver class is loaded by name and then the connection is opened. Any failure is only
    // printed, so con stays null and the form still opens.
    try {
     
      String databaseDriverName = dbDriver;

      Class.forName(databaseDriverName).newInstance();

      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
           
    } catch (Exception sqle) {
      sqle.printStackTrace();
      System.out.println(sqle.getMessage());
    }

    // obrada za formu
    
    // cjelobrojni zapisi
    cijeli_brojevi = NumberFormat.getIntegerInstance();
    cijeli_brojevi.setGroupingUsed(false);
   
    DecimalFormat fiznos = new DecimalFormat("#####0.00"); 
    fiznos.setGroupingUsed(true); 
       
    // All six inputs share the integer format, so even the reminder amount is edited as a whole
    // number.
    w_broobr = new JFormattedTextField(cijeli_brojevi);
    w_od = new JFormattedTextField(cijeli_brojevi);
    w_do = new JFormattedTextField(cijeli_brojevi);
    w_datdug = new JFormattedTextField(cijeli_brojevi);
    w_opiznos = new JFormattedTextField(cijeli_brojevi);
    w_oprata = new JFormattedTextField(cijeli_brojevi);

    // Preset values shown when the form opens. w_datdug starts at 0.
    w_broobr.setValue(new Integer(29));
    w_od.setValue(new Integer(261148));
    w_do.setValue(new Integer(261900));
    w_datdug.setValue(new Integer(0));
    w_opiznos.setValue(new Integer(30));
    w_oprata.setValue(new Integer(1));
          
    JLabel l_broobr = new JLabel("Broj obrade");
    JLabel l_od = new JLabel("Od računa");
    JLabel l_do = new JLabel("do računa");
    JLabel l_datdug = new JLabel("Dugovanja na dan");
    JLabel l_opiznos = new JLabel("Opomenuti nakon iznosa od");
    JLabel l_opiznoskn = new JLabel("kuna");
    // Years 2023 and later show "eura", earlier years show "kuna". For example, p_godina "2022"
    // gives 2022 < 2023, so the label reads "kuna".
    if (i_godina >= 2023) {
    	l_opiznoskn = new JLabel("eura");
    } else {
    	l_opiznoskn = new JLabel("kuna");
    }
    JLabel l_oprata = new JLabel("Opomenuti nakon");
    JLabel l_oprata1 = new JLabel("obračuna");
          
    // The combo is built around w_datdug and is placed on the panel in its place, because w_datdug
    // itself is never added. The value sent as par[10] is still read from w_datdug's text.
    Cduguje = new Tduguje_Combo(w_datdug,15);

    l_broobr.setLabelFor(w_broobr);
    l_od.setLabelFor(w_od);
    l_do.setLabelFor(w_do);
    l_datdug.setLabelFor(w_datdug);
    l_opiznos.setLabelFor(w_opiznos);
    l_oprata.setLabelFor(w_oprata);

    w_broobr.setToolTipText("Broj obrade");
    w_od.setToolTipText("Od računa");
    w_do.setToolTipText("Do računa");
    w_datdug.setToolTipText("Dugovanja na dan");

    w_broobr.setColumns(3);
    w_od.setColumns(5);
    w_do.setColumns(5);
    w_datdug.setColumns(5);
    w_opiznos.setColumns(5);
    w_oprata.setColumns(5);

    // Stavke sa RadioButtonima
    button1 = Fun.sredi_dugmice("štampati na 'stare' uplatnice",
      "resources/images/buttons/rb.gif", false);
    button2 = Fun.sredi_dugmice("'HUB 1-1' uplatnice",
      "resources/images/buttons/rb.gif", false);
    button3 = Fun.sredi_dugmice("'HUB 3A-' uplatnice",
      "resources/images/buttons/rb.gif", true);

    // Grupiranje opcija štampe
    ButtonGroup group = new ButtonGroup();
    // Grouping makes the three print-format buttons mutually exclusive. In each group created with
    // sredi_dugmice, only one button receives true as the last argument.
    group.add(button1);
    group.add(button2);
    group.add(button3);
 
    // Stavke sa RadioButtonima
    crtice_L = Fun.sredi_dugmice("Crtice za kuvertirku na lijevo",
      "resources/images/buttons/rb.gif", false);
    crtice_R = Fun.sredi_dugmice("na desno",
      "resources/images/buttons/rb.gif", true);

    // Stavke sa RadioButtonima
    opcine_da = Fun.sredi_dugmice("Općine DA",
      "resources/images/buttons/rb.gif", false);
    opcine_ne = Fun.sredi_dugmice("Općine NE",
      "resources/images/buttons/rb.gif", true);
    
    // Stavke sa RadioButtonima iRacun
    iracun_da = Fun.sredi_dugmice("iRačun DA",
      "resources/images/buttons/rb.gif", false);
    iracun_ne = Fun.sredi_dugmice("iRačun NE",
      "resources/images/buttons/rb.gif", true);

    // Grupiranje opcija crtica
    ButtonGroup crtice = new ButtonGroup();
    crtice.add(crtice_L);
    crtice.add(crtice_R);

    // Grupiranje opcija općine
    ButtonGroup opcine = new ButtonGroup();
    opcine.add(opcine_da);
    opcine.add(opcine_ne);
    
    // Grupiranje opcija za iRačun
    ButtonGroup iracun = new ButtonGroup();
    iracun.add(iracun_da);
    iracun.add(iracun_ne);
    
    // Status line for validation and completion messages. It holds a single space rather than an
    // empty string, presumably so the label keeps its height.
    poruka = new JLabel(" ");
    poruka.setHorizontalAlignment(JLabel.CENTER);
    poruka.setForeground(Color.green.darker());

    // crtanje forme

    JPanel textControlsPane = new JPanel();

    wok = new JButton("OK");
    JButton whelp = new JButton(Fun.Convert("Pomo}"));

    wok.setMnemonic(KeyEvent.VK_O);
    whelp.setMnemonic(KeyEvent.VK_H);

    // kad se napusti "od", prazni "do" preuzima istu vrijednost
    w_od.addFocusListener(new FocusAdapter() {
      @Override
      public void focusLost(FocusEvent fe) {

        // The copy happens only when "do" reads exactly "0". For example, leaving "od" at 5 while
        // "do" is 0 sets "do" to 5. An empty "do" is left empty, and ctrl_unos then rejects it.
        if (w_do.getText().compareTo("0") == 0) {
          w_do.setText(w_od.getText());
        }

      }
    });
    
    wok.addActionListener(new ActionListener() {
       @Override
      public void actionPerformed(ActionEvent e) {

        // Clears the previous message so that any text shown afterwards comes from this press.
        poruka.setText(" ");
        
        if (ctrl_unos()) {
            
          // Twenty slots are created, but only indexes 0 to 15 are filled below. The rest stay
          // empty strings.
          String[] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};
                   
          par[0] = p_poduzece;
          par[1] = p_nivo;
          par[2] = p_skladiste;
          par[3] = p_trgovina;
          par[4] = p_godina;
          par[5] = p_status;
          
          // par[6] carries this form's own name to the authorization check and to the printing
          // program.
          par[6] = "Fu06p176";
               
          // The displayed text is trimmed and passed as is, not the parsed field value.
          par[7] = w_od.getText().trim();
          par[8] = w_do.getText().trim();
          par[9] = w_broobr.getText().trim();
          par[10] = w_datdug.getText().trim();
          par[11] = w_opiznos.getText().trim();
          par[12] = w_oprata.getText().trim();
          // "L" means the left option in the crtice group, and anything else gives "R".
          par[13] = (crtice_L.isSelected()? "L":"R");
             
          par[14] = (opcine_da.isSelected()? "1":"0");
          par[15] = (iracun_da.isSelected()? "1":"0");
          
          // If authorization is refused, an error dialog appears and nothing is logged or printed.
          if (Autorizacija.Autorizacija(par)) {
            String ime_programa = "FU06P085: Štampa uplatnica";

            if (button3.isSelected()) {
              ime_programa = "FU06P090: Štampa uplatnica";
            } else {
              ime_programa = "FU06P090: Štampa uplatnica";
            }

            // A failed log write is swallowed, so printing still goes ahead. The log line uses the
            // untrimmed field texts.
            try {
              Fun.progLog(con, p_poduzece, p_nivo, p_skladiste, p_trgovina,
                p_godina, p_status, p_operater, ime_programa
                , (System.getProperty("user.name")
                + "@" + Fun.getIP() + "  je štampao/la sa slijedećim parametrima od "
                + w_od.getText() + " do " + w_do.getText()
                + " br. obrade " + w_broobr.getText() + " datdug " + w_datdug.getText()
                + " op iznos " + w_opiznos.getText() + " op rata " + w_oprata.getText()));


            } catch (SQLException sqle) {
            }
           
            // This runs inside the button handler, so "Štampa gotova" is set only after
            // Fu06p090.main returns without throwing.
            Fu06p090.main(par);

            poruka.setText(Fun.Convert("Štampa gotova"));

          } else {
            Fun.ErrDialog(f1, "Niste autorizirani");
          }

        }
      }
    });

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {

        // The help file name is the help directory plus this form's name. For example, "C:/help"
        // gives "C:/help/Fu06p176.pdf".
        String[] ppp = {helpDirectory + "/" + w_prghelp + ".pdf"};

        try {
          Fun.run(ppp);
        } catch (Exception e1) {
          e1.printStackTrace();
        }
      }
    });

    // Closes the shared connection when the window closes. If con is null, the resulting
    // NullPointerException is caught and printed.
    f1.addWindowListener(new WindowAdapter() {
       @Override
      public void windowClosing(WindowEvent e) {

        try {
          con.close();
        } catch (Exception sqle) {
          sqle.printStackTrace();
          System.out.println(sqle.getMessage());
        }
      }
    });

    // Wraps the status label in a fixed 590 by 20 panel, which the constraints place just above
    // the OK button.
    JPanel por = new JPanel();
    por.setLayout(new GridLayout());
    por.add(poruka);
    por.setPreferredSize(new Dimension(590, 20));
    
    // Each rule positions a component by the name it is later added under. Labels are anchored on
    // the left, fields sit to their right and are vertically centred on them, and the radio rows
    // are measured up from the form bottom. A name that differs between a constraint and its add
    // call leaves that rule unmatched.
    String[] constraints = {
      "l_broobr.top=form.top+50", 
      "l_broobr.left=form.left+80",       
      "w_broobr.left=l_broobr.right+15",   
      "w_broobr.vcenter=l_broobr.vcenter",
         
      "l_od.top=l_broobr.bottom+30",
      "l_od.left=l_broobr.left",
             
      "w_od.left=w_broobr.left",
      "w_od.vcenter=l_od.vcenter",
            
      "l_do.top=l_od.top",   
      "l_do.left=w_od.right+20",
            
      "w_do.left=l_do.right+20",     
      "w_do.vcenter=l_od.vcenter",
     
      "l_datdug.top=l_od.bottom+30", 
      "l_datdug.left=l_od.left",
           
      "Cduguje.left=l_datdug.right+20",
      "Cduguje.vcenter=l_datdug.vcenter",
            
      "l_opiznos.top=l_datdug.bottom+30", 
      "l_opiznos.left=l_od.left",
      
      "w_opiznos.left=l_opiznos.right+20",    
      "w_opiznos.vcenter=l_opiznos.vcenter",
     
      "l_opiznoskn.vcenter=l_opiznos.vcenter", 
      "l_opiznoskn.left=w_opiznos.right+20",
    
      "l_oprata.top=l_opiznos.bottom+30", 
      "l_oprata.left=l_od.left",
      
      "w_oprata.left=l_oprata.right+20",
      "w_oprata.vcenter=l_oprata.vcenter",
         
      "l_oprata1.vcenter=l_oprata.vcenter",
      "l_oprata1.left=w_oprata.right+20",
            
      "button1.bottom=form.bottom-135",
      "button1.right=form.hcenter-100",

      "button2.bottom=form.bottom-135",
      "button2.hcenter=form.hcenter",

      "button3.bottom=form.bottom-135",      
      "button3.left=form.hcenter+100",
  
      "crtice_L.bottom=form.bottom-110",
      "crtice_L.right=form.hcenter-10",
 
      "crtice_R.bottom=form.bottom-110",
      "crtice_R.left=form.hcenter+10",
      
      
      "opcine_da.bottom=form.bottom-80",
      "opcine_da.right=form.hcenter-10",
      
      "opcine_ne.bottom=form.bottom-80",
      "opcine_ne.left=form.hcenter+10",
      
      "iracun_da.bottom=form.bottom-55",
      "iracun_da.right=form.hcenter-10",
	  
	  "iracun_ne.bottom=form.bottom-55",
	  "iracun_ne.left=form.hcenter+10",
         
      "por.bottom=wok.top-4",
      "por.hcenter=form.hcenter",
            
      "wok.bottom=form.bottom-8",
      "wok.right=form.hcenter-20",

      "whelp.bottom=wok.bottom",
      "whelp.top=wok.top",
      "whelp.left=wok.right+10",
      
 
 
             
    };
    
    // The layout resolves the named constraints when the panel is laid out, and the debug output
    // is turned off.
    XmFormLayout mfm = new XmFormLayout(constraints);
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    textControlsPane.setPreferredSize(new Dimension(300, 300));
  
        
    // The string given to each add call is the key that XmFormLayout looks up in the constraints,
    // so it must match exactly.
    textControlsPane.add("l_broobr", l_broobr);    
    textControlsPane.add("w_broobr", w_broobr);   
    textControlsPane.add("l_od", l_od);       
    textControlsPane.add("w_od", w_od);    
    textControlsPane.add("l_do", l_do);    
    textControlsPane.add("w_do", w_do);       
    textControlsPane.add("l_opiznos", l_opiznos);    
    textControlsPane.add("w_opiznos", w_opiznos);
    textControlsPane.add("l_opiznoskn", l_opiznoskn);
    
    textControlsPane.add("l_oprata", l_oprata);
    textControlsPane.add("w_oprata", w_oprata);
  
    textControlsPane.add("l_oprata1", l_oprata1);
    textControlsPane.add("l_datdug", l_datdug);
    textControlsPane.add("Cduguje", Cduguje);

    textControlsPane.add("button1", button1);
    textControlsPane.add("button2", button2);
    textControlsPane.add("button3", button3);
  
    textControlsPane.add("crtice_L", crtice_L);
    textControlsPane.add("crtice_R", crtice_R);
 
    textControlsPane.add("opcine_da", opcine_da);
    textControlsPane.add("opcine_ne", opcine_ne);
    
    textControlsPane.add("iracun_da", iracun_da);
    textControlsPane.add("iracun_ne", iracun_ne);
    
    textControlsPane.add("por", por);
    textControlsPane.add("whelp", whelp);  
    textControlsPane.add("wok", wok);
      
    // dodaj panel u Frame
    setContentPane(textControlsPane);
  
  }

  @Override
  public void actionPerformed(ActionEvent e) {

  }

  /**
   * Checks "od" first and then "do". An empty or literal "0" value moves focus to that field,
   * shows "Unos obavezan" and returns false, and only when both pass does it return true.
   */
  private boolean ctrl_unos() {

    if (w_od.getText().length() == 0 || w_od.getText().compareTo("0") == 0) {
      w_od.requestFocus();
      poruka.setText(Fun.Convert("Unos obavezan"));
      return false;
    } else {
      if (w_do.getText().length() == 0 || w_do.getText().compareTo("0") == 0) {
        w_do.requestFocus();
        poruka.setText(Fun.Convert("Unos obavezan"));
        return false;
      } else {
        return true;
      }
    }

  }

  /**
   * Expects the same six context arguments as the constructor, then builds the frame and makes it
   * visible.
   */
  public static void main(String[] args) {

    JFrame frame = new Fu06p176(args);

    frame.setVisible(true);
    
    
  }
}
