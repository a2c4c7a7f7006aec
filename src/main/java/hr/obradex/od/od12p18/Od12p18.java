/*
 * Rewrites the processing dates in trapl with the dates stored in tparmobr, for a range of
 * processing numbers the user chooses. The constructor takes seven launch arguments and reads the
 * directory and connection settings from IniXml. It opens one JDBC connection, kept in con, and
 * builds the form. The Obradi button passes both range values, with the company and the year, to
 * ObradiStavke, which makes all the updates in one transaction. The number of changed rows is then
 * shown through Padez. The connection is closed when the window is closed or Izlaz is pressed.
 */
package hr.obradex.od.od12p18;

import hr.obradex.util.BMException;
import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.MyJFrame;
import hr.obradex.util.Tparmobr1_Combo;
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
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Od12p18 extends MyJFrame implements ActionListener{

	/**
	 * Base name of the help PDF that the Pomoć button opens from helpDirectory.
	 */
	String w_prghelp = "Od12p18";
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
	/**
	 * Single connection used by ObradiStavke and closed by both exit paths. If loading the driver
	 * or connecting throws, it keeps its initial null, because that exception is only printed.
	 */
	Connection con;

	
	JFrame frame;
	String p_poduzece="0";
	String p_nivo = "0";
	String p_skladiste = "0";
	String p_trgovina = "0";
	String p_godina = "0";
	String p_status= "0";
	String p_operater  = "";

    Tparmobr1_Combo   odCparmobr;
    Tparmobr1_Combo   doCparmobr;
    JFormattedTextField   w_godina;
    JCheckBox b_nule; 
    JFormattedTextField   w_odbrobrad;
    JFormattedTextField   w_dobrobrad;
	JLabel     poruka;

	/**
	 * Date of the tparmobr row being copied; ObradiStavke reassigns it on every pass of its loop.
	 */
	Date w_datumobr = null;


	public Od12p18(String [] args)  {
		super.setTitle("Korekcija datuma u IP-u");
		frame = this;
       
 		// Arguments are positional: company, level, warehouse, store, year, status and operator.
 		// Fewer than seven throws ArrayIndexOutOfBoundsException before any window is built.
 		p_poduzece=args[0]; 
		p_nivo=args[1]; 
		p_skladiste=args[2]; 
		p_trgovina=args[3]; 
		p_godina=args[4]; 
		p_status=args[5]; 
		p_operater=args[6]; 

		// A failure to load the settings is only printed, and construction goes on with the option
		// reads below.
		try {
			IniXml.IniXml();
		} catch (Exception ep){
		    ep.printStackTrace();
		}
		helpDirectory = 	IniXml.opcije.get("helpDirectory", "N/A");
		databaseDirectory = IniXml.opcije.get("databaseDirectory", "N/A");  
		pdfDirectory = 		IniXml.opcije.get("pdfDirectory","N/A");        
		acrobatpath = 		IniXml.opcije.get("acrobatpath","N/A");         

		dbDriver = 			IniXml.opcije.get("dbDriver","N/A");            
		dbUrl = 			IniXml.opcije.get("dbUrl","N/A");               
		dbUser = 			IniXml.opcije.get("dbUser","N/A");              
		dbPassword = 		IniXml.opcije.get("dbPassword","N/A");          
		dateFormat = 		IniXml.opcije.get("dateFormat", "dd/MM/yyyy");
		// open database
		try {
			String databaseDriverName =  dbDriver;

			// Loads and instantiates the driver class named in the settings before DriverManager
			// is asked for the connection.
			Class.forName(databaseDriverName).newInstance();

			con = DriverManager.getConnection(dbUrl,dbUser,dbPassword);
		} catch( Exception sqle ) {
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
		}
        // Closing the window from its title bar releases the shared connection; the Izlaz button
        // does the same on its own path.
        addWindowListener(new WindowAdapter(){
            public void windowClosing(WindowEvent e){
				try {
					con.close();
				} catch( Exception sqle ) {
					sqle.printStackTrace();
					System.out.println( sqle.getMessage() );
				}
		   }
        });			


        // Pattern with no grouping separators, so the field text stays plain digits that
        // Integer.parseInt in the Obradi handler can read.
        DecimalFormat f_brobrad  = new DecimalFormat( "###0" );

	    w_odbrobrad =  new JFormattedTextField(f_brobrad );
	    w_dobrobrad =  new JFormattedTextField(f_brobrad );

	    // Each combo receives the field it sits beside, together with the company and the year.
	    odCparmobr = new Tparmobr1_Combo(w_odbrobrad,15,p_poduzece,p_godina);
	    doCparmobr = new Tparmobr1_Combo(w_dobrobrad,15,p_poduzece,p_godina);

	    w_odbrobrad.setValue(new Integer(0));
	    w_dobrobrad.setValue(new Integer(0));

        JLabel l_odbrobrad = new JLabel("Od obrade");
        JLabel l_dobrobrad = new JLabel("Do obrade");
        l_odbrobrad.setLabelFor(w_odbrobrad);
        l_dobrobrad.setLabelFor(w_dobrobrad);
        w_odbrobrad.setToolTipText("Od  obrade");
        w_dobrobrad.setToolTipText("Do  obrade");
        w_odbrobrad.setColumns(4);
        w_dobrobrad.setColumns(4);


	    poruka = new JLabel(
	    		"                                       ");
	        poruka.setHorizontalAlignment(JLabel.CENTER);
	        poruka.setForeground(Color.green.darker());
	        poruka.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
	        JPanel por = new JPanel();
	        por.setLayout(new GridLayout());
	        por.add(poruka);
	        por.setPreferredSize(new Dimension(490,20));




	    JButton wobradi = new JButton(Fun.Convert("Obradi"));
	    JButton wizlaz = new JButton(Fun.Convert("Izlaz"));
	    JButton whelp = new JButton(Fun.Convert("Pomoć"));
	    whelp.setMnemonic( KeyEvent.VK_P );
	    wizlaz.setMnemonic( KeyEvent.VK_I );
	    wobradi.setMnemonic( KeyEvent.VK_O );

	    JPanel textControlsPane = new JPanel();

	    // Edge rules for XmFormLayout. Each name here is the key that its component is added under
	    // below, so a renamed key must change in both places. The second row copies the first
	    // row's left edges, the message panel sits 4 pixels above Izlaz, and Obradi and Pomoć
	    // flank Izlaz at the bottom centre.
	    String constraints [] = {
	    		"l_odbrobrad.top=form.top+20"      , 
	    		"l_odbrobrad.left=form.left+20" ,
	    		"w_odbrobrad.vcenter=l_odbrobrad.vcenter" , 
	    		"w_odbrobrad.left=l_odbrobrad.right+8"   ,
	    		"odCparmobr.vcenter=l_odbrobrad.vcenter" , 
	    		"odCparmobr.left=w_odbrobrad.right+8"   ,
	    		"odCparmobr.right=form.right-20"    ,
	    		
	    		"l_dobrobrad.top=l_odbrobrad.bottom+14"      , 
	    		"l_dobrobrad.left=l_odbrobrad.left" ,
	    		"w_dobrobrad.vcenter=l_dobrobrad.vcenter" , 
	    		"w_dobrobrad.left=w_odbrobrad.left"   ,
	    		"doCparmobr.vcenter=l_dobrobrad.vcenter" , 
	    		"doCparmobr.left=odCparmobr.left"   ,
	    		"doCparmobr.right=odCparmobr.right"    ,

	    		"por.bottom=wizlaz.top-4",
	    		"por.hcenter=form.hcenter",
	    		      
	    		"wizlaz.bottom=form.bottom-8",
	    		"wizlaz.hcenter=form.hcenter",    
	    		"wobradi.bottom=wizlaz.bottom",
	    		"wobradi.top=wizlaz.top",
	    		"wobradi.right=wizlaz.left-4",
	    		"whelp.bottom=wizlaz.bottom",
	    		"whelp.top=wizlaz.top",
	    		"whelp.left=wizlaz.right+4",
	    		
	    };
	    XmFormLayout mfm = new XmFormLayout(constraints);
	    textControlsPane.setLayout(mfm);

	    textControlsPane.add("l_odbrobrad", l_odbrobrad);
	    textControlsPane.add("w_odbrobrad", w_odbrobrad);
	    textControlsPane.add("odCparmobr", odCparmobr);

	    textControlsPane.add("l_dobrobrad", l_dobrobrad);
	    textControlsPane.add("w_dobrobrad", w_dobrobrad);
	    textControlsPane.add("doCparmobr", doCparmobr);

	    textControlsPane.add("por", por);
	    
	    textControlsPane.add("wobradi"   , wobradi);
	    textControlsPane.add("wizlaz"   , wizlaz);
	    textControlsPane.add("whelp"   , whelp);

	    
        wobradi.addActionListener(new ActionListener(){
	      public void actionPerformed(ActionEvent e){
	    	  // Empty or non-numeric field text makes parseInt throw NumberFormatException. That
	    	  // lands in the generic branch and is shown in an error dialog.
	    	  try {
	    	      int bzat = ObradiStavke(p_poduzece,p_godina,p_trgovina,
	    	    		  Integer.parseInt(w_odbrobrad.getText().trim()),
	    	    		  Integer.parseInt(w_dobrobrad.getText().trim()));
	    	      // Only a successful run changes the message; after a failure the previous text
	    	      // stays.
	    	      poruka.setText(Fun.Convert(Padez(bzat)));
				} catch (BMException ep) {
					Fun.ErrDialog(frame, ep.getMessage());
				} catch (Exception ex) {
			        ex.printStackTrace();
				    Fun.ErrDialog(frame, ex.getMessage());
				}
	    	          	  
			}
	      });	    
        wizlaz.addActionListener(new ActionListener(){
	      public void actionPerformed(ActionEvent e){
	          setVisible(false); //you can't see me!
	          try { con.close(); } catch( Exception sqle ) { sqle.printStackTrace(); System.out.println( sqle.getMessage() ); }
	          dispose(); //Destroy the JFrame object
	    	}
	      });	    
      
        whelp.addActionListener(new ActionListener(){
	      public void actionPerformed(ActionEvent e){
	          // The help path is helpDirectory, a slash and Od12p18.pdf, handed to Fun.run.
	          String [] ppp = {helpDirectory+"/"+w_prghelp+".pdf"};
	          try {
	                Fun.run(ppp);
			  } catch(Exception ex) {
			        ex.printStackTrace();
			  }
	  	  }
	      });	    

        setContentPane(textControlsPane);
		setSize(563,220);
		Fun.center(this);
		setVisible(true);	
	}

    // Copies the processing date from tparmobr into trapl for every processing number in the range.
    private int ObradiStavke(String poduzece, String godina, String oj, int w_obradod, int w_obraddo) throws BMException {
		String strsql = ""; 
		int    nstav = 0;
		int w_brobrad = 0;
		try {
			// Auto-commit is off, so every trapl update for the range is committed together at the
			// end or undone together in the catch.
			con.setAutoCommit(false);

			strsql = "select brobrad, datobr" +
					"   from tparmobr " +
					"   where poduzece = ? " + 
					"   and godobr = ? " + 
					"   and brobrad between ? and ?" ;
			
			// A scroll-insensitive result set is needed so that beforeFirst can rewind the cursor
			// after the check for an empty result.
			PreparedStatement     stmt    = con.prepareStatement(strsql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);
			stmt.setString(1, poduzece);
			stmt.setString(2, godina);
			stmt.setInt(3, w_obradod);
			stmt.setInt(4, w_obraddo);
			ResultSet             rs      = stmt.executeQuery();

		    // An empty range throws here. The catch below rolls back and rethrows this exception's
		    // message as a new BMException.
		    if (!rs.next()) throw new BMException(Fun.Convert("Nema podataka za zadate uvjete."));
		    rs.beforeFirst();
		    while(rs.next()) {
		    	w_brobrad = Fun.myGetInt(rs,"brobrad");
		    	// Each date is copied into a new java.sql.Date for the update parameters.
		    	w_datumobr = new java.sql.Date(rs.getDate("datobr").getTime());
		    	// Every trapl row with this company, year and processing number is updated.
		    	String sql = "update trapl " +
		    			"        set datobr   =  ?, " +
		    			"        datpor   =  ? "+
		    			"   where poduzece = ? " + 
		    			"   and godobr = ? " + 
		    			"   and brobrad  = ?";

		    	// A new update statement is prepared and closed for each tparmobr row.
		    	PreparedStatement stmtu = con.prepareStatement(sql);

		    	// datobr and datpor both receive the same processing date.
		    	stmtu.setDate(1, w_datumobr);
		    	stmtu.setDate(2, w_datumobr);
		    	stmtu.setString(3, poduzece);
		    	stmtu.setString(4, godina);
		    	stmtu.setInt(5, w_brobrad);

		    	// executeUpdate returns the number of trapl rows matching this processing number,
		    	// so nstav counts trapl rows, not tparmobr rows. For example, numbers 5 and 6
		    	// matching 3 and 4 trapl rows give 7.
		    	nstav += stmtu.executeUpdate();
		    	stmtu.close();
		    }
		    
			con.commit();
			// Auto-commit is switched back on only after a successful commit.
			con.setAutoCommit(true);

	    	rs.close();
			stmt.close();
			
		    return(nstav);


		} catch(Exception sqle) {
			// Any failure, the no-data case included, undoes the uncommitted updates. An error
			// from rollback itself is ignored so that the original message is what reaches the
			// caller.
			try {con.rollback();
			} catch (Exception e){
			}
			sqle.printStackTrace();
			System.out.println( sqle.getMessage() );
			throw new BMException(sqle.getMessage());
		}
	}

    
    // Message with the grammatical number form matching the count of changed items.
    private String Padez(int sta) {
    	String res = "";
    	// The form follows the last digit, with 11 to 14 set apart. For example, 3, 22 and 104
    	// take "stavke", 1 and 21 take "stavka", and 0, 5, 11 and 13 take "stavaki".
    	int mod = sta % 10;
    	if ((mod ==2 || mod == 3 || mod == 4 ) && !(sta >= 12 && sta <= 14 ) ){
        	res = "Promijenjene "+sta+" stavke.";
    	}else if (mod==1 && sta != 11 ) {
        	res = "Promijenjena "+sta+" stavka.";
    	} else {
        	res = "Promijenjeno "+sta+" stavaki.";
    	}
		return res;
	}


	@Override
	public void actionPerformed(ActionEvent e) {
		
	}

	/**
	 * Passes the launch arguments straight to the constructor, which has already made the frame
	 * visible.
	 */
	public static void main(String[] args) {
		Od12p18 m = new Od12p18(args);
		m.setVisible(true);							   
	}


}
