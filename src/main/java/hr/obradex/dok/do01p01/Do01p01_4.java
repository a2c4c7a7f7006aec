/*
 * Builds a filter dialog with from/to bounds for organisational unit, year, document type,
 * document number and partner, plus a description substring. The constructor copies the context
 * from args[0] to args[6] and loads settings through IniXml. It then opens a short-lived
 * connection only to fetch the default document type, and lays out the fields with XmFormLayout.
 * On Ok the bounds become an SQL condition stored in the static Do01p01.sql_where. The handler
 * then calls the parent's pomrefresh and disposes the dialog.
 */
package hr.obradex.dok.do01p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tpartner_Combo;
import hr.obradex.util.Tvrdok1_Combo;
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
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.MaskFormatter;

public class Do01p01_4 extends MyJFrame implements ActionListener {

	private static final long serialVersionUID = 1L;
//	Ova klasa zove iz klase Do01p01 te na ok zove refresh.
	private NumberFormat cijeli_brojevi;

    /**
     * Base name of the help PDF, opened by the help button as helpDirectory/Do01p01_4.pdf.
     */
    String w_prghelp          	= "Do01p01_4"; // help knjiga za ovaj
    String helpDirectory		=""; // setira se iz IniXml
    String databaseDirectory	=""; // setira se iz IniXml
    String sNameOfPdf			="";
    String acrobatpath			="";
    String pdfDirectory			="";
    String dbDriver				="";
    String dbUrl				="";
    String dbUser				="";
    String dbPassword			="";
    Connection con;
    // indormacijske varijable:
    String p_poduzece		= "0";
    String p_nivo			= "0";
    String p_skladiste		= "0";
    String p_trgovina		= "0";
    String p_godina			= "0";
    String p_status			= "0";
    String p_operater		= "";
	String w_dokument_za_arhivu ="";
	int    p_sifjel			= 0;
int w_stavka=0;
int wmjezad = 0;

	String p_datumk  		= "";
	String dateFormat="dd/MM/yyyy";
	String stdateFormat="dd.MM.yyyy";
	
	JComponent p_artikal;
	JLabel poruka;
	JLabel linija;
	JLabel linija1;
	String werrmsg="";
	/**
	 * Public from/to bound fields; when Ok is pressed, each pair is read as one inclusive range on
	 * a t1 column.
	 */
	public JFormattedTextField	w_oj;
	public JFormattedTextField	w_godina;
	public JFormattedTextField	w_sifdok;
	public JFormattedTextField	w_brdok;
	public JFormattedTextField	w_sifpart;
	
	public JFormattedTextField	w_ojdo;
	public JFormattedTextField	w_godinado;
	public JFormattedTextField	w_sifdokdo;
	public JFormattedTextField	w_brdokdo;
	public JFormattedTextField	w_sifpartdo;
	
	public JFormattedTextField	w_opis;
	
	public Tvrdok1_Combo Csifdok;
	public Tpartner_Combo Csifpart;
	public Tpartner_Combo Csifpart1;
	public Tvrdok1_Combo Csifdokdo;
	public Tpartner_Combo Csifpartdo;
	public Tpartner_Combo Csifpart1do;
	
	JFrame frame;
	
	/**
	 * The Ok handler calls pomrefresh on the constructor argument prnt directly, not on this
	 * field.
	 */
	Do01p01 parent;
	/**
	 * Self reference so the anonymous Ok listener can hide and dispose the dialog.
	 */
	Do01p01_4 f1;
    int wbrojac=999;
    String w_nazart="";
    int w_broj_stavke=1;
    /**
     * Final because it is assigned once in the constructor, before its listener is attached.
     */
    final JButton wok;
    /**
     * Default document type read from the database; the constructor parses it with
     * Integer.parseInt, so it must hold an integer string or construction fails with
     * NumberFormatException.
     */
    public String w_def_dok="";
	
    public Do01p01_4(String args[],Do01p01 prnt) throws ParseException {
    	super.setTitle("Filtriranje prikaza");

		p_poduzece	= args[0];
        p_nivo		= args[1];
       	p_skladiste	= args[2];
       	p_trgovina	= args[3];
        p_godina	= args[4];
        p_status	= args[5];
        p_operater	= args[6];
		f1=this;
		parent = prnt;
		// Width 930+20 = 950, height 300; the dialog is then centred on screen.
		this.setSize(930+20, 300);
		Fun.center(this);
	// A loading failure only prints a stack trace, and construction continues.
	try {
		IniXml.IniXml();
	} catch (Exception ep){
		ep.printStackTrace();
	}

	// Each key missing from the settings yields the second argument: N/A for paths and connection
	// data, dd/MM/yyyy for dateFormat.
	helpDirectory		=IniXml.opcije.get("helpDirectory"		,"N/A");
	databaseDirectory	=IniXml.opcije.get("databaseDirectory"	,"N/A");
	pdfDirectory		=IniXml.opcije.get("pdfDirectory"		,"N/A");
	acrobatpath			=IniXml.opcije.get("acrobatpath"		,"N/A");
	dbDriver			=IniXml.opcije.get("dbDriver"			,"N/A"); 
	dbUrl				=IniXml.opcije.get("dbUrl"				,"N/A"); 
	dbUser				=IniXml.opcije.get("dbUser"				,"N/A");
	dbPassword			=IniXml.opcije.get("dbPassword"			,"N/A");
	dateFormat			=IniXml.opcije.get("dateFormat"			,"dd/MM/yyyy");
	
	// The connection exists only to read the default document type and is closed right after. If
	// loading the driver or connecting fails, con stays null and the error is only printed.
	try {
	// Otvaranje konekcije:	
		String databaseDriverName = dbDriver;		
		Class.forName(databaseDriverName).newInstance();		
		con=DriverManager.getConnection(dbUrl,dbUser,dbPassword);
	} catch (Exception sqle) {
		sqle.printStackTrace();		
		System.out.println(sqle.getMessage());
	};
	
	// Any exception from the lookup is swallowed, leaving w_def_dok as it was.
	try {
	    w_def_dok=Fun.GetCheck(con,p_poduzece,"Do01p01","SIFDOK");
	} catch (Exception e) {
	
	}
	try {
	    if (con!=null) con.close();
	} catch (Exception e) {
	
	}

//	Definiranje varijabli:		
		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);
		
        // None of these patterns has a grouping separator, so values show and parse as plain
        // digits.
        DecimalFormat f_oj		        = new DecimalFormat("###0");
        DecimalFormat f_godina	        = new DecimalFormat("###0");
        DecimalFormat f_sifdok	        = new DecimalFormat("###0");
        DecimalFormat f_brdok	        = new DecimalFormat("########0");
        DecimalFormat f_sifpart	        = new DecimalFormat("#####0");
    	// Each * in a MaskFormatter accepts any character, so the field holds at most as many
    	// characters as there are asterisks. Unused positions are padded, which is why the Ok
    	// handler trims the text.
    	MaskFormatter f_opis 			= new MaskFormatter("****************************************************************************************************"); 	
        w_opis 				= new JFormattedTextField(f_opis);
        w_opis.setValue(new String(""));
        w_opis.setHorizontalAlignment(JTextField.LEFT);
        JLabel l_opis 			= new JLabel(Fun.Convert("Tekst iz opisa"));
        w_opis.setToolTipText(Fun.Convert("Dio teksta koji tražimo u opisu"));
        w_opis.setColumns(30);
        
        w_oj 				= new JFormattedTextField(f_oj);
        w_oj.setValue(new Integer(0));
        w_oj.setHorizontalAlignment(JTextField.RIGHT);
        JLabel l_oj 			= new JLabel(Fun.Convert("Oj od"));
        w_oj.setToolTipText(Fun.Convert("Oj za koju unosimo "));
        w_oj.setColumns(4);
        Csifpart   			= new Tpartner_Combo(w_oj,15,p_poduzece);

        w_ojdo 				= new JFormattedTextField(f_oj);
        // Each upper bound starts at a large value (9999, 999, 99999999, 999999) while the lower
        // bounds start at 0, so an untouched pair does not narrow the range.
        w_ojdo.setValue(new Integer(9999));
        w_ojdo.setHorizontalAlignment(JTextField.RIGHT);
        JLabel l_ojdo 			= new JLabel(Fun.Convert("do"));
        w_ojdo.setToolTipText(Fun.Convert("Oj za koju unosimo "));
        w_ojdo.setColumns(4);
        Csifpartdo   			= new Tpartner_Combo(w_ojdo,15,p_poduzece);
        
        w_godina 			= new JFormattedTextField(f_godina);
        // Both year bounds default to the year passed in args[4], so by default only that year
        // matches. new Integer(String) throws NumberFormatException if the text is not an integer.
        w_godina.setValue(new Integer(p_godina));
        w_godina.setHorizontalAlignment(JTextField.RIGHT);
        JLabel l_godina 		= new JLabel(Fun.Convert("Godina od"));
        w_godina.setToolTipText(Fun.Convert("Godina za koju radimo"));
        w_godina.setColumns(4);
        
        w_godinado 			= new JFormattedTextField(f_godina);
        w_godinado.setValue(new Integer(p_godina));
        w_godinado.setHorizontalAlignment(JTextField.RIGHT);
        JLabel l_godinado 		= new JLabel(Fun.Convert("do"));
        w_godinado.setToolTipText(Fun.Convert("Godina za koju radimo"));
        w_godinado.setColumns(4);
        
        
        w_sifdok 			= new JFormattedTextField(f_sifdok);
        w_sifdok.setValue(new Integer(0));
        w_sifdok.setHorizontalAlignment(JTextField.RIGHT);
        JLabel l_sifdok 		= new JLabel(Fun.Convert("Vrsta dokumenta od"));
        w_sifdok.setToolTipText(Fun.Convert("Vrsta dokumenta"));
        w_sifdok.setColumns(4);
        Csifdok			= new Tvrdok1_Combo(w_sifdok,40,p_poduzece);
        // Replaces the 0 set above with the database default as the lower type bound.
        w_sifdok.setValue(new Integer(Integer.parseInt(w_def_dok)));

        w_sifdokdo 			= new JFormattedTextField(f_sifdok);
        w_sifdokdo.setValue(new Integer(999));
        w_sifdokdo.setHorizontalAlignment(JTextField.RIGHT);
        JLabel l_sifdokdo 		= new JLabel(Fun.Convert("do"));
        w_sifdokdo.setToolTipText(Fun.Convert("Vrsta dokumenta"));
        w_sifdokdo.setColumns(4);
        Csifdokdo			= new Tvrdok1_Combo(w_sifdokdo,40,p_poduzece);
        // A non-zero default narrows the type range to that single value; for example, default 5
        // gives 5..5. With 0 the range stays 0..999.
        if (Integer.parseInt(w_def_dok)!=0) {
        	w_sifdokdo.setValue(new Integer(Integer.parseInt(w_def_dok)));
        }
        
        w_brdok 			= new JFormattedTextField(f_brdok);
        w_brdok.setValue(new Integer(0));
        w_brdok.setHorizontalAlignment(JTextField.RIGHT);
        JLabel l_brdok 			= new JLabel(Fun.Convert("Broj dokumenta od"));
        w_brdok.setToolTipText(Fun.Convert("Broj dokumenta"));
        w_brdok.setColumns(6);
        
        w_brdokdo 			= new JFormattedTextField(f_brdok);
        w_brdokdo.setValue(new Integer(99999999));
        w_brdokdo.setHorizontalAlignment(JTextField.RIGHT);
        JLabel l_brdokdo 			= new JLabel(Fun.Convert("do"));
        w_brdokdo.setToolTipText(Fun.Convert("Broj dokumenta"));
        w_brdokdo.setColumns(6);

        w_sifpart 			= new JFormattedTextField(f_sifpart);
        w_sifpart.setValue(new Integer(0));
        w_sifpart.setHorizontalAlignment(JTextField.RIGHT);
        JLabel l_sifpart 		= new JLabel(Fun.Convert("Partner od"));
        w_sifpart.setToolTipText(Fun.Convert("Partner čiji je dokument "));
        w_sifpart.setColumns(4);
        Csifpart1				= new Tpartner_Combo(w_sifpart,15,p_poduzece);

        w_sifpartdo 			= new JFormattedTextField(f_sifpart);
        w_sifpartdo.setValue(new Integer(999999));
        w_sifpartdo.setHorizontalAlignment(JTextField.RIGHT);
        JLabel l_sifpartdo 		= new JLabel(Fun.Convert("do"));
        w_sifpartdo.setToolTipText(Fun.Convert("Partner čiji je dokument "));
        w_sifpartdo.setColumns(4);
        Csifpart1do				= new Tpartner_Combo(w_sifpartdo,15,p_poduzece);
        
	    poruka = new JLabel(" ");
	    poruka.setHorizontalAlignment(JTextField.CENTER);
	    poruka.setForeground(Color.green.darker());

	    linija = new JLabel("_____________________________________________________________________________________________");
	    linija.setHorizontalAlignment(JTextField.CENTER);
	    linija.setForeground(Color.black.darker());

	    linija1 = new JLabel("_____________________________________________________________________________________________");
	    linija1.setHorizontalAlignment(JTextField.CENTER);
	    linija1.setForeground(Color.black.darker());

// Početak radnog Pannela:        
        JPanel textControlsPane = new JPanel();
        
        wok = new JButton("Ok");
        wok.setMnemonic(KeyEvent.VK_O);

        JButton whelp = new JButton (Fun.Convert("Pomo}"));
        whelp.setMnemonic(KeyEvent.VK_H);

        wok.addActionListener( new ActionListener() {   
        public void actionPerformed(ActionEvent e) { 
        String [] par = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""};

	    par[0] = p_poduzece;
	    par[1] = p_nivo;
	    par[2] = p_skladiste;
	    par[3] = p_trgovina;
	    par[4] = p_godina;
	    par[5] = p_status;
	    par[6] = "Do01p01_4";
	    par[6] = p_operater;
	    par[7] = "";
	    // Each Ok press starts by clearing the message label and switching it to red.
	    poruka.setForeground(Color.red);
	    poruka.setText(Fun.Convert(""));

		try {
			// The shared filter is cleared first; if building fails below, it stays empty and
			// pomrefresh is not called.
			Do01p01.sql_where="";
			// Every bound is committed and taken from the field's parsed numeric value; text that
			// does not parse throws inside the try and is silently ignored, leaving the dialog
			// open.
			JFormattedTextField[] polja = {w_oj, w_ojdo, w_godina, w_godinado, w_sifdok,
					w_sifdokdo, w_brdok, w_brdokdo, w_sifpart, w_sifpartdo};
			for (int i = 0; i < polja.length; i++) {
				// commitEdit is needed because getValue returns the last committed value. Without
				// it, digits typed into the field that still has focus would be ignored.
				polja[i].commitEdit();
			}
			// Every clause begins with " and ", so the fragment forms valid SQL only when appended
			// after an existing condition on alias t1. Bounds are inclusive: oj bounds 0 and 9999
			// give t1.oj >= 0 and t1.oj <= 9999.
			String pom_where=" and t1.oj      >= "+((Number) w_oj.getValue()).longValue()
				            +" and t1.oj     <= "+((Number) w_ojdo.getValue()).longValue()
				            +" and t1.godina  >= "+((Number) w_godina.getValue()).longValue()
				            +" and t1.godina <= "+((Number) w_godinado.getValue()).longValue()
				            +" and t1.sifdok  >= "+((Number) w_sifdok.getValue()).longValue()
				            +" and t1.sifdok <= "+((Number) w_sifdokdo.getValue()).longValue()
				            +" and t1.brdok   >= "+((Number) w_brdok.getValue()).longValue()
				            +" and t1.brdok  <= "+((Number) w_brdokdo.getValue()).longValue()
				            +" and t1.sifpart >= "+((Number) w_sifpart.getValue()).longValue()
				            +" and t1.sifpart<= "+((Number) w_sifpartdo.getValue()).longValue();
			// Trimming removes the mask padding. An empty description adds no clause; otherwise
			// the match is a case-insensitive contains test, with upper applied to the column and
			// toUpperCase to the text.
			if (w_opis.getText().trim().compareTo("")!=0 ) {
				// apostrofi se udvostručuju da tekst ostane unutar SQL literala
				pom_where=pom_where+" and upper(t1.opis)  like '%"+w_opis.getText().trim().toUpperCase().replace("'", "''")+"%' ";
			}
			// Assigned only after the whole fragment has been built.
			Do01p01.sql_where=pom_where;
			// If prnt is null this throws; the exception is swallowed and the dialog stays open.
			prnt.pomrefresh();
			// Hiding then disposing releases the dialog's native window resources.
			f1.setVisible(false); 
			f1.dispose();
		    
	       	} catch (Exception e2) {}
	    }
	    });

        // Opens the help PDF by passing Fun.run a one-element array with the built path; errors
        // are only printed.
        whelp.addActionListener( new ActionListener() {   
        public void actionPerformed(ActionEvent event) { 
		String [] ppp={helpDirectory+"/"+w_prghelp+".pdf"} ;
		try {
			Fun.run(ppp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	    }
	    });

	    // Holds the status label at a preferred 590x20; the constraints place it centred just
	    // above the Ok button.
	    JPanel por = new JPanel();
	    por.setLayout(new GridLayout());
	    por.add(poruka);
	    por.setPreferredSize(new Dimension(590, 20));

		// Rows are chained by top=previous.bottom+10, with the from column at left+20/170/270 and
		// the to column at left+530/570/650. The buttons sit at the bottom of the form.
		String[] constraints = { 
				 "l_oj.top=form.top+30","l_oj.left=form.left+20"
				 ,  "w_oj.top=l_oj.top","w_oj.left=form.left+170"
				 ,"Csifpart.top=l_oj.top","Csifpart.left=form.left+270"

				 ,  "l_ojdo.top=l_oj.top","l_ojdo.left=form.left+530"
				 ,  "w_ojdo.top=l_ojdo.top","w_ojdo.left=form.left+570"
				 ,"Csifpartdo.top=l_ojdo.top","Csifpartdo.left=form.left+650"
				 
				 , "l_godina.top=l_oj.bottom+10","l_godina.left=form.left+20"
				 , "w_godina.top=l_godina.top","w_godina.left=form.left+170"

				 , "l_godinado.top=l_oj.bottom+10","l_godinado.left=form.left+530"
				 , "w_godinado.top=l_godina.top","w_godinado.left=form.left+570"
				 
				 , "l_sifdok.top=l_godina.bottom+10","l_sifdok.left=form.left+20"
				 , "w_sifdok.top=l_sifdok.top","w_sifdok.left=form.left+170"
				 ,"Csifdok.top=l_sifdok.top","Csifdok.left=form.left+270"

				 , "l_sifdokdo.top=l_godina.bottom+10","l_sifdokdo.left=form.left+530"
				 , "w_sifdokdo.top=l_sifdok.top","w_sifdokdo.left=form.left+570"
				 ,"Csifdokdo.top=l_sifdok.top","Csifdokdo.left=form.left+650"
				 
				 , "l_brdok.top=l_sifdok.bottom+10","l_brdok.left=form.left+20"
				 , "w_brdok.top=l_brdok.top","w_brdok.left=form.left+170"

				 , "l_brdokdo.top=l_sifdok.bottom+10","l_brdokdo.left=form.left+530"
				 , "w_brdokdo.top=l_brdok.top","w_brdokdo.left=form.left+570"
				 
				 , "l_sifpart.top=l_brdok.bottom+10","l_sifpart.left=form.left+20"
				 , "w_sifpart.top=l_sifpart.top","w_sifpart.left=form.left+170"
				 ,"Csifpart1.top=l_sifpart.top","Csifpart1.left=form.left+270"

				 , "l_sifpartdo.top=l_brdok.bottom+10","l_sifpartdo.left=form.left+530"
				 , "w_sifpartdo.top=l_sifpart.top","w_sifpartdo.left=form.left+570"
				 ,"Csifpart1do.top=l_sifpart.top","Csifpart1do.left=form.left+650"

				 , "l_opis.top=l_sifpart.bottom+10","l_opis.left=form.left+20"
				 , "w_opis.top=l_opis.top","w_opis.left=form.left+170"

				 , "por.bottom=wok.top-4","por.hcenter=form.hcenter"
                 , "wok.bottom=form.bottom-8","wok.left=form.left+170"
                 , "whelp.bottom=form.bottom-8","whelp.left=wok.right+10"
               };

	    
		XmFormLayout mfm = new XmFormLayout(constraints);
		mfm.setDebug(false);
		textControlsPane.setLayout(mfm);
	    
		textControlsPane.setPreferredSize(new Dimension(300, 300));

	    // Each name passed to add reaches the layout through addLayoutComponent and must match a
	    // name used in the constraint strings.
	    textControlsPane.add("l_oj"	,l_oj);
	    textControlsPane.add("w_oj"	,w_oj);
	    textControlsPane.add("Csifpart"	,Csifpart);
	    textControlsPane.add("l_ojdo",l_ojdo);
	    textControlsPane.add("w_ojdo",w_ojdo);
	    textControlsPane.add("Csifpartdo"	,Csifpartdo);

	    textControlsPane.add("l_godina"	,l_godina);
	    textControlsPane.add("w_godina"	,w_godina);
	    textControlsPane.add("l_godinado"	,l_godinado);
	    textControlsPane.add("w_godinado"	,w_godinado);

	    textControlsPane.add("l_sifdok"	,l_sifdok);
	    textControlsPane.add("w_sifdok"	,w_sifdok);
	    textControlsPane.add("Csifdok"	,Csifdok);
	    textControlsPane.add("l_sifdokdo"	,l_sifdokdo);
	    textControlsPane.add("w_sifdokdo"	,w_sifdokdo);
	    textControlsPane.add("Csifdokdo"	,Csifdokdo);

	    textControlsPane.add("l_brdok"	,l_brdok);
	    textControlsPane.add("w_brdok"	,w_brdok);
	    textControlsPane.add("l_brdokdo"	,l_brdokdo);
	    textControlsPane.add("w_brdokdo"	,w_brdokdo);

	    textControlsPane.add("l_sifpart"	,l_sifpart);
	    textControlsPane.add("w_sifpart"	,w_sifpart);
	    textControlsPane.add("Csifpart1"	,Csifpart1);
	    textControlsPane.add("l_sifpartdo"	,l_sifpartdo);
	    textControlsPane.add("w_sifpartdo"	,w_sifpartdo);
	    textControlsPane.add("Csifpart1do"	,Csifpart1do);

	    textControlsPane.add("l_opis"	,l_opis);
	    textControlsPane.add("w_opis"	,w_opis);
	    
	    textControlsPane.add("por",por);
	    textControlsPane.add("whelp",whelp);
	    textControlsPane.add("wok",wok);
	    setContentPane(textControlsPane);
    }    
    /**
     * The buttons use their own anonymous listeners, so this interface method does nothing.
     */
    public void actionPerformed(ActionEvent e) {
	}

   /**
    * Builds a fresh dialog for the given args and parent and shows it; the attached windowClosing
    * handler adds no behaviour.
    */
   private void main_1(String args[],Do01p01 prnt) throws ParseException {
	   	frame = new Do01p01_4(args,prnt);
	   	
		frame.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {		
			}			
		});
		frame.setVisible(true);
	}

	/**
	 * m is only used to call main_1, which constructs and shows a second dialog. Each construction
	 * opens and closes its own database connection.
	 */
	public static void main( String args[],Do01p01 prnt) throws ParseException {	

    	Do01p01_4 m = new Do01p01_4(args,prnt);
    	m.main_1(args,prnt);
	}
	
}
