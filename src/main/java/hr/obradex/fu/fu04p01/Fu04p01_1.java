/*
 * Shows a Swing form that adds one article record (or article/service record) to table TFARTIKLI,
 * for the company and store passed in the argument array. The constructor reads its settings from
 * IniXml.opcije, opens a JDBC connection, builds the fields and lays them out with XmFormLayout,
 * and then wires the OK and help buttons. Pressing OK first runs ctrl_unos, whose duplicate check
 * queries the same table. It then runs ins_data inside a manual transaction that is committed or
 * rolled back, and afterwards asks the parent Fu04p01 to refresh. After a successful insert the
 * inputs become read-only and OK is disabled, so one opened form adds at most one record.
 */
package hr.obradex.fu.fu04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyDouble;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Torgjed_Combo;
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
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.text.MaskFormatter;

public class Fu04p01_1 extends MyJFrame implements ActionListener 
{

//
//   Dodavanje zapisa
//
// definicije argumenata
//  args[0] = String  Poduzece
//  args[1] = String  Nivo
//  args[2] = String  Skladiste
//  args[3] = String  Trgovina
//  args[4] = String  Godina
//  args[5] = String  Status
//  args[7] = String  Tip (FD = artikli / usluge)
//  =================================================
//
	private NumberFormat cijeli_brojevi;
	/**
	 * Names the PDF that the help button opens, built as helpDirectory + "/" + w_prghelp + ".pdf".
	 */
	String w_prghelp="Fu04p01_1";
	String helpDirectory="";
	String databaseDirectory="";
	 
	String sNameOfPdf="";
	String acrobatpath="";
	String pdfDirectory ="";
	/**
	 * The connection settings are filled from IniXml.opcije in the constructor. They fall back to
	 * "N/A" when a key is absent, and then loading the driver or connecting fails.
	 */
	String dbDriver ="";
	String dbUrl ="";
	String dbUser ="";
	String dbPassword ="";
	/**
	 * Stays null when loading the driver or connecting fails. The OK handler checks for this
	 * before any database work, and the window-closing handler closes it.
	 */
	Connection con;

	String dateFormat="";

	/**
	 * These are copied from args[0] to args[5] in the constructor. Only p_poduzece and p_trgovina
	 * reach SQL, as the PODUZECE and OJ columns, and both must parse as int or the lookup and the
	 * insert fail.
	 */
	String p_poduzece =  "0";  
	String p_nivo        =  "0";
	String p_skladiste   =  "0";
	String p_trgovina    =  "0";
	String p_godina      =  "0";
	String p_status      =  "0";
	String p_operater    =  "";

	int p_sifpart=0;
	
	/**
	 * Holds args[7]. The value "FD" changes the window title and sets the proposed tax to 0
	 * instead of a rate chosen by date.
	 */
	String w_tip="";              // artikl/usluga
	 


	// deklaracije
	// =========== text polja ============

	 
	JLabel poruka;       // poruka
	String werrmsg="";     // poruka u okviru

	// Etikete i tekst polja s forme
		JFormattedTextField w_sifart;    // Šifra artikla
		JFormattedTextField w_nazart;    // Naziv artikla
		JFormattedTextField w_jm;    // Jedinica mjere
		JFormattedTextField w_cijena;    // Cijena
		JFormattedTextField w_cijenaz;    // Zimska cijena
		JFormattedTextField w_cijenal;    // Ljetna cijena
		JFormattedTextField w_porez;    // Porez
		JFormattedTextField w_rj;    // Radna jedinica

		/**
		 * Disabled by protect_all_input_fields after a successful insert, which ends input on this
		 * form.
		 */
		JButton wok;

	/**
	 * The same object as this, used to attach the window listener from inside the constructor.
	 */
	Fu04p01_1  f1;           // ova forma   
	/**
	 * Receives pomrefresh calls after every OK press that passes validation.
	 */
	Fu04p01  parent = null;
		
	/**
	 * Constructed with w_rj and placed just to the right of it in the layout.
	 */
	public Torgjed_Combo Corgjed;     // combo org.jed.



	// konstruktor
	public Fu04p01_1 ( String args[], Fu04p01 prnt  ) throws ParseException 
 	{
		// 1. korak:
		//
		// dohvat vrijednosti iz argumenata prozivanja
		//
       	super.setTitle( (args[7].compareTo("FD")!=0   ?  "Unos artikala"  :  "Unos artikala / usluga" ));

		parent = prnt;
		
		f1 = this;

		setSize(750, 300);

		
		Fun.center(this);  // pozicioniramo formu na centralnu poziciju
		
           p_poduzece =  args[0];   // poduzece  
           p_nivo        =  args[1];
           p_skladiste   =  args[2];
           p_trgovina    =  args[3];
           p_godina      =  args[4];
           p_status      =  args[5];

		   // Reading args[7] requires at least eight elements in args, even though args[6] is
		   // never read.
		   w_tip         = args[7]; 		
		   
		   

		try{	
  		    // A failure here is only printed and construction continues, so the lookups below run
  		    // anyway.
  		    IniXml.IniXml();           
		  } catch (Exception ep) {ep.printStackTrace();   }				
		
		helpDirectory = IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");

		pdfDirectory = IniXml.opcije.get("pdfDirectory", "N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath", "N/A");
		dbDriver = IniXml.opcije.get("dbDriver", "N/A");
		dbUrl = IniXml.opcije.get("dbUrl", "N/A");
		dbUser = IniXml.opcije.get("dbUser", "N/A");
		dbPassword = IniXml.opcije.get("dbPassword", "N/A");

		dateFormat = IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		
		
		// definicija konekcije
	  try
	  {
		  String databaseDriverName = dbDriver;

		  // If the driver or connection fails, con stays null and the form still opens; the OK
		  // button then only reports the missing connection.
		  Class.forName(databaseDriverName).newInstance();
		  con= DriverManager.getConnection(dbUrl, dbUser, dbPassword);
	  }
	  catch(Exception sqle)
	  {
	      sqle.printStackTrace();
	      System.out.println(sqle.getMessage());
	  }

	    
		cijeli_brojevi =  NumberFormat.getIntegerInstance(); // grouping = false
		// With grouping off, the code field holds plain digits, so the length check in ctrl_unos
		// counts digits only; for example 1234567 shows as seven characters and is rejected.
		cijeli_brojevi.setGroupingUsed(false);
	 

		// Each '*' in a MaskFormatter accepts any character, so the unit of measure has exactly
		// three positions. Unfilled positions show the placeholder space, which the trim check in
		// ctrl_unos treats as empty.
		MaskFormatter naziv3= new MaskFormatter("***");

        // Always shows six decimal places, so a price of 12.5 displays as 12.500000.
        DecimalFormat fiznos=new DecimalFormat("#####0.000000");
		// A whole-number pattern with no decimal part, used for the unit code.
		DecimalFormat frj=new DecimalFormat("#####");
		fiznos.setGroupingUsed(true);
	  

	  // 3. Definicija polja 
	  	 
		w_sifart     = new JFormattedTextField(cijeli_brojevi);
		w_nazart     = new JFormattedTextField();
		w_jm         = new JFormattedTextField(naziv3);
		
		w_cijena    = new JFormattedTextField(fiznos);
		w_cijenaz   = new JFormattedTextField(fiznos);
		w_cijenal   = new JFormattedTextField(fiznos);
		w_porez     = new JFormattedTextField(fiznos);
		w_rj        = new JFormattedTextField(frj);

		Corgjed    = new Torgjed_Combo(w_rj, 15, p_poduzece,50);
	 
		  
		  
		// init. formatted polja
 	   
		w_sifart.setValue(new Integer(0));   
		w_nazart.setValue(new String(""));
		w_jm.setValue(new String(""));
		
		w_cijena.setValue(new Integer(0)); 
		w_cijenaz.setValue(new Integer(0)); 
		w_cijenal.setValue(new Integer(0)); 
		// For types other than FD the tax field gets a proposed rate based on today's date; for FD
		// the proposal is 0.
		if (w_tip.compareTo("FD")!=0)
		{	// predložena stopa poreza ovisno o današnjem datumu
	          // GregorianCalendar months count from zero, so 7 and 2 here mean the eighth and
	          // third months, and both cutoffs fall at local midnight.
	          GregorianCalendar gc = new GregorianCalendar( 2009,  7,  1);
			   Date date_harac = new Date();
			   date_harac.setTime(gc.getTimeInMillis());
			   Date danas = new Date();
		          gc = new GregorianCalendar( 2012,  2,  1);
			   Date date_red_harac = new Date();
			   date_red_harac.setTime(gc.getTimeInMillis() );
			   // Both tests use > 0, so a moment exactly at a cutoff counts as before it. After
			   // the later cutoff the proposal is 25, between the two cutoffs it is 23, and
			   // otherwise it is 22.
			   if (danas.compareTo(date_harac)>0)
			   {
				   if (danas.compareTo(date_red_harac)>0) w_porez.setValue(new Double(25));
				   else w_porez.setValue(new Double(23));
			   }
			   else w_porez.setValue(new Double(22));
		} else w_porez.setValue(new Double(0));
		w_rj.setValue(new Integer(0)); 
		
	
	
	  // etikete

		JLabel l_sifart        = new JLabel("Šifra artikla"); 
		JLabel l_nazart        = new JLabel("Naziv artikla");
		JLabel l_jm            = new JLabel("Jedinica mjere");
		JLabel l_cijena        = new JLabel("Cijena");
		JLabel l_cijenaz       = new JLabel("Zimska cijena");
		JLabel l_cijenal       = new JLabel("Ljetna cijena");
		JLabel l_porez         = new JLabel("Porez");
		JLabel l_posto         = new JLabel("%");
		JLabel l_rj            = new JLabel("RJ");


		// Links each label to its field, so a label's mnemonic or an accessibility tool leads to
		// the right input.
		l_sifart .setLabelFor(w_sifart);
		l_nazart .setLabelFor(w_nazart);
		l_jm.setLabelFor(w_jm);
		l_cijena.setLabelFor(w_cijena);
		l_cijenaz.setLabelFor(w_cijenaz);
		l_cijenal.setLabelFor(w_cijenal);
		l_porez.setLabelFor(w_porez);
		l_rj.setLabelFor(w_rj);
		
		
		w_sifart        .setToolTipText("[ifra artikla");
		w_nazart        .setToolTipText("Naziv artikla");
		w_jm            .setToolTipText("Jedinica mjere");
		w_cijena.setToolTipText("Cijena");		
		w_cijenaz       .setToolTipText("Zimska cijena");
		w_cijenal       .setToolTipText("Ljetna cijena");
		w_porez.setToolTipText("Porez");
		w_rj    .setToolTipText("Radna jedinica");;
		
	
		// setColumns only sets the preferred width and does not limit input, so ctrl_unos enforces
		// the length limits instead.
		w_sifart        .setColumns(5);
		w_nazart        .setColumns(40);
		w_jm            .setColumns(3);
		w_cijena.setColumns(6);
		w_cijenaz       .setColumns(6);
		w_cijenal       .setColumns(6);
		w_porez.setColumns(4);
		w_rj    .setColumns(4);
		
	
	
		// message label
		poruka = new JLabel(" ");
	    poruka.setHorizontalAlignment(SwingConstants.CENTER);
	    poruka.setForeground(Color.green.darker());  
	
	    // ok button
		JPanel textControlsPane = new JPanel();

		wok = new JButton("OK");
		JButton whelp = new JButton (Fun.Convert("Pomo}"));
		wok.setMnemonic(KeyEvent.VK_O); //alt-O
		whelp.setMnemonic(KeyEvent.VK_H); //alt-H

		 
		wok.addActionListener(new ActionListener() 
				{  
					public void actionPerformed(ActionEvent e) 
					{
						// Clears the message first, so an old validation or success message does
						// not remain after a new attempt.
						poruka.setText(" ");
						if (con == null) { Fun.ErrDialog(null, "Nema veze s bazom podataka"); return; }
						
						if (ctrl_unos())
						{
							try {
								// With auto-commit off, the insert becomes part of a transaction
								// that is ended either by the commit below or by the rollback in
								// the catch.
								con.setAutoCommit(false);
								// ins_data catches every exception itself and returns false; a
								// failed insert is turned into an exception so that the catch
								// below rolls back and shows the error.
								if (!ins_data()) throw new SQLException("Podaci nisu dodani");
								con.commit();
								}
							catch (Exception sqle)
							{
								// Rollback and restoring auto-commit share one try, so if the
								// rollback throws, the error dialog is skipped and auto-commit is
								// restored by the statement after this block.
								try { con.rollback(); con.setAutoCommit(true);
								      System.out.println("rollback u prg Fu04p01_1 zbog ");
	    
								Fun.ErrDialog(null, sqle.getLocalizedMessage());
									
								} catch ( Exception err1) {}
							}
							// Runs on both the success and the failure path, leaving the
							// connection in auto-commit mode for the duplicate-check query on the
							// next press.
							try { con.setAutoCommit(true); } catch ( Exception err1) {}
							 // The parent is refreshed whenever validation passed, whether the
							 // insert succeeded or failed.
							 parent.pomrefresh();
							 parent.pomrefresh();
						};

					}  // actionPerformed
				} );	  
		

		 
		 
		whelp.addActionListener(new ActionListener() {
			   
			    public void actionPerformed(ActionEvent event) {
		 
					 String[] ppp = { helpDirectory + "/" + w_prghelp +".pdf" };

				    try{
					  Fun.run(ppp);          
			      } catch ( Exception err1) {err1.printStackTrace();}

			    }
		
			  });
		
		
		


		// Closes the connection when the window is closed; if there is no connection, the
		// resulting exception is only printed.
		f1.addWindowListener(new java.awt.event.WindowAdapter() {
	        public void windowClosing(WindowEvent e) {
	         
	           try {
				        con.close();
					} catch (Exception sqle)
					{
						sqle.printStackTrace();
					    System.out.println(sqle.getMessage());
					}
	        }
	    });  
		 
 
		
		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		// A fixed preferred width keeps the message row the same size whatever text it shows.
		por.setPreferredSize(new Dimension(590,20));

	 
		// Each constraint refers to components by the names they are added under below. Every
		// input's left edge follows w_jm.left, which sits 16 pixels right of the unit label, so
		// all inputs share one column. The winter and summer prices share the price row, the
		// message panel sits 4 pixels above OK, and help sits to the right of OK.
		String[] constraints = 
			{ "l_sifart.top=form.top+30",  
			  "l_sifart.left=form.left+60",
			  "w_sifart.left=w_jm.left",        // poravnato s poljem jedinice mjere
			  "w_sifart.vcenter=l_sifart.vcenter",
			   

			  "l_nazart.top=l_sifart.bottom+10",    // Naziv artikla
			  "l_nazart.left=l_sifart.left",
			  "w_nazart.left=w_jm.left",         
			  "w_nazart.vcenter=l_nazart.vcenter", 	
			  
			  "l_jm.top=l_nazart.bottom+10",    // Jedinica mjere
			  "l_jm.left=l_nazart.left",
			  "w_jm.left=l_jm.right+16",    
			  "w_jm.vcenter=l_jm.vcenter", 
			  
			  "l_cijena.top=l_jm.bottom+10",    // Cijena
			  "l_cijena.left=l_jm.left",
			  "w_cijena.left=w_jm.left",        // poravnato s poljem jedinice mjere
			  "w_cijena.vcenter=l_cijena.vcenter",
			  
			  "l_cijenaz.top=l_jm.bottom+10", 
			  "l_cijenaz.left=w_cijena.right+30",
			  "w_cijenaz.left=l_cijenaz.right+16",
			  "w_cijenaz.vcenter=l_cijena.vcenter",
			  
			  "l_cijenal.top=l_jm.bottom+10", 
			  "l_cijenal.left=w_cijenaz.right+30",
			  "w_cijenal.left=l_cijenal.right+16",
			  "w_cijenal.vcenter=l_cijena.vcenter",
			  
			  "l_porez.top=l_cijena.bottom+10", 
			  "l_porez.left=l_cijena.left",
			  "w_porez.left=w_jm.left",
			  "w_porez.vcenter=l_porez.vcenter",
			  "l_posto.left=w_porez.right+8",
			  "l_posto.vcenter=l_porez.vcenter",

			  "l_rj.top=l_porez.bottom+10", 
			  "l_rj.left=l_porez.left",
			  "w_rj.left=w_jm.left",
			  "w_rj.vcenter=l_rj.vcenter",
			  "Corgjed.top=w_rj.top",
			  "Corgjed.left=w_rj.right+10",
			  "Corgjed.right=w_nazart.right",


			  
			  "por.bottom=wok.top-4",
			  "por.hcenter=form.hcenter",
			  
			  "wok.bottom=form.bottom-8",
			  "wok.right=form.hcenter-20",
  
			  "whelp.bottom=wok.bottom",
			  "whelp.top=wok.top",
			  "whelp.left=wok.right+10"

			  
        	};                              
		    XmFormLayout mfm = new XmFormLayout(constraints); 
			textControlsPane.setLayout(mfm);
			textControlsPane.setPreferredSize(new Dimension(300,300));
	 
			// These names must match the ones used in the constraints, or the layout cannot place
			// the component.
			textControlsPane.add("l_sifart", l_sifart);
			textControlsPane.add("w_sifart", w_sifart);
			textControlsPane.add("l_nazart",   l_nazart);
			textControlsPane.add("w_nazart",   w_nazart);
			textControlsPane.add("l_jm", l_jm);
			textControlsPane.add("w_jm", w_jm);
			textControlsPane.add("l_cijena", l_cijena);
			textControlsPane.add("w_cijena", w_cijena);
			textControlsPane.add("l_cijenaz", l_cijenaz);
			textControlsPane.add("w_cijenaz", w_cijenaz);
			textControlsPane.add("l_cijenal", l_cijenal);
			textControlsPane.add("w_cijenal", w_cijenal);
			textControlsPane.add("l_porez", l_porez);
			textControlsPane.add("w_porez", w_porez);
			textControlsPane.add("l_posto", l_posto);
			textControlsPane.add("l_rj", l_rj);
			textControlsPane.add("w_rj", w_rj);
			textControlsPane.add("Corgjed", Corgjed);
			
			textControlsPane.add("por", por);
			  
			textControlsPane.add("whelp", whelp);
			textControlsPane.add("wok", wok);
			
		    setContentPane(textControlsPane);
			
		    
 
	}  // konstruktor
	
		
	  public void actionPerformed(ActionEvent e) 
	    {
		 }

		/**
		 * Makes every input read-only and disables OK, so the saved values stay visible but cannot
		 * be sent again. It is called from ins_data only after a successful insert, and it always
		 * returns true.
		 */
		private boolean protect_all_input_fields()
		{
		
			w_sifart.setEditable(false);
			w_nazart.setEditable(false);
			w_jm    .setEditable(false);
			w_cijena.setEditable(false);
			w_cijenaz.setEditable(false);
			w_cijenal.setEditable(false);
			w_porez .setEditable(false);
			w_rj    .setEditable(false);


			wok     .setEnabled(false);

			return(true);
		} 

		
		// pozivamo s actionlistener
		private boolean ctrl_unos()
		{   
			// Checks run in a fixed order and stop at the first failure, which focuses its field,
			// shows a message and returns false. The initial value 0 counts as a missing code.
			if ( (w_sifart.getText().length()==0) || ( w_sifart.getText().compareTo("0")==0 )     )
			{  w_sifart.requestFocus(); 
			    poruka.setText(Fun.Convert("Unos obavezan"));
			    return false;
			};

			
			// Runs before the duplicate check, so the code that ctrl_sifru_art parses has at most
			// six digits.
			if (w_sifart.getText().length()>6) 
			{  w_sifart.requestFocus(); 
			    poruka.setText(Fun.Convert("Šifra artikla smije imati najviše 6 znamenki")); 
			    return false;
			};


			// kontrola dvostruke šifre artikla
			
			if (ctrl_sifru_art(w_sifart))
			{  w_sifart.requestFocus(); 
			   // The duplicate query uses the same company and store values that ins_data later
			   // writes, so it checks exactly the key being inserted.
			   poruka.setText(Fun.Convert("Već postoji artikal sa istom šifrom")); 
				 
               return false;
			};
			
			// The name is checked without trimming, so this check rejects only a field with no
			// characters at all.
			if ((w_nazart.getText().length()==0) || ( w_nazart.getText().compareTo("")==0 ))
			{  w_nazart.requestFocus(); 
			    poruka.setText(Fun.Convert("Unos obavezan"));
			    return false;
			};
			
			// For example, a 251-character name is rejected here before any insert is tried.
			if (w_nazart.getText().length()> 250) 
			{  w_nazart.requestFocus(); 
			    poruka.setText(Fun.Convert("Naziv artikla smije imati najviše 250 znakova"));  
			    return false;
			};
			

			// Trimming makes a mask that still holds only placeholder spaces count as empty.
			if (w_jm.getText().trim().length() == 0)
			{  w_jm.requestFocus(); 
			    poruka.setText(Fun.Convert("Unos obavezan"));
			    return false;
			};
			
			// Tax and unit are only checked for blank text here. Their values are parsed in
			// ins_data, where a parse failure makes the insert return false.
			if (w_porez.getText().trim().length() == 0)
			{  w_porez.requestFocus(); 
			    poruka.setText(Fun.Convert("Unos obavezan"));
			    return false;
			};
			
			if (w_rj.getText().trim().length() == 0)
			{  w_rj.requestFocus(); 
			    poruka.setText(Fun.Convert("Unos obavezan"));
			    return false;
			};
	

			return true;

		};

//
//          kontrola šifre
//
		 

		private boolean ctrl_sifru_art(JFormattedTextField sifart)
		{  
			// On an SQLException, or when a company or store number fails to parse, the error is
			// printed and result stays false, so the code counts as not taken.
			boolean result=false;

			// postoji li već artikl s istom šifrom
			int sifra = Integer.parseInt(sifart.getText().trim());
			// Looks up the code within the given company and store (OJ); any row returned means
			// the code is already taken.
			String sqlstr=   " SELECT SIFART "
	                         +"        FROM TFARTIKLI "
                             +"     WHERE  PODUZECE  = ?"
			                 +"    AND  OJ        = ?"
			                 +"    AND  SIFART    = ?";                
				try {
		            PreparedStatement st = con.prepareStatement(sqlstr);
		            st.setInt(1, Integer.parseInt(p_poduzece.trim()));
		            st.setInt(2, Integer.parseInt(p_trgovina.trim()));
		            st.setInt(3, sifra);
		            ResultSet rs = st.executeQuery();
		            if (rs.next())
		            {
		            	result = true;
		            } else result=false;
		            rs.close();
		            st.close(); 
		        }
			    catch (SQLException e )
			    {
			    	e.printStackTrace();   
					System.out.println(sqlstr);
					System.out.println(e.getErrorCode());
					System.out.println(e.getSQLState());
					System.out.println(sqlstr);
			    }
			    catch (NumberFormatException e )
			    {
			    	e.printStackTrace();   
					System.out.println(sqlstr);
			    };

			 
		  
			return result;
		}
		
		
		//    unos podataka
		 
		    private boolean ins_data()
		    {  

		    	// Works inside the caller's transaction and does not commit. It returns true only
		    	// after executeUpdate succeeds; any exception, including a parse failure of field
		    	// text, is printed and returns false, which the OK handler turns into a rollback.
		    	try {

			    	
						PreparedStatement stmt = con.prepareStatement(
							  "INSERT INTO tfartikli " 
						 	+"        ( poduzece     , "  
							+"          oj           , "
					 		+"          sifart       , "
							+"          redbr        , "
							+"          nazart       , " 
							+"          jm           , "
							+"          cijena       , "
							+"          cijenaz      , "
							+"          cijenal      , "
							+"          porez        , "
							+"          rj           ) "
							+"VALUES (?,?,?,?,?,?,?,?,?,?,?)");
				 
					       stmt.setInt(1,	Integer.parseInt(p_poduzece));
					       stmt.setInt(2,	Integer.parseInt(p_trgovina ));
						   stmt.setInt(3,	Integer.parseInt(w_sifart.getText().trim()));
					 	   // Every row added by this form gets 0 here.
					 	   stmt.setInt(4,	0);    // redbr
						   stmt.setString(5, w_nazart.getText());
						   stmt.setString(6, w_jm.getText());
						   stmt.setDouble(7, MyDouble.parseDouble(w_cijena.getText().trim()));
						   stmt.setDouble(8, MyDouble.parseDouble(w_cijenaz.getText().trim()));
						   stmt.setDouble(9, MyDouble.parseDouble(w_cijenal.getText().trim()));
						   stmt.setDouble(10,MyDouble.parseDouble(w_porez.getText().trim()));
						   // The unit text must be a whole number, because Integer.parseInt
						   // rejects anything else and the insert then fails.
						   stmt.setInt(11,   Integer.parseInt(w_rj.getText().trim()));

						   stmt.executeUpdate();
						   stmt.close();     

						    // Resets the message colour to green before showing the success text.
						    poruka.setForeground(Color.green.darker());  
						    poruka.setText("Podaci dodani");
						    
						    // Locking the form right after the insert keeps a second OK press from
						    // adding another row with the same values.
						    protect_all_input_fields();
						   
						    return true;
		    	} catch (Exception sqle)
				{
					sqle.printStackTrace();
				    System.out.println(sqle.getMessage());
				    return false;
				}
				 
		}  // ins_data
 

	/**
	 * Because it takes the parent form as a second parameter, the JVM cannot use this main as a
	 * launch entry point. Callers pass the argument array in the layout described in the class
	 * comment, together with the parent that will be refreshed.
	 */
	public static void main( String[] args, Fu04p01 prnt  ) throws ParseException 
	 {
     
		    JFrame frame = new Fu04p01_1(args, prnt);
		    frame.setVisible(true);
	 				 
	 }

}
