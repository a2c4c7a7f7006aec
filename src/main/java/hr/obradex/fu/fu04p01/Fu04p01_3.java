/*
 * Shows one article record read-only and, on OK, deletes it only when no invoice line with a
 * non-zero quantity or price still uses it. The constructor reads settings through IniXml and
 * opens a JDBC connection in con, which every query shares for the window's life. It then fills
 * the fields through procitaj_podatke_iz_baze and lays out the form. The OK handler calls
 * ctrl_unos first, then runs upd_data inside one transaction and asks the parent window to
 * refresh. Closing the window closes con.
 */
package hr.obradex.fu.fu04p01;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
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
import javax.swing.text.MaskFormatter;

/**
 * Frame opened with a parent Fu04p01; the p_ fields hold the selection passed in args and scope
 * every query it runs.
 */
public class Fu04p01_3 extends MyJFrame implements ActionListener{ 

	/**
	 * Integer format with grouping off, so an article code such as 12345 is shown without a
	 * thousands separator.
	 */
	private NumberFormat cijeli_brojevi;

	String w_prghelp = "Fu04p01_3";
   
	String helpDirectory    = "";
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


	String p_poduzece = "0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status = "0";
	String p_operater = "";

	/**
	 * p_sifart and p_redbr, together with p_poduzece and p_trgovina (bound to column OJ), select
	 * the TFARTIKLI row that is shown and deleted.
	 */
	int    p_sifart       = 0;
	int    p_redbr        = 0;

	JLabel poruka;
	String werrmsg = "";   

	JFormattedTextField w_sifart;
	JFormattedTextField w_nazart;
	JFormattedTextField w_jm;
	JFormattedTextField w_cijena;
	JFormattedTextField w_cijenaz;
	JFormattedTextField w_cijenal;
	JFormattedTextField w_porez;
	JFormattedTextField w_rj;
	JButton wok;
	Fu04p01_3 f1;
	/**
	 * Window whose pomrefresh runs after each OK attempt that passes the invoice check; it must
	 * not be null when OK is pressed.
	 */
	Fu04p01 parent = null;

	public Torgjed_Combo Corgjed;


	/**
	 * args must hold at least nine entries, and entries 7 and 8 must parse as integers, otherwise
	 * the constructor throws before any window is built.
	 */
	public Fu04p01_3(String[] args, Fu04p01 prnt) throws ParseException
	{

		// parametri....
		super.setTitle("Brisanje artikala");
		
		parent = prnt;
		f1 = this;
		
	    setSize(750, 300);
  
	    Fun.center(this);
		p_poduzece = args[0];
		p_nivo = args[1];
		p_skladiste = args[2];
		p_trgovina = args[3];
		p_godina = args[4];               
		p_status = args[5];              

	    p_sifart = Integer.parseInt(args[7]);            
	    p_redbr = Integer.parseInt(args[8]);             

	    // A failure here is only printed; construction continues with whatever IniXml.opcije then
	    // returns.
	    try
	    {
	    	IniXml.IniXml();
	    }
	    catch(Exception ep)
		{
			ep.printStackTrace();
		}
	    
	    
		helpDirectory    = IniXml.opcije.get("helpDirectory","N/A");
	    databaseDirectory = IniXml.opcije.get("databaseDirectory","N/A");

		// RunProgram parametri

		pdfDirectory = IniXml.opcije.get("pdfDirectory","N/A");
		acrobatpath = IniXml.opcije.get("acrobatpath","N/A");

		// Baza parametri
		dbDriver = IniXml.opcije.get("dbDriver","N/A");
		dbUrl = IniXml.opcije.get("dbUrl","N/A");
		dbUser = IniXml.opcije.get("dbUser","N/A");
		dbPassword = IniXml.opcije.get("dbPassword","N/A");

		dateFormat    = IniXml.opcije.get("dateFormat","dd/MM/yyyy");
		
		//----------- spajanje na bazu ----------------

		try {
			String databaseDriverName = dbDriver;
			Class.forName(databaseDriverName).newInstance();
			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		}
		catch(Exception sqle) {
			sqle.printStackTrace();
			System.out.println(sqle.getMessage() );
		}

		cijeli_brojevi = NumberFormat.getIntegerInstance();
		cijeli_brojevi.setGroupingUsed(false);		

		MaskFormatter naziv3 = new MaskFormatter("***");        
		// Six fixed decimals, so 12.5 is shown as 12.500000 (decimal separator per locale).
		DecimalFormat fiznos =new DecimalFormat("#####0.000000");
		DecimalFormat frj =new DecimalFormat("#####");
		fiznos.setGroupingUsed(true);

		// w_rj has no setValue here; procitaj_podatke_iz_baze gives it its value.
		w_sifart = new JFormattedTextField(cijeli_brojevi);
		w_nazart = new JFormattedTextField();
		w_jm     = new JFormattedTextField(naziv3);
		w_cijena = new JFormattedTextField(fiznos);
		w_cijenaz = new JFormattedTextField(fiznos);
		w_cijenal = new JFormattedTextField(fiznos);
		w_porez = new JFormattedTextField(fiznos);
		w_rj = new JFormattedTextField(frj);

		// Corgjed receives w_rj and is placed to its right by the layout constraints.
		Corgjed = new Torgjed_Combo(w_rj,15,p_poduzece,50);


		// Placeholder values; procitaj_podatke_iz_baze replaces them when its query succeeds.
		w_sifart.setValue(new Integer(0));
		w_nazart.setValue(new String(""));
		w_jm.setValue(new String(""));
		w_cijena.setValue(new Integer(0));
		w_cijenaz.setValue(new Integer(0));
		w_cijenal.setValue(new Integer(0));
		
		
		
		// GregorianCalendar months are zero-based, so (2009, 7, 1) is 1 August 2009 and (2012, 2,
		// 1) below is 1 March 2012.
		GregorianCalendar gc = new GregorianCalendar(2009, 7, 1);
		Date date_harac = new Date();
		date_harac.setTime(gc.getTimeInMillis());
		Date danas = new Date();
	
		gc = new GregorianCalendar(2012, 2, 1);
		Date date_red_harac = new Date();
		date_red_harac.setTime(gc.getTimeInMillis());
		
		// compareTo > 0 means strictly later. A run in 2015 passes both tests and gets 25, a run
		// in 2010 gets 23, and a run in July 2009 gets 22. The read from the database below
		// overwrites this default when it succeeds.
		if ( danas.compareTo(date_harac) > 0) {
			// bio danas najmanje 1.8.2009
			 if ( danas.compareTo(date_red_harac) > 0) {
			 // bio danas najmanje 1.3.2012
			 w_porez.setValue(new Double(25));
			 }
			 else {
				 w_porez.setValue( new Double(23));
			 }
		}
			else {
				w_porez.setValue( new Double(22));
			}
		

			
			// Must run after the fields exist and before they are made read-only and laid out.
			procitaj_podatke_iz_baze();

			//Create labels.
			JLabel l_sifart = new JLabel("Šifra artikla");
			JLabel l_nazart = new JLabel("Naziv artikla");
			JLabel l_jm = new JLabel("Jedinica mjere");
			JLabel l_cijena = new JLabel("Cijena");
			JLabel l_cijenaz = new JLabel("Zimska cijena");
			JLabel l_cijenal = new JLabel("Ljetna cijena");
			JLabel l_porez = new JLabel("Porez");
			JLabel l_posto = new JLabel("%");
			JLabel l_rj = new JLabel("RJ");

		    l_sifart.setLabelFor(w_sifart);
		    l_nazart.setLabelFor(w_nazart);
		    l_jm.setLabelFor(w_jm);
		    l_cijena.setLabelFor(w_cijena);
		    l_cijenaz.setLabelFor(w_cijenaz);
		    l_cijenal.setLabelFor(w_cijenal);
		    l_porez.setLabelFor(w_porez);
		    
		    w_sifart.setToolTipText("[ifra artikla");
		    w_nazart.setToolTipText("Naziv artikla");
		    w_jm.setToolTipText("Jedinica mjere");
		    w_cijena.setToolTipText("Cijena");
		    w_cijenaz.setToolTipText("Zimska cijena");
		    w_cijenal.setToolTipText("Ljetna cijena");
		    w_porez.setToolTipText("Porez");
		    
		    // The form only confirms a delete, so every shown value except w_rj is locked against
		    // editing.
		    protect_all_input_fields();

		    w_sifart.setColumns(5);
		    w_nazart.setColumns(40);
		    w_jm.setColumns(3);
		    w_cijena.setColumns(6);
		    w_cijenaz.setColumns(6);
		    w_cijenal.setColumns(6);
		    w_porez.setColumns(4);
		    w_rj.setColumns(4);

			poruka = new JLabel(" ");
			// CENTER_ALIGNMENT is 0.5f, and the int cast gives 0, which equals JLabel.CENTER.
			poruka.setHorizontalAlignment((int)JLabel.CENTER_ALIGNMENT);
			poruka.setForeground(Color.green.darker());

			JPanel textControlsPane = new JPanel();

			wok =   new JButton("OK");
			JButton whelp = new JButton( Fun.Convert("Pomo}") );
			
			// Alt+O presses OK and Alt+H opens help.
			wok.setMnemonic(KeyEvent.VK_O);
			whelp.setMnemonic(KeyEvent.VK_H);

		    poruka.setForeground(Color.green.darker());
		    poruka.setText("Prije brisanja biti će izvršena kontrola da li postoje postoje računi sa tim artiklom.");     
		    	    	
			wok.addActionListener(new ActionListener()
			{
			    public void actionPerformed(ActionEvent e)
			    {
			    	// Zero means no invoice line blocks the delete. A positive invoice number, or
			    	// -1 after a query error, goes to the else branch.
			    	if (ctrl_unos() == 0)
			    	{
			    		try
			    		{
			    			// Both deletes in upd_data run in one transaction. upd_data catches
			    			// its own exceptions and returns false, which is turned into an
			    			// exception here so a failed delete reaches the rollback branch.
			    			con.setAutoCommit(false);
			    			if (!upd_data()) throw new SQLException("Brisanje nije uspjelo");
			    			con.commit();
			    		}	catch (Exception sqle){
			    			try
			    			{
			    				// Rolling back undoes the first delete in upd_data when the second
			    				// one failed.
			    				con.rollback ();
			    				con.setAutoCommit(true);
			    				System.out.println("rollback u prg Fu04p01_3 zbog ");
			    				Fun.ErrDialog(null,sqle.getLocalizedMessage());
			    			} catch (Exception e1) {}
			    		}
			    		// Also runs after a commit, so later statements on con commit one by one
			    		// again.
			    		try	{
			    			con.setAutoCommit(true);
			    		} catch (Exception e1) {         }
			    		
			    		
						// Runs whether the delete committed or was rolled back.
						parent.pomrefresh();
						
			    		parent.pomrefresh();
	        			
			    	}
			    	else
			    	{
    	    		poruka.setForeground(Color.red);
			    		// Calls ctrl_unos a second time to get the invoice number for the message,
			    		// so the check query runs again.
			    		poruka.setText("Brisanje nije dozvoljeno račun broj "+ctrl_unos()+" sadrži taj artikal/uslugu");
 					}
			    }
			});

	        whelp.addActionListener(new ActionListener()
	        {
			      public void actionPerformed(ActionEvent event)
			      {    
				      // With helpDirectory "/help" the path becomes "/help/Fu04p01_3.pdf".
				      String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
					  try {
						Fun.run( ppp);
					} catch (Exception e) {
						e.printStackTrace();
					}
	              }
	          });

			f1.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent e)
				{
					try
					{
						// con is shared by all methods, so nothing may query after the window
						// closes.
						con.close();
					} catch (Exception sqle) {
						sqle.printStackTrace();
						System.out.println(sqle.getMessage() );
					}
				}
			});

			JPanel por = new JPanel();
			por.setLayout(new GridLayout());
			por.add(poruka);
			por.setPreferredSize(new Dimension(590,20) );

			// Every field's left edge follows w_jm.left, which sits 16 pixels right of l_jm. A
			// longer "Jedinica mjere" label therefore shifts the whole column.
			String[] constraints =
			{
					"l_sifart.top=form.top+30",
					"l_sifart.left=form.left+60",
					"w_sifart.left=w_jm.left",
					"w_sifart.vcenter=l_sifart.vcenter",

					"l_nazart.top=l_sifart.bottom+10",
					"l_nazart.left=l_sifart.left",
					"w_nazart.left=w_jm.left",
					"w_nazart.vcenter=l_nazart.vcenter",

					"l_jm.top=l_nazart.bottom+10",
					"l_jm.left=l_nazart.left",
					"w_jm.left=l_jm.right+16",
					"w_jm.vcenter=l_jm.vcenter",

					"l_cijena.top=l_jm.bottom+10",
					"l_cijena.left=l_jm.left",
					"w_cijena.left=w_jm.left",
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
					"whelp.left=wok.right+10",

			};


			// Each name used in the constraints must match the name given to textControlsPane.add
			// below.
			XmFormLayout mfm = new XmFormLayout(constraints);
			mfm.setDebug(false);
			textControlsPane.setLayout(mfm);
			textControlsPane.setPreferredSize(new Dimension(300,300) );

			textControlsPane.add("l_sifart",l_sifart);
			textControlsPane.add("w_sifart",w_sifart);
			textControlsPane.add("l_nazart",l_nazart);
			textControlsPane.add("w_nazart",w_nazart);
			textControlsPane.add("l_jm",l_jm);
			textControlsPane.add("w_jm",w_jm);
			textControlsPane.add("l_cijena",l_cijena);
			textControlsPane.add("w_cijena",w_cijena);
			textControlsPane.add("l_cijenaz",l_cijenaz);
			textControlsPane.add("w_cijenaz",w_cijenaz);
			textControlsPane.add("l_cijenal",l_cijenal);
			textControlsPane.add("w_cijenal",w_cijenal);
			textControlsPane.add("l_porez",l_porez);
			textControlsPane.add("w_porez",w_porez);
			textControlsPane.add("l_posto",l_posto);
			textControlsPane.add("l_rj",l_rj);
			textControlsPane.add("w_rj",w_rj);
			
			
			textControlsPane.add("Corgjed",Corgjed);
			
			
			
			textControlsPane.add("por", por);

			textControlsPane.add("whelp",whelp);
			textControlsPane.add("wok",wok);

			setContentPane(textControlsPane);	        
			
	}

/**
 * Left empty because the OK and help buttons have their own anonymous listeners.
 */
public void actionPerformed(ActionEvent e)
{
	
}

/**
 * Called from the constructor and again after a successful delete.
 */
private boolean protect_all_input_fields()
{
	
    w_sifart.setEditable(false);
    w_nazart.setEditable(false);
    w_jm.setEditable(false);
    w_cijena.setEditable(false);
    w_cijenaz.setEditable(false);
    w_cijenal.setEditable(false);
    w_porez.setEditable(false);
    
	return true;
}
// vraća broj računa koji sadrži artikal, ili 0 ako takvog nema
private int ctrl_unos()
{
	// Returns the BRODOK of a blocking invoice line, 0 when none exists, or -1 when the query
	// fails, so an error also blocks the delete.
	int result = 0;
		
   	// The KOLICINA/CIJENA test is the complement of the second delete in upd_data. Rows found here
   	// block deletion, and the rows it skips are the ones upd_data removes.
   	String sqlstr =
   			" SELECT BRODOK "+
   			"     FROM TRACUN "+
   			"    WHERE PODUZECE = ?" +
   			"    AND OJ       = ?"+
   		    "    AND SIFART   = ?"+
   		    "    AND (KOLICINA <> 0 or CIJENA <> 0)"
   		    ;


    try {
		PreparedStatement st = con.prepareStatement(sqlstr);
		st.setString(1, p_poduzece);
		st.setString(2, p_trgovina);
		st.setInt(3, p_sifart);
	    ResultSet rs = st.executeQuery();

	    // Only the first row is used; with no ORDER BY, which invoice is reported when several
	    // match depends on the database.
	    if (rs.next())
	    {
   	    	result = Fun.myGetInt(rs,"BRODOK");
	    }
	    else
	    {
	       	result = 0;
	    }
	    rs.close();
	    st.close();
	} catch (SQLException e) {
		result = -1;
		e.printStackTrace();
        System.out.println(sqlstr);
        System.out.println(e.getErrorCode());
        System.out.println(e.getSQLState());
        System.out.println(sqlstr);
	}
    return  result;
 }

private boolean upd_data()
{

	PreparedStatement stmt;
	
	try {

    	// Removes the article version selected by REDBR.
    	stmt = con.prepareStatement(
    			 "DELETE FROM TFARTIKLI "  
    			+ "     WHERE PODUZECE  = ?"                
    			+ "    AND OJ        = ?"             
    			+ "    AND SIFART    = ?"              
    			+ "    AND REDBR     = ?")  ;
    	stmt.setString(1, p_poduzece);
    	stmt.setString(2, p_trgovina);
    	stmt.setInt(3, p_sifart);
    	stmt.setInt(4, p_redbr);
        stmt.executeUpdate();
		stmt.close();

		
    	// Removes the article's TRACUN rows where both quantity and price are zero, which are the
    	// rows ctrl_unos ignores.
    	stmt = con.prepareStatement(
    			 "DELETE FROM TRACUN "  
    			+ "     WHERE PODUZECE  = ?"                
    			+ "    AND OJ        = ?"             
    			+ "    AND SIFART    = ?"              
    			+ "    AND KOLICINA  = 0"              
    			+ "    AND CIJENA    = 0")  ;
    	stmt.setString(1, p_poduzece);
    	stmt.setString(2, p_trgovina);
    	stmt.setInt(3, p_sifart);
        stmt.executeUpdate();
		stmt.close();

		// The message is set before the caller commits, so it already reads as done if the commit
		// then fails.
		poruka.setForeground(Color.green.darker());
		poruka.setText("Podaci obrisani");
		protect_all_input_fields();

		return true;
       }catch (Exception sqle){
            sqle.printStackTrace();
            System.out.println(sqle.getMessage() );
    }

	return false;

}
// čitanje podataka artikla iz baze
private void procitaj_podatke_iz_baze()
{
   	String sqlstr =
   			" SELECT NAZART  , " +
   			"        JM      , " +
   			"        CIJENA  , " +
   			"        CIJENAZ , " +
   			"        CIJENAL , " +
   			"        POREZ   , " +
   			"        RJ " +
   			"     FROM TFARTIKLI "+
   			"    WHERE PODUZECE = ?" +
   			"    AND OJ       = ?"+
   		    "    AND SIFART   = ?"+
   		    "    AND REDBR    = ?"
   		    ;


    try {
		PreparedStatement st = con.prepareStatement(sqlstr);
		st.setString(1, p_poduzece);
		st.setString(2, p_trgovina);
		st.setInt(3, p_sifart);
		st.setInt(4, p_redbr);
	    ResultSet rs = st.executeQuery();
	    // Fields are filled from the first row the cursor lands on.
	    rs.next();

	    // The code comes from p_sifart, not from a column, because the query keys on it.
	    w_sifart.setValue(new Integer(p_sifart));
		w_nazart.setValue(new String( Fun.myGetString(rs,"nazart") ) );
		w_jm.setValue(new String( Fun.myGetString(rs,"jm") ) );
		w_cijena.setValue(new Double(Fun.myGetDouble(rs,"cijena")));
		w_cijenaz.setValue(new Double(Fun.myGetDouble(rs,"cijenaz")));
		w_cijenal.setValue(new Double(Fun.myGetDouble(rs,"cijenal")));
		w_porez.setValue(new Double(Fun.myGetDouble(rs,"porez")));	    
		w_rj.setValue(new Integer( Fun.myGetInt(rs,"rj") ) );

		rs.close();
	    st.close();
	} catch (SQLException e) {
		e.printStackTrace();
        System.out.println(sqlstr);
        System.out.println(e.getErrorCode());
        System.out.println(e.getSQLState());
        System.out.println(sqlstr);
	}
 }


//  Creates the GUI and shows it.
//*************************************
   public static void main(String args[],Fu04p01 prnt) throws ParseException
   {
	    // The second parameter means the JVM cannot use this as a program entry point; callers
	    // pass the parent window explicitly.
	    JFrame frame = new Fu04p01_3(args,prnt);
	    frame.setVisible(true);
   }

}
