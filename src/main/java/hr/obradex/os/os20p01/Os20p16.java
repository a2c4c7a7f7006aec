/*
 * Builds a Swing parameter form for printing a depreciation calculation list by account for a
 * chosen processing run, then hands the entered ranges to Os20p16_1. The constructor copies eight
 * session arguments, reads settings through IniXml, and opens a JDBC connection kept in con. It
 * then calls read_chk, which decides whether account fields use an eight- or six-character mask,
 * and builds paired text fields and combos laid out by XmFormLayout. The print button checks
 * Autorizacija before packing a 16-element parameter array. Closing the window, directly or
 * through the exit button, closes con.
 */
package hr.obradex.os.os20p01;

import hr.obradex.util.Autorizacija;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tkontpl_Combo;
import hr.obradex.util.TobradaOS_Combo;
import hr.obradex.util.Torgjed_Combo;
import hr.obradex.util.Tosa_Combo;
import hr.obradex.util.XmFormLayout;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/**
 * Frame whose fields collect from/to ranges for asset code, unit, account, year and processing
 * number; it is constructed from main with the command-line arguments.
 */
public class Os20p16 extends MyJFrame {

  /**
   * Base name of the help PDF: whelp opens helpDirectory + "/" + w_prghelp + ".pdf", so with
   * helpDirectory "h" it opens "h/Os20p16.pdf".
   */
  public String w_prghelp = "Os20p16";
  public String helpDirectory = "";
  public String databaseDirectory = "";
  public String sNameOfPdf = "";
  public String acrobatpath = "";
  public String pdfDirectory = "";
  /**
   * The four database settings come from IniXml with "N/A" when a key is absent; the constructor
   * passes them unchanged to Class.forName and DriverManager.getConnection.
   */
  public String dbDriver = "";
  public String dbUrl = "";
  public String dbUser = "";
  public String dbPassword = "";
  
  /**
   * Opened in the constructor, read by read_chk, and closed only by the windowClosing handler; if
   * opening fails it stays null and both uses end in caught exceptions.
   */
  public Connection con;
  
  /**
   * Session values overwritten from args[0] to args[7]; the first six are copied into every
   * parameter array for Autorizacija and Os20p16_1.
   */
  String p_poduzece = "0";
  String p_nivo     = "0";
  String p_skladiste= "0";
  String p_trgovina = "0";
  String p_godina   = "0";
  String p_status   = "0";
  String p_operater = "";
  String p_sifra    = "";

  JLabel poruka;
  Os20p16 frame;
  
  /**
   * Stays 0 unless read_chk finds a tchk row; any nonzero value selects the eight-character
   * account mask and is also passed to Os20p16_1 as par[14].
   */
  public int w_konto8 = 0;

  String werrmsg = "";

  JFormattedTextField w_sifosaod,w_sifosado,w_rjod,w_rjdo,w_datinv,
                      w_kontood,w_kontodo,w_brobrad;
  
  Torgjed_Combo Corgjedod,Corgjeddo;
  Tosa_Combo Cosaod,Cosado;
  Tkontpl_Combo Ckontplod,Ckontpldo;
  TobradaOS_Combo Cobrada;
  
  public String dateFormat = "dd/MM/yyyy";
  
  /**
   * Requires at least eight arguments, or the index reads below throw; args[4] must parse as an
   * int because it seeds the year field.
   */
  public Os20p16(String[] args) {
    super.setTitle(Fun.Convert("Lista obra\u010duna amortizacije po kontima za obradu"));
	frame = this;

    p_poduzece  = args[0];
    p_nivo      = args[1];
    p_skladiste = args[2];
    p_trgovina  = args[3];
    p_godina    = args[4];
    p_status    = args[5];
    p_operater  = args[6];
    p_sifra     = args[7];

    try {
      // A failure here is only printed; the option lookups below still run and fall back to "N/A".
      IniXml.IniXml();
    } catch (Exception ep) {ep.printStackTrace();}
    	helpDirectory    = IniXml.opcije.get("helpDirectory", "N/A");
	    databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
	    pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");
	    acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");
	    dbDriver         = IniXml.opcije.get("dbDriver", "N/A");
	    dbUrl            = IniXml.opcije.get("dbUrl", "N/A");
	    dbUser           = IniXml.opcije.get("dbUser", "N/A");
	    dbPassword       = IniXml.opcije.get("dbPassword", "N/A");

    try {
      String databaseDriverName = dbDriver;
      // Loads the driver class by name so DriverManager can find it before the connection is
      // requested.
      Class.forName(databaseDriverName).newInstance();
      con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);
    }
    catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}

    // Exceptions from close are swallowed so dispose always runs, including when con was never
    // opened.
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        try {
      	  con.close();
      	  
        } catch (Exception e1) {
        }
        dispose();
      }
    });
    
    // Must run after the connection is opened and before the mask is built, since the mask choice
    // reads w_konto8.
    read_chk();

    setSize(800,300);
    Fun.center(this);
    
    DecimalFormat f_sifra  = new DecimalFormat("########0");
    DecimalFormat f_num4   = new DecimalFormat("###0");
    DecimalFormat obrada   = new DecimalFormat("#######0");
    MaskFormatter f_konto = null;
    try {
    	// Eight '*' slots accept any characters; when w_konto8 is 0 the mask is replaced by six
    	// slots, so an account such as "12345678" fits only in the eight-slot form.
    	f_konto = new MaskFormatter("********");
    	if (w_konto8==0) f_konto = new MaskFormatter("******");
    } catch (ParseException e1) {
    }
    
    w_sifosaod = new JFormattedTextField(f_sifra);
    w_sifosado = new JFormattedTextField(f_sifra);
    w_rjod     = new JFormattedTextField(f_num4);
    w_rjdo     = new JFormattedTextField(f_num4);
    w_datinv   = new JFormattedTextField(f_num4);
    w_kontood  = new JFormattedTextField(f_konto);
    w_kontodo  = new JFormattedTextField(f_konto);
    w_brobrad  = new JFormattedTextField(obrada);
    
    // Each combo is constructed around its matching text field and company code; the account
    // combos also receive the year and "2", and the processing combo the year and p_trgovina.
    Corgjedod   = new Torgjed_Combo(w_rjod,15,p_poduzece,50);
    Corgjeddo   = new Torgjed_Combo(w_rjdo,15,p_poduzece,50);
    Cosaod      = new Tosa_Combo(w_sifosaod,15,p_poduzece);
    Cosado      = new Tosa_Combo(w_sifosado,15,p_poduzece);
    Ckontplod   = new Tkontpl_Combo(w_kontood,p_poduzece,p_godina,"2");
    Ckontpldo   = new Tkontpl_Combo(w_kontodo,p_poduzece,p_godina,"2");
    Cobrada     = new TobradaOS_Combo(w_brobrad,15,p_poduzece,p_godina,p_trgovina);
    
    // Defaults cover the widest ranges: asset codes 0 to 999999999, units 0 to 9999, accounts from
    // "" to "99999999", year taken from p_godina, processing number 0.
    w_sifosaod.setValue(new Integer(0));
    w_sifosado.setValue(new Integer(999999999));
    w_rjod.setValue(new Integer(0));
    w_rjdo.setValue(new Integer(9999));
    w_datinv.setValue(new Integer(Integer.parseInt(p_godina)));
    w_kontood.setValue(new String(""));
    w_kontodo.setValue(new String("99999999"));
    w_brobrad.setValue(new Integer(0));
    
    JLabel l_sifosaod = new JLabel(Fun.Convert("Od osa"));
    JLabel l_sifosado = new JLabel(Fun.Convert("do osa"));
    JLabel l_rjod     = new JLabel(Fun.Convert("Od rj"));
    JLabel l_rjdo     = new JLabel(Fun.Convert("do rj"));
    JLabel l_datinv   = new JLabel(Fun.Convert("Godina amortizacije"));
    JLabel l_kontood  = new JLabel(Fun.Convert("Od konta"));
    JLabel l_kontodo  = new JLabel(Fun.Convert("do konta"));
    JLabel l_brobrad  = new JLabel("Broj obrade");
    
    l_sifosaod.setLabelFor(w_sifosaod);
    l_sifosado.setLabelFor(w_sifosado);
    l_rjod.setLabelFor(w_rjod);
    l_rjdo.setLabelFor(w_rjdo);
    l_datinv.setLabelFor(w_datinv);
    l_kontood.setLabelFor(w_kontood);
    l_kontodo.setLabelFor(w_kontodo);
    l_brobrad.setLabelFor(w_brobrad);
    
    w_sifosaod.setToolTipText("Šifra osnovnog sredstva");
    w_sifosado.setToolTipText("Šifra osnovnog sredstva");
    w_rjod.setToolTipText("Radna jedinica");
    w_rjdo.setToolTipText("Radna jedinica");
    w_brobrad.setToolTipText("Broj obrade");
    w_datinv.setToolTipText("Godina amortizacije");
    w_kontood.setToolTipText("Od konta");
    w_kontodo.setToolTipText("Do konta");
    
    w_sifosaod.setColumns(6);
    w_sifosado.setColumns(6);
    w_rjod.setColumns(4);
    w_rjdo.setColumns(4);
    w_datinv.setColumns(4);
    w_kontood.setColumns(6);
    w_kontodo.setColumns(6);
    w_brobrad.setColumns(6);

    poruka = new JLabel(" " );
    poruka.setHorizontalAlignment(JLabel.CENTER);

    poruka.setForeground(Color.green.darker());

    JPanel textControlsPane = new JPanel();
    JButton wok, wcancel, wizlaz, whelp;
    wok       = new JButton("\u0160tampa");
    wcancel   = new JButton(Fun.Convert("Clear"));
    wizlaz    = new JButton(Fun.Convert("Izlaz"));
    whelp     = new JButton(Fun.Convert("Pomo}"));
    wok.setMnemonic(KeyEvent.VK_P);
    wcancel.setMnemonic(KeyEvent.VK_C);
    wizlaz.setMnemonic(KeyEvent.VK_I);
    whelp.setMnemonic(KeyEvent.VK_H);
    
    wok.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
        // Sixteen slots: indexes 0 to 5 hold the session values and index 6 the program name
        // "Os20p16_1" for the authorization check; afterwards index 6 is replaced by the operator
        // and 7 to 15 carry the trimmed field texts in screen order.
        String par[] = {"","","","","","","","","","","","","","","",""};
        par[0] = p_poduzece;
        par[1] = p_nivo;
        par[2] = p_skladiste;
        par[3] = p_trgovina;
        par[4] = p_godina;
        par[5] = p_status;
        par[6] = "Os20p16_1";
        if(Autorizacija.Autorizacija(par)) {
          try {
            par[6]  = p_operater;
            par[7]  = w_sifosaod.getText().trim();
            par[8]  = w_sifosado.getText().trim();
            par[9]  = w_rjod.getText().trim();
            par[10] = w_rjdo.getText().trim();
            par[11] = w_datinv.getText().trim();
            par[12] = w_kontood.getText().trim();
            par[13] = w_kontodo.getText().trim();
            // The mask flag travels as text, so w_konto8 = 1 becomes "1" in par[14].
            par[14] = w_konto8+"";
            par[15] = w_brobrad.getText().trim();
            Os20p16_1 myprg = new Os20p16_1(par);
            try
             { myprg.wait(1L);
             } catch (Exception e) {
             }
             // After Os20p16_1 is constructed the status label is turned red and set to an empty
             // converted string.
             poruka.setForeground(Color.red);
             poruka.setText(Fun.Convert(""));
          } catch (Exception ep){ep.printStackTrace();}
        } else { Fun.ErrDialog(null,"Niste ovla\u0161teni za \u0161tampu !!!");}
      } // actionPerformed
    } ); // addActionListener
    
    wcancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
    	  // The clear button only moves focus back to the first asset-code field; entered values
    	  // are left as they are.
    	  clear_data();
      } // actionPerformed
    } ); // addActionListener

    wizlaz.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Deferred to the event queue, the frame is hidden and then sent WINDOW_CLOSING, so the
        // listener registered in the constructor closes con and disposes the frame.
        SwingUtilities.invokeLater(new Runnable(){
          public void run(){
            frame.setVisible(false);
            frame.dispatchEvent(new WindowEvent(frame,WindowEvent.WINDOW_CLOSING));
          } // run
        } // Runnable()
        );  // SwingUtilities
      } // actionPerformed(e)
    } // ActionListener()
    ); // addActionListener

    whelp.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
    	  // A one-element argument array holding the help PDF path is handed to Fun.run; any
    	  // exception is printed and the form stays open.
    	  String ppp[]={helpDirectory+"/"+w_prghelp+".pdf"};
	    	  try {
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
      } // actionPerformed
    } );  // HelpListener

    JPanel por = new JPanel();
    por.setLayout (new GridLayout()) ;
    por.add(poruka);
    por.setPreferredSize(new Dimension(590,30));
    
    // Each constraint names a component by the key used in textControlsPane.add below, so renaming
    // a key in one place breaks its position; rows run asset codes, units, accounts, year,
    // processing number, with the buttons anchored 250 pixels from the left edge and the message
    // panel just above them.
    String constraints[] = {  "l_sifosaod.top=form.top+20",
	    						  "l_sifosaod.left=form.left+40",
    		                      "w_sifosaod.top=l_sifosaod.top",
	    						  "w_sifosaod.left=l_sifosaod.right+20",
	    						  "Cosaod.top=l_sifosaod.top",
	    						  "Cosaod.left=w_sifosaod.right+20",
	    						  "Cosaod.right=Cosaod.left+200",
	      						  "l_sifosado.top=form.top+20",
	    						  "l_sifosado.left=Cosaod.right+20",
	    			              "w_sifosado.top=l_sifosado.top",
	    						  "w_sifosado.left=l_sifosado.right+20",
	    						  "Cosado.top=l_sifosado.top",
	    						  "Cosado.left=w_sifosado.right+20",
	    						  "Cosado.right=Cosado.left+200",
	    						  "l_rjod.top=l_sifosaod.bottom+20",
	    						  "l_rjod.left=l_sifosaod.left",
	    						  "w_rjod.top=l_rjod.top",
	    						  "w_rjod.left=w_sifosaod.left",
	    						  "Corgjedod.top=l_rjod.top",
		 					      "Corgjedod.left=Cosaod.left",
		 					      "Corgjedod.right=Cosaod.right",
	      						  "l_rjdo.top=l_sifosado.bottom+20",
	      						  "l_rjdo.left=l_sifosado.left",
                                  "w_rjdo.top=l_rjdo.top",
                                  "w_rjdo.left=w_sifosado.left",
	    			              "Corgjeddo.top=l_rjdo.top",
		 					      "Corgjeddo.left=Cosado.left",
		 					      "Corgjeddo.right=Cosado.right",
		 					      "l_kontood.top=l_rjdo.bottom+20",
		 					      "l_kontood.left=l_sifosaod.left",
		 					      "w_kontood.top=l_kontood.top",
                                  "w_kontood.left=w_sifosaod.left",
	      					      "Ckontplod.top=l_kontood.top",
		      					  "Ckontplod.left=Cosaod.left",
		      					  "Ckontplod.right=Cosaod.right",
		      					  "l_kontodo.top=l_rjdo.bottom+20",
		      					  "l_kontodo.left=l_sifosado.left",
		      					  "w_kontodo.top=l_kontood.top",
                                  "w_kontodo.left=w_sifosado.left",
	      					      "Ckontpldo.top=l_kontood.top",
		      					  "Ckontpldo.left=Cosado.left",
		      					  "Ckontpldo.right=Cosado.right",
		      					  "l_datinv.top=l_kontood.bottom+20",
		      					  "l_datinv.left=l_kontood.left",
		      					  "w_datinv.top=l_datinv.top",
                                  "w_datinv.left=Corgjedod.left",
	    			              "l_brobrad.top=l_datinv.bottom+20",
	    			              "l_brobrad.left=l_datinv.left",
	    			              "w_brobrad.top=l_brobrad.top",
                                  "w_brobrad.left=Corgjedod.left",
	    					      "Cobrada.vcenter=l_brobrad.vcenter",
	    					      "Cobrada.left=w_brobrad.right+8",
	    					      "Cobrada.right=form.right-20",
	    						  
	    					      "por.bottom=wok.top-4",
	    					      "por.hcenter=form.hcenter",
	    					      "wok.bottom=form.bottom-20",
	    			              "wok.left=form.left+250",
	    			              "wcancel.bottom=wok.bottom",
	    			              "wcancel.top=wok.top",
	    			              "wcancel.left=wok.right+4",
	    			              "wizlaz.bottom=wok.bottom",
	    			              "wizlaz.top=wok.top",
	    			              "wizlaz.left=wcancel.right+4",
                                  "whelp.bottom=wok.bottom",
                                  "whelp.top=wok.top",
                                  "whelp.left=wizlaz.right+4"};
    // The layout is built from the constraint strings before any component is added to the panel.
    XmFormLayout mfm = new XmFormLayout(constraints);
    
    mfm.setDebug(false);
    textControlsPane.setLayout(mfm);
    // Preferred size is set on the panel, while the frame itself was already sized to 800 by 300
    // earlier in the constructor.
    textControlsPane.setPreferredSize(new Dimension(350,350));
    textControlsPane.add("l_sifosaod",l_sifosaod);
    textControlsPane.add("w_sifosaod",w_sifosaod);
    textControlsPane.add("Cosaod",Cosaod);
    textControlsPane.add("l_sifosado",l_sifosado);
    textControlsPane.add("w_sifosado",w_sifosado);
    textControlsPane.add("Cosado",Cosado);
    textControlsPane.add("l_rjod",l_rjod);
    textControlsPane.add("w_rjod",w_rjod);
    textControlsPane.add("Corgjedod",Corgjedod);
    textControlsPane.add("l_rjdo",l_rjdo);
    textControlsPane.add("w_rjdo",w_rjdo);
    textControlsPane.add("Corgjeddo",Corgjeddo);
    textControlsPane.add("l_datinv",l_datinv);
    textControlsPane.add("w_datinv",w_datinv);
    textControlsPane.add("l_brobrad",l_brobrad);
    textControlsPane.add("w_brobrad",w_brobrad);
    textControlsPane.add("Cobrada",Cobrada);
    textControlsPane.add("l_kontood",l_kontood);
    textControlsPane.add("w_kontood",w_kontood);
    textControlsPane.add("Ckontplod",Ckontplod);
    textControlsPane.add("l_kontodo",l_kontodo);
    textControlsPane.add("w_kontodo",w_kontodo);
    textControlsPane.add("Ckontpldo",Ckontpldo);
    // The message panel is registered as "por" to match the constraints that center it above the
    // buttons.
    textControlsPane.add("por",por);
    textControlsPane.add("wcancel",wcancel);
    textControlsPane.add("wizlaz",wizlaz);
    textControlsPane.add("whelp",whelp);
    textControlsPane.add("wok",wok);
    setContentPane(textControlsPane);

    // Centering runs again after the content pane is installed, once all components are in place.
    Fun.center(this);

  } // Konstruktor	
  
  /**
   * Always returns true; its result is ignored by the clear button handler.
   */
  private boolean clear_data() {
	w_sifosaod.requestFocusInWindow();
    return true;
  }

//***************************************************************************
  private boolean read_chk() {
    try {
      // Selects the company's tchk rows for program 'Gk01p01' ordered by the first three columns;
      // only the first row is read, and its fifth column, parsed as an int, becomes w_konto8.
      String sql = "select * from tchk"+
                   " where "+ 
                   " poduzece     = ? "+
                   " and program  = 'Gk01p01' "+
                   " order by 1,2,3 ";
      PreparedStatement stmt_read = con.prepareStatement(sql);
      stmt_read.setString(1, p_poduzece);
      ResultSet rs = stmt_read.executeQuery();
      // With no matching row w_konto8 keeps 0 and the six-character mask is used; a null or
      // non-numeric fifth column throws and is caught below.
      if (rs.next()) {
        w_konto8 =(Integer.parseInt(rs.getString(5)));
      }
      rs.close();
      stmt_read.close();

    } catch (Exception sqle) {sqle.printStackTrace();System.out.println(sqle.getMessage());}
    // Returns true even when the query or parsing failed, so callers cannot tell whether the flag
    // was read.
    return true;
  }	
  
  /**
   * Passes the command-line arguments straight to the constructor, so a launcher must supply the
   * eight session values in order.
   */
  public static void main(String[] args) {

	  Os20p16 frm = new Os20p16(args);
	  frm.setVisible(true);
    
  } // main

} // class
