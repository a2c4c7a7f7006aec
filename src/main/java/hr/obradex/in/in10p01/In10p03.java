/*
 * Builds and shows a Swing parameter form for a long investment card report and hands the chosen
 * filters to In10p03_1. The main method constructs one instance, then main_1 on that instance
 * rereads the ini settings, reopens its JDBC connection and shows a second instance whose
 * window-close handler closes both connections. Each constructor call reads options through
 * IniXml, opens its own connection, copies seven positional arguments into the p_ fields and lays
 * out range fields, lookup combos and sort checkboxes with XmFormLayout. Pressing Ok packs the
 * context values, the range texts and the ORDER BY fragments into an 18-element array for
 * In10p03_1.main, and the help button opens a PDF through Fun.run.
 */
package hr.obradex.in.in10p01;

import hr.obradex.util.Fun;
import hr.obradex.util.I_Tinvest_Combo;
import hr.obradex.util.I_Tvrplan_Combo;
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
import java.sql.Connection;
import java.sql.DriverManager;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class In10p03 extends MyJFrame implements ActionListener {

	/**
	 * Base name of the help PDF; the help button opens helpDirectory + "/" + this value + ".pdf".
	 */
	public String w_prghelp = "In10p03";
	public String helpDirectory = "";
	public String databaseDirectory = "";
	public String sNameOfPdf = "";
	public String acrobatpath = "";
	public String pdfDirectory = "";

	public String dbDriver = "";
	public String dbUrl = "";
	public String dbUser = "";
	public String dbPassword = "";
	String dateFormat = "";

	/**
	 * Opened in the constructor and again in main_1; it stays null if loading the driver or
	 * connecting fails, and the form is still built.
	 */
	public Connection con;
	/**
	 * Report title; its trailing space ends up in sNameOfPdf just before ".pdf".
	 */
	public String naziv_liste = "Duga kartica investicije ";
	public JFrame frame;

	/**
	 * Context values copied from args[0] to args[6]; the Ok handler forwards them unchanged as
	 * par[0] to par[6].
	 */
	public String p_poduzece = "0";
	public String p_nivo = "0";
	public String p_skladiste = "0";
	public String p_trgovina = "0";
	public String p_godina = "0";
	public String p_status = "0";
	public String p_operater = "";
	String w_filter = "";
	/**
	 * w_order, w_orderu and w_orderf keep the ORDER BY fragments last built by the Ok handler,
	 * which sends them as par[13], par[14] and par[15].
	 */
	String w_order = "";
	String werrmsg = "";
	String w_orderu = "";
	String w_orderf = "";

	/**
	 * Range fields in from/to pairs; the Ok handler reads the text they display, not their parsed
	 * values.
	 */
	JFormattedTextField w_sifraiod;
	JFormattedTextField w_sifraido;
	JFormattedTextField w_sifplanod;
	JFormattedTextField w_sifplando;
	JFormattedTextField w_sifvlaod;
	JFormattedTextField w_sifvlado;
	JFormattedTextField w_statusod;
	JFormattedTextField w_statusdo;
	JFormattedTextField w_uvjet;

	/**
	 * Lookup combos, each bound to one range field and to the company in p_poduzece; the owner
	 * range uses the same combo type as the investment range.
	 */
	I_Tinvest_Combo Csifinvod;
	I_Tinvest_Combo Csifinvdo;
	I_Tinvest_Combo Cvlasnikod;
	I_Tinvest_Combo Cvlasnikdo;
	I_Tvrplan_Combo Csifplaod;
	I_Tvrplan_Combo Csifplado;

    /**
     * Sort options: each ticked box adds a column to the main ORDER BY, and b_partner changes the
     * sub-row ordering instead.
     */
    JCheckBox  b_sifrainv ;
    JCheckBox  b_nazinv ;
    JCheckBox  b_sifplan ;
    JCheckBox  b_vlasnik ;
    JCheckBox  b_datum ;
    JCheckBox  b_partner ;
	
	/**
	 * Red message line shown above Ok; it is cleared after each report run that returns without an
	 * exception.
	 */
	protected JLabel poruka;

  /**
   * args must hold at least seven entries; fewer throws ArrayIndexOutOfBoundsException after the
   * connection has already been opened.
   */
  public In10p03(String[] args) {

 	super.setTitle("Duga kartica investicije");

	// Read ini file  
  	try {
		// If reading the ini fails, the stack trace is printed and every lookup below falls back
		// to "N/A".
		IniXml.IniXml();
	} catch (Exception ep) {
		ep.printStackTrace();
	}

	helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
	
	dbDriver=IniXml.opcije.get("dbDriver", "N/A");
	dbUrl=IniXml.opcije.get("dbUrl", "N/A");
	dbUser=IniXml.opcije.get("dbUser", "N/A");
	dbPassword=IniXml.opcije.get("dbPassword", "N/A");

	// No separator is inserted, so with pdfDirectory "/out/" the result is "/out/Duga kartica
	// investicije .pdf".
	sNameOfPdf=pdfDirectory + naziv_liste + ".pdf";
	
	   try {

		     String databaseDriverName = dbDriver;
		     // Loading and instantiating the driver class registers it with DriverManager before
		     // getConnection looks for a driver that accepts dbUrl.
		     Class.forName(databaseDriverName).newInstance();       
		     con= DriverManager.getConnection(dbUrl,dbUser,dbPassword);

		   } catch (Exception sqle) {
				   // A failure is only printed; con stays null and construction continues.
				   sqle.printStackTrace();
				   System.out.println(sqle.getMessage());
		  }
	
      p_poduzece = args[0] ;
      p_nivo = args[1] ;
      p_skladiste = args[2] ;
      p_trgovina = args[3] ;
      p_godina = args[4] ;
      p_status = args[5] ;
      p_operater = args[6] ;
 	
	  // These patterns have no grouping, so 99999999 displays as "99999999" and getText later
	  // passes that plain digit string to the report.
	  DecimalFormat f_sifrai = new DecimalFormat ( "#######0" );
	  DecimalFormat f_sifpla = new DecimalFormat ( "##0" ); 
	  DecimalFormat f_status = new DecimalFormat ( "##0" ); 
	  DecimalFormat f_vlasnik = new DecimalFormat ( "#######0" ); 

      w_sifraiod = new JFormattedTextField(f_sifrai);
      w_sifraido = new JFormattedTextField(f_sifrai);
      w_sifplanod = new JFormattedTextField(f_sifpla);
      w_sifplando = new JFormattedTextField(f_sifpla);
      w_sifvlaod = new JFormattedTextField(f_vlasnik);
      w_sifvlado = new JFormattedTextField(f_vlasnik);
      w_statusod = new JFormattedTextField(f_status);
      w_statusdo = new JFormattedTextField(f_status);

      // 4 is SwingConstants.RIGHT, so every range field right-aligns its number.
      w_sifraiod.setHorizontalAlignment(4); 
      w_sifraido.setHorizontalAlignment(4);
      w_sifplanod.setHorizontalAlignment(4); 
      w_sifplando.setHorizontalAlignment(4);
      w_sifvlaod.setHorizontalAlignment(4); 
      w_sifvlado.setHorizontalAlignment(4);
      w_statusod.setHorizontalAlignment(4); 
      w_statusdo.setHorizontalAlignment(4);
      
      b_sifrainv = new JCheckBox();
      b_nazinv = new JCheckBox();
      b_sifplan = new JCheckBox();
      b_vlasnik = new JCheckBox();
      b_datum = new JCheckBox();
      b_partner = new JCheckBox();
      
      // The defaults span the widest range, so pressing Ok without edits selects investments 0 to
      // 99999999, plans 0 to 9999 and owners 0 to 99999999.
      w_sifraiod.setValue(new Integer(0));
      w_sifraido.setValue(new Integer(99999999));
      w_sifplanod.setValue(new Integer(0));
      w_sifplando.setValue(new Integer(9999));
      w_sifvlaod.setValue(new Integer(0));
      w_sifvlado.setValue(new Integer(99999999));
      w_statusod.setValue(new Integer(0));
      w_statusdo.setValue(new Integer(999));

      // Each combo receives the field it fills, so it is created after the field exists and
      // already holds its default; 15 and p_poduzece are passed as given.
      Csifinvod = new I_Tinvest_Combo(w_sifraiod, 15 , p_poduzece);
      Csifinvdo = new I_Tinvest_Combo(w_sifraido, 15 , p_poduzece);
      Cvlasnikod = new I_Tinvest_Combo(w_sifvlaod, 15 , p_poduzece);
      Cvlasnikdo = new I_Tinvest_Combo(w_sifvlado, 15 , p_poduzece);
      Csifplaod = new I_Tvrplan_Combo(w_sifplanod, 15 , p_poduzece);
      Csifplado = new I_Tvrplan_Combo(w_sifplando, 15 , p_poduzece);

      JLabel l_sifraiod = new JLabel(Fun.Convert("Od investicije ")) ;
      JLabel l_sifraido = new JLabel(Fun.Convert("Do investicije ")) ;
      JLabel l_sifplanod  = new JLabel(Fun.Convert("Od plana " ));
      JLabel l_sifplando = new JLabel(Fun.Convert("Do plana " ));
      JLabel l_sifvlaod  = new JLabel(Fun.Convert("Od vlasnika " ));
      JLabel l_sifvlado = new JLabel(Fun.Convert("Do vlasnika " ));
      JLabel lb_sifrainv  = new JLabel(Fun.Convert("Sortirati po šifri investicije" ));
      JLabel lb_nazinv  = new JLabel(Fun.Convert("Sortirati po nazivu investicije" ));
      JLabel lb_vlasnik  = new JLabel(Fun.Convert("Sortirati po vlasniku investicije" ));
      JLabel lb_datum  = new JLabel(Fun.Convert("Sortirati po datumu investicije" ));
      JLabel lb_partner  = new JLabel(Fun.Convert("Sortirati po partneru" ));

      w_sifraiod.setToolTipText(Fun.Convert("[ifra investicije od koje se prikazuju podaci")) ;
      w_sifraido.setToolTipText(Fun.Convert("[ifra investicije do koje se prikazuju podaci" ));
      w_sifplanod.setToolTipText(Fun.Convert("[ifra plana od kojeg se prikazuju podaci")) ;
      w_sifplando.setToolTipText(Fun.Convert("[ifra plana do kojeg se prikazuju podaci" ));
      w_sifvlaod.setToolTipText(Fun.Convert("[ifra vlasnika od kojeg se prikazuju podaci")) ;
      w_sifvlado.setToolTipText(Fun.Convert("[ifra vlasnika do koje se prikazuju podaci" ));
      w_statusod.setToolTipText(Fun.Convert("Status  od kojeg se prikazuju podaci" ));
      w_statusdo.setToolTipText(Fun.Convert("Status do kojeg se prikazuju podaci"));

      // Column counts set only the preferred widths the form layout works with.
      w_sifraiod.setColumns(7);
      w_sifraido.setColumns(7);
      w_sifplanod.setColumns(4);
      w_sifplando.setColumns(4);
      w_sifvlaod.setColumns(7);
      w_sifvlado.setColumns(7);
      w_statusod.setColumns(3);
      w_statusdo.setColumns(3);

       // status poruke
      poruka = new JLabel("                                    ");
      poruka.setHorizontalAlignment ( JLabel.CENTER ) ;
      poruka.setForeground(Color.red);
      poruka.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));

       JPanel por = new JPanel();
       por.setLayout(new GridLayout());
       por.add(poruka);
       // 590 pixels fits inside the 600-pixel frame width set in main_1.
       por.setPreferredSize(new Dimension(590, 20));

       JButton wok = new JButton("Ok");
       JButton wcancel = new JButton(Fun.Convert("Clear"));
       JButton whelp = new JButton(Fun.Convert("Pomo}"));
       
       // Alt+O presses Ok and Alt+H presses help.
       wok.setMnemonic(KeyEvent.VK_O);
       whelp.setMnemonic(KeyEvent.VK_H);
       
    //************************************** Query panel  
	 JPanel textControlsPane = new JPanel();
	
		// Each constraint ties one edge or centre of a named component to the form or to another
		// component, so every name here must match a name passed to add below. Rows are chained
		// downward 10 pixels apart, the later inputs and checkboxes align on w_sifraiod's right
		// edge so they share one column, and the buttons are anchored to the form bottom with the
		// message panel 4 pixels above Ok.
		String[] constraints = {
		    "l_sifraiod.top=form.top+20",
		    "l_sifraiod.left=form.left+20",

		    "w_sifraiod.vcenter=l_sifraiod.vcenter",
		    "w_sifraiod.left=l_sifraiod.right+80",
		    "Csifinvod.vcenter=l_sifraiod.vcenter",
		    "Csifinvod.left=w_sifraiod.right+20",

		    "l_sifraido.top=l_sifraiod.bottom+10",
		    "l_sifraido.left=form.left+20",
			    
		    "w_sifraido.vcenter=l_sifraido.vcenter",
		    "w_sifraido.left=l_sifraido.right+80",
		    "Csifinvdo.vcenter=l_sifraido.vcenter",
		    "Csifinvdo.left=w_sifraido.right+20",
			    
		    "l_sifplanod.top=l_sifraido.bottom+10",
		    "l_sifplanod.left=form.left+20",
			    
		    "w_sifplanod.vcenter=l_sifplanod.vcenter",
		    "w_sifplanod.right=w_sifraiod.right",
		    "Csifplaod.vcenter=l_sifplanod.vcenter",
		    "Csifplaod.left=w_sifplanod.right+20",

		    "l_sifplando.top=l_sifplanod.bottom+10",
		    "l_sifplando.left=form.left+20",
			    
		    "w_sifplando.vcenter=l_sifplando.vcenter",
		    "w_sifplando.right=w_sifraiod.right",
		    "Csifplado.vcenter=l_sifplando.vcenter",
		    "Csifplado.left=w_sifplando.right+20",
			    
		    "l_sifvlaod.top=l_sifplando.bottom+10",
		    "l_sifvlaod.left=form.left+20",
			    
		    "w_sifvlaod.vcenter=l_sifvlaod.vcenter",
		    "w_sifvlaod.right=w_sifraiod.right",
		    "Cvlasnikod.vcenter=l_sifvlaod.vcenter",
		    "Cvlasnikod.left=w_sifvlaod.right+20",

		    "l_sifvlado.top=l_sifvlaod.bottom+10",
		    "l_sifvlado.left=form.left+20",
			    
		    "w_sifvlado.vcenter=l_sifvlado.vcenter",
		    "w_sifvlado.right=w_sifraiod.right",
		    "Cvlasnikdo.vcenter=l_sifvlado.vcenter",
		    "Cvlasnikdo.left=w_sifvlado.right+20",
			    
		    "lb_sifrainv.top=l_sifvlado.bottom+10",
		    "lb_sifrainv.left=form.left+20",
		     
		    "b_sifrainv.vcenter=lb_sifrainv.vcenter",
		    "b_sifrainv.right=w_sifraiod.right",
		    
		    "lb_nazinv.top=lb_sifrainv.bottom+10",
		    "lb_nazinv.left=form.left+20",
		     
		    "b_nazinv.vcenter=lb_nazinv.vcenter",
		    "b_nazinv.right=w_sifraiod.right",

		    "lb_vlasnik.top=lb_nazinv.bottom+10",
		    "lb_vlasnik.left=form.left+20",
		     
		    "b_vlasnik.vcenter=lb_vlasnik.vcenter",
		    "b_vlasnik.right=w_sifraiod.right",
		    
		    "lb_datum.top=lb_vlasnik.bottom+10",
		    "lb_datum.left=form.left+20",
		     
		    "b_datum.vcenter=lb_datum.vcenter",
		    "b_datum.right=w_sifraiod.right",
		    
		    "lb_partner.top=lb_datum.bottom+10",
		    "lb_partner.left=form.left+20",
		     
		    "b_partner.vcenter=lb_partner.vcenter",
		    "b_partner.right=w_sifraiod.right",
		    
		    "por.bottom=wok.top-4",
		    "por.hcenter=form.hcenter",

		    "wok.bottom=form.bottom-8",
		    "wok.left=form.left+200",

		    "whelp.bottom=wok.bottom",
		    "whelp.top=wok.top",
		    "whelp.left=wok.right+20",
			    
		    };

		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);

		textControlsPane.setLayout(mfm);
		textControlsPane.setPreferredSize(new Dimension(300, 300));
        // The string keys are the names the constraints refer to; a component added under a
        // different key would not be placed by them.
        textControlsPane.add("l_sifraiod", l_sifraiod);
        textControlsPane.add("w_sifraiod", w_sifraiod);
        textControlsPane.add("Csifinvod", Csifinvod);
        textControlsPane.add("l_sifraido", l_sifraido);
        textControlsPane.add("w_sifraido", w_sifraido);
        textControlsPane.add("Csifinvdo", Csifinvdo);
        textControlsPane.add("l_sifplanod", l_sifplanod);
        textControlsPane.add("w_sifplanod", w_sifplanod);
        textControlsPane.add("Csifplaod", Csifplaod);
        textControlsPane.add("l_sifplando", l_sifplando);
        textControlsPane.add("w_sifplando", w_sifplando);
        textControlsPane.add("Csifplado", Csifplado);
        textControlsPane.add("l_sifvlaod", l_sifvlaod);
        textControlsPane.add("w_sifvlaod", w_sifvlaod);
        textControlsPane.add("Cvlasnikod", Cvlasnikod);
        textControlsPane.add("l_sifvlado", l_sifvlado);
        textControlsPane.add("w_sifvlado", w_sifvlado);
        textControlsPane.add("Cvlasnikdo", Cvlasnikdo);
        textControlsPane.add("lb_sifrainv", lb_sifrainv);
        textControlsPane.add("b_sifrainv", b_sifrainv);
        textControlsPane.add("lb_nazinv", lb_nazinv);
        textControlsPane.add("b_nazinv", b_nazinv);
        textControlsPane.add("lb_vlasnik", lb_vlasnik);
        textControlsPane.add("b_vlasnik", b_vlasnik);
        textControlsPane.add("lb_datum", lb_datum); 
        textControlsPane.add("b_datum", b_datum);
        textControlsPane.add("lb_partner", lb_partner); 
        textControlsPane.add("b_partner", b_partner);
        textControlsPane.add("por", por);
        textControlsPane.add("whelp", whelp);
		textControlsPane.add("wok", wok);
		
	    // The form panel replaces the frame's default content pane, so everything on the window
	    // lives in it.
	    setContentPane(textControlsPane);

	  wok.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {

		   // The main sort always begins with company and the sub-row sort always begins with
		   // investment code, so the checkboxes only add or reorder the columns that follow.
		   String order = " t1.poduzece ";
		   String orderu = " t1.sifrai, t1.sifugo, t1.sifpart, t1.sifrad ";
		   
	       // Eighteen slots; indexes 16 and 17 are never assigned here and stay empty strings.
	       String [] par = {"","","","","","","","","","","","","","","","","",""};

	       par[0]=p_poduzece;
	       par[1]=p_nivo;
	       par[2]=p_skladiste;
	       par[3]=p_trgovina;
	       par[4]=p_godina;
	       par[5]=p_status;
	       par[6]="In10p03_1";
	       
	    try {
	       par[6]=p_operater;    
	       par[7]=w_sifraiod.getText();
	       par[8]=w_sifraido.getText();
	       par[9]=w_sifplanod.getText();
	       par[10]=w_sifplando.getText();
	       par[11]=w_sifvlaod.getText();
	       par[12]=w_sifvlado.getText();

	       // Columns are appended in this fixed order whatever order the boxes were ticked in;
	       // ticking investment code and date gives " t1.poduzece  , t1.sifrai  , t1.datpiv ".
	       if (b_sifrainv.isSelected()) {order = order + " , t1.sifrai ";}
	       if (b_nazinv.isSelected()) {order = order + " , t1.nazivi ";}
	       if (b_vlasnik.isSelected()) {order = order + " , t1.vlainv ";}
	       if (b_datum.isSelected()) {order = order + " , t1.datpiv ";}

	       w_order=order;
	       par[13]=w_order;

	       // Ticking partner sorts sub-rows by partner before the item code. w_orderf is a field
	       // that is only set here, and it is "" whenever partner is not ticked.
	       if (b_partner.isSelected()) {orderu = " t1.sifrai, t1.sifpart, t1.sifugo, t1.sifrad   "; w_orderf=" t1.sifrai, t1.sifpart, t1.redbru ";} else {w_orderf="";}
	       	   
           w_orderu=orderu;
	       par[14]=w_orderu;
	       par[15]=w_orderf;
           
	        // The report runs synchronously on the event thread, so the form stays unresponsive
	        // until main returns, and the message line is cleared only if it returns without
	        // throwing.
	        In10p03_1 myprg= new In10p03_1();
            myprg.main(par);
                
              poruka.setForeground(Color.red);;
              poruka.setText("");
           
	      }  // try za unos  
	  catch (Exception ep) {
		 // Any exception from reading the fields or running the report is printed and then shown
		 // in an error dialog with its localized message.
		 ep.printStackTrace();
		 Fun.ErrDialog(null,ep.getLocalizedMessage());
	  }
	}
	  });
	
	  wcancel.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent e) {
	    }
	  });

	  whelp.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent event) {
		      // With helpDirectory missing from the ini, the path becomes "N/A/In10p03.pdf".
		      String [] ppp ={helpDirectory + "/" + w_prghelp + ".pdf"};
		      try {
		        // A failure to open the file is only printed; no dialog is shown.
		        Fun.run(ppp);	
		        } catch(Exception e) {
		         e.printStackTrace();
		      }
		    }
		  });

  } // kraj konstruktora

/**
 * Required by the ActionListener interface; the buttons here use their own anonymous listeners
 * instead.
 */
@Override
	public void actionPerformed(ActionEvent e) {

	}

/**
 * Repeats the constructor's argument and settings reading, then builds and shows a new In10p03 as
 * the visible window; this instance keeps only a connection, which the new window's close handler
 * shuts. The same seven-entry precondition on args applies.
 */
public void main_1(String[] args) {
	
	p_poduzece = args[0] ;
    p_nivo = args[1] ;
    p_skladiste = args[2] ;
    p_trgovina = args[3] ;
    p_godina = args[4] ;
    p_status = args[5] ;
    p_operater = args[6] ;
    
	try {
	IniXml.IniXml();
	} catch(Exception ep)
	{
		ep.printStackTrace();
	}
	 	    
	helpDirectory=IniXml.opcije.get("helpDirectory", "N/A");
	databaseDirectory=IniXml.opcije.get("databaseDirectory", "N/A");
	pdfDirectory=IniXml.opcije.get("pdfDirectory", "N/A");
	acrobatpath=IniXml.opcije.get("acrobatpath", "N/A");
	
	dbDriver=IniXml.opcije.get("dbDriver", "N/A");
	dbUrl=IniXml.opcije.get("dbUrl", "N/A");
	dbUser=IniXml.opcije.get("dbUser", "N/A");
	dbPassword=IniXml.opcije.get("dbPassword", "N/A");

	sNameOfPdf=pdfDirectory + naziv_liste + ".pdf";
	
	   try {
		     String databaseDriverName = dbDriver;
		     Class.forName(databaseDriverName).newInstance();       
		     // Closing the connection the constructor opened before replacing it keeps this
		     // instance from holding two open connections.
		     if (con != null) con.close();
		     con= DriverManager.getConnection(dbUrl,dbUser,dbPassword);

		   } catch (Exception sqle) {
				   sqle.printStackTrace();
				   System.out.println(sqle.getMessage());
		  }
	
       // The close handler closes the new frame's connection and this object's connection.
       // If con is null, the exception is caught and printed.
       frame = new In10p03(args); 
       // Both closes share one try, so if the first throws, for example on a null connection, the
       // second is skipped.
       frame.addWindowListener(new WindowAdapter() {
             public void windowClosing(WindowEvent e) {
                try {
 	               ((In10p03) frame).con.close();
 	               con.close();		     
	                } catch (Exception sqle) {
		             sqle.printStackTrace();
		             System.out.println(sqle.getMessage());
	                }
		     }
          }) ;
       // 600 by 450 pixels matches the 590-pixel message panel, and Fun.center then positions the
       // frame before it is shown.
       frame.setSize(600,450); 
	   Fun.center(frame);
	   frame.setVisible(true); 
	} // main 1

/**
 * Entry point: m is never made visible; main_1 on it creates and shows the frame the user works
 * with, so two connections are opened before the form appears.
 */
public static void main(String args[]){
           
	       In10p03 m = new In10p03(args);
 		   m.main_1(args);   

} // kraj main

} // kraj klase
