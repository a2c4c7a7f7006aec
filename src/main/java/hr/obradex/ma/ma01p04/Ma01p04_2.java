/*
 * Shows a Swing form for editing one article row of table m_tartikli, picked by company and
 * article code. The constructor reads the caller's arguments and the ini settings, then opens a
 * JDBC connection. It builds masked text fields, fills them from the database through
 * popuni_polja, and lays them out with XmFormLayout. The OK button checks the input with
 * ctrl_flds, then runs upd_data inside a manual transaction that commits or rolls back. werrmsg
 * carries upd_data's error text to that handler. Closing the window closes the shared connection
 * and asks the parent form to refresh.
 */
package hr.obradex.ma.ma01p04;

import hr.obradex.util.Fun;
import hr.obradex.util.IniXml;
import hr.obradex.util.M_Trobgrup_Combo;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.MaskFormatter;

/** 
 * <p>Title: Ma01p04_2</p>
 * <p>Description: mijenjanje artikla
 * Trgovačka knjiga</p>
 */
public class Ma01p04_2 extends MyJFrame {
	  /**
	   * Base name of the help PDF; the help button opens helpDirectory + "/" + w_prghelp + ".pdf".
	   */
	  public String                  w_prghelp           = "Ma01p04_2";
	  public String                  helpDirectory       = "";
	  public String                  databaseDirectory   = "";
	  public String                  sNameOfPdf          = "";
	  public String                  acrobatpath         = "";
	  public String                  pdfDirectory        = "";
	  /**
	   * The four database settings are filled from IniXml.opcije in the constructor, falling back
	   * to "N/A" when a key is absent.
	   */
	  public String                  dbDriver            = "";
	  public String                  dbUrl               = "";
	  public String                  dbUser              = "";
	  public String                  dbPassword          = "";
	  /**
	   * Opened in the constructor, used by popuni_polja, upd_data and the OK handler, and closed
	   * when the window closes.
	   */
	  public Connection              con;

	  // stanje ekrana
	  public String  p_poduzece = "0";
	  public String  p_nivo     = "0";
	  public String  p_skladiste= "0";
	  public String  p_trgovina = "0";
	  public String  p_godina   = "0";
	  public String  p_status   = "0";
	  public String  p_operater = "" ;	// prenosi se od pozivatelja
	  /**
	   * Code of the article being edited; it is shown read-only in w_sifart and used as the key in
	   * the select.
	   */
	  public String  p_sifra    = "";

	  // polja
	  JLabel        poruka;
	  Ma01p04_2	 frame;
	  Ma01p04	 parent;

	  /**
	   * Set by upd_data when it fails; the OK handler throws it as an Exception so the rollback
	   * path shows it in the error dialog.
	   */
	  String werrmsg = "";
	  JFormattedTextField w_sifart;
	  JFormattedTextField w_nazart;
	  JFormattedTextField w_jm;
	  JFormattedTextField w_robgrup;

	  /**
	   * Built around w_robgrup with width 25 and the company code, so the group combo and the
	   * group text field work on the same field.
	   */
	  M_Trobgrup_Combo    Crobgrup;
	  
	  /**
	   * args must hold at least eight entries, in the order company, level, warehouse, shop, year,
	   * status, operator, article code; fewer makes the indexing below throw before any window
	   * exists.
	   */
	  public Ma01p04_2(String args[], Ma01p04 prnt ) {
		 super.setTitle("Mijenjanje artikla");
		 frame = this;
		 parent= prnt;
		 p_poduzece = args[0];
		 p_nivo     = args[1];
		 p_skladiste= args[2];
		 p_trgovina = args[3];
		 p_godina  	= args[4];
		 p_status   = args[5];
		 p_operater = args[6];
		 p_sifra    = args[7];

	     //=================================================================
	     // Parametri iz inicijalizacijske datoteke
	     //=================================================================
	     try {  IniXml.IniXml(); }
	        catch (Exception ep) { ep.printStackTrace(); }

	         helpDirectory 	  = IniXml.opcije.get("helpDirectory", "N/A");
	         databaseDirectory= IniXml.opcije.get("databaseDirectory", "N/A");
	         pdfDirectory     = IniXml.opcije.get("pdfDirectory", "N/A");
	         acrobatpath      = IniXml.opcije.get("acrobatpath", "N/A");
	         dbDriver         = IniXml.opcije.get("dbDriver", "N/A");
	         dbUrl            = IniXml.opcije.get("dbUrl", "N/A");
		     dbUser           = IniXml.opcije.get("dbUser", "N/A");
		     dbPassword       = IniXml.opcije.get("dbPassword", "N/A");

		try {
			// otvaranje neophodnih baza
			String databaseDriverName = dbDriver;    
			// Loading the driver class by name registers it with DriverManager. If this or the
			// connection fails, con stays null and later database calls fail inside their own
			// catch blocks.
			Class.forName(databaseDriverName).newInstance();

		    con = DriverManager.getConnection(dbUrl, dbUser, dbPassword);

		}catch(Exception sqle)	{sqle.printStackTrace();
			                                       System.out.println(sqle.getMessage());
		                                         }
		// konec otvaranja baza

		addWindowListener(new WindowAdapter(){
		  // Each step has its own try, so a failing close still lets the parent refresh and the
		  // window dispose. pomrefresh lets the calling list show the edited values.
		  public void windowClosing(WindowEvent e) {
		     // zatvoriti bazu
		      try {
		      	 con.close();
		      }
		      catch(Exception e1){}
		      try {
		      	 parent.pomrefresh();
		      }
		      catch(Exception e1){}
		      dispose();
		         }
		  });


	    setSize(550, 230);
	    Fun.center(this);	// centriranje forme na ekran

	        // Create formatters and labels.
	        MaskFormatter f_sifra	= null;
	        MaskFormatter f_jm		= null;
	        MaskFormatter f_nazart	= null;
        	try {
            	    // '*' accepts any character, so this mask allows exactly 10 characters; the
            	    // same formatter is also given to the goods group field.
            	    f_sifra = new MaskFormatter("**********");
            	    f_jm	= new MaskFormatter(
"***"                                                                  );
            	    f_nazart= new MaskFormatter(
"******************************************************************************************************************************************************"	   );
            	} catch (ParseException exc) { }

    	            // If a mask failed to parse, its formatter is null and the field is built
    	            // without a mask.
    	            w_sifart = new JFormattedTextField(f_sifra);
    	            w_nazart = new JFormattedTextField(f_nazart);
    	            w_jm	 = new JFormattedTextField(f_jm);
    	            w_robgrup= new JFormattedTextField(f_sifra);
    	            Crobgrup = new M_Trobgrup_Combo(w_robgrup,25,p_poduzece);

	    	         // The code is disabled because upd_data reads it back from this field as the
	    	         // key of the update.
	    	         w_sifart.setValue(new String(p_sifra));
	    	         w_sifart.setEnabled(false);
    	             // Empty starting values, which popuni_polja overwrites when the article row
    	             // is found.
    	             w_nazart.setValue(new String());
    	             w_jm.setValue(new String());
    	             w_robgrup.setValue(new String());

	        JLabel l_sifart = new JLabel(Fun.Convert(
	                                "[ifra artikla"));
	        JLabel l_nazart = new JLabel(Fun.Convert(
	                                "Naziv artikla"));
	        JLabel l_jm = new JLabel(Fun.Convert(
                                "JM"));
	        JLabel l_robgrup = new JLabel(Fun.Convert(
	        							"Robna grupa"));

	        l_sifart.setLabelFor(w_sifart);
	        l_nazart.setLabelFor(w_nazart);
	        l_jm.setLabelFor(w_jm);
	        l_robgrup.setLabelFor(w_robgrup);

	        w_sifart.setToolTipText(Fun.Convert("Šifra artikla"));
 	        w_nazart.setToolTipText(Fun.Convert("Naziv artikla"));
 	        w_jm.setToolTipText    (Fun.Convert("Jedinica mjere"));
	        w_robgrup.setToolTipText(Fun.Convert("Šifra robne grupe"));

		    w_sifart.setColumns(10);
 	        w_nazart.setColumns(80);
 	        w_jm.setColumns(3);
 	        w_robgrup.setColumns(10);

		// Runs after the fields exist; if no row matches, name, unit and group stay empty.
		popuni_polja();

		w_nazart.requestFocusInWindow();

		poruka = new JLabel(" ");
		poruka.setHorizontalAlignment(SwingConstants.CENTER);
		poruka.setForeground(Color.green.darker());

		// panel s kontrolama
		JPanel textControlsPane = new JPanel();

		// Kreirati dugmad
		final JButton wok 	   = new JButton("OK");
		final JButton wcancel  = new JButton(Fun.Convert("Clear"));
		final JButton wizlaz   = new JButton(Fun.Convert("Izlaz"));
		final JButton whelp    = new JButton(Fun.Convert("Pomo}"));

		wok.setMnemonic(KeyEvent.VK_O);
		wcancel.setMnemonic(KeyEvent.VK_C);
		wizlaz.setMnemonic(KeyEvent.VK_I);
		whelp.setMnemonic(KeyEvent.VK_H);

		// Only input that passes ctrl_flds reaches the database. Autocommit is switched off so the
		// update becomes one transaction, and a false result from upd_data is turned into an
		// exception. The catch rolls back and shows the message; autocommit is switched back on in
		// both paths.
		wok.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
				poruka.setText(" ");
				if (ctrl_flds()) {
					try {
			  			con.setAutoCommit( false );
						if (!upd_data()) throw new Exception(werrmsg);
						con.commit();
					}
			  		catch(Exception sqle) {
			  			try {
							con.rollback( );
			    			con.setAutoCommit( true );
			    			System.out.println("rollback");
							Fun.ErrDialog(null,sqle.getLocalizedMessage());
						}
			    		catch(Exception e1){}
					}

					try {con.setAutoCommit( true );}
					  catch(Exception e1){}

				    return;
				}
		    }});

		// Clears only the editable fields; the article code stays, because it is the key.
		wcancel.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		    	clear_data();
		    }});

	    wizlaz.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent e) {
		        // Hides the frame and then sends WINDOW_CLOSING, so the same cleanup as the
		        // title-bar close runs: the connection is closed and the parent is refreshed.
		        SwingUtilities.invokeLater(new Runnable()
		        { public void run()
		          {  frame.setVisible(false);
		          frame.dispatchEvent(new WindowEvent(frame,
		           WindowEvent.WINDOW_CLOSING));
		          }
		        });
		    }});

	    whelp.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent event) {
	    		String[] ppp   = new String[1];
	    		// For example, helpDirectory "/h" gives "/h/Ma01p04_2.pdf", which is passed to
	    		// Fun.run.
	    		ppp[0]  = helpDirectory + "/" + w_prghelp + ".pdf";
	    		try {Fun.run(ppp);}catch(Exception e) {e.printStackTrace();}
	    		return;
	      	}
	    });

		JPanel por = new JPanel();
		por.setLayout(new GridLayout());
		por.add(poruka);
		por.setPreferredSize(new Dimension(590,20));
		// Layout
		String[] constraints= {
	    	"l_sifart.top=form.top+20"						  			    ,
	    	"l_sifart.left=form.left+20"					                ,
	    	"w_sifart.vcenter=l_sifart.vcenter"    				            ,
	    	"w_sifart.left=l_sifart.right+8"                				,
	    	"l_nazart.top=l_sifart.bottom+12"                				,
	    	"l_nazart.left=l_sifart.left"                					,
	    	"w_nazart.vcenter=l_nazart.vcenter"                				,
	    	"w_nazart.left=w_sifart.left"                					,
	    	"w_nazart.right=form.right-20"                					,
	    	"l_jm.top=l_nazart.bottom+12"                					,
	    	"l_jm.left=l_sifart.left"                						,
	    	"w_jm.vcenter=l_jm.vcenter"               				        ,
	    	"w_jm.left=w_sifart.left"                						,
	    	"l_robgrup.top=l_jm.bottom+12"                			        ,
	    	"l_robgrup.left=l_sifart.left"                       		    ,
	    	"w_robgrup.vcenter=l_robgrup.vcenter"               			,
	    	"w_robgrup.left=w_sifart.left"           				        ,
	    	"w_robgrup.right=w_sifart.right"        				        ,
	    	"Crobgrup.left=w_robgrup.right+8"                       		,
	    	"Crobgrup.vcenter=l_robgrup.vcenter"                			,
	    	"Crobgrup.right=w_nazart.right"                          		,
	    	"por.bottom=wcancel.top-4"					        	        ,
	    	"por.hcenter=form.hcenter"                   		            ,
	    	"wok.bottom=form.bottom-8"      					            ,
	    	"wok.right=wcancel.left-4"    			                        ,
	    	"wcancel.bottom=wok.bottom"            			                ,
	    	"wcancel.top=wok.top"                        	                ,
	    	"wcancel.right=form.hcenter-2"		        	                ,
	    	"wizlaz.bottom=wok.bottom"               		                ,
	    	"wizlaz.top=wok.top"                         	                ,
	    	"wizlaz.left=wcancel.right+4"               	                ,
	    	"whelp.bottom=wok.bottom"           	    	                ,
	    	"whelp.top=wok.top"                          	                ,
	    	"whelp.left=wizlaz.right+4"                                     ,
			};
	    // Constraint names refer to the component names given in the add calls below, so the two
	    // must match. wcancel ends 2 pixels left of the centre, with wizlaz and whelp to its
	    // right, wok to its left and the message bar above.
	    XmFormLayout mfm = new XmFormLayout(constraints);
	    mfm.setDebug(false);
	    textControlsPane.setLayout(mfm);
	    textControlsPane.setPreferredSize(new Dimension(300, 300));
	    textControlsPane.add("l_sifart",     l_sifart);
	    textControlsPane.add("w_sifart",     w_sifart);
	    textControlsPane.add("l_nazart",     l_nazart);
	    textControlsPane.add("w_nazart",     w_nazart);
	    textControlsPane.add("l_jm",         l_jm);
	    textControlsPane.add("w_jm",         w_jm);
	    textControlsPane.add("l_robgrup",    l_robgrup);
	    textControlsPane.add("w_robgrup",    w_robgrup);
	    textControlsPane.add("Crobgrup",     Crobgrup);

	    textControlsPane.add("por",          por);
	    textControlsPane.add("wcancel",      wcancel);
	    textControlsPane.add("wizlaz",       wizlaz);
	    textControlsPane.add("whelp",        whelp);
	    textControlsPane.add("wok",          wok);

	    setContentPane(textControlsPane);
	  }
	// END CONSTRUCTOR	=========================================================


	private boolean clear_data() {
		w_nazart.setValue(new String());
		w_jm    .setValue(new String());
		w_robgrup.setValue(new String());
		w_nazart.requestFocusInWindow();
		return true;
	}

	/**
	 * Called after a successful update, so the saved values can't be changed again in this window;
	 * Clear still empties them, but they stay disabled.
	 */
	private void protect_flds() {
	    w_nazart        .setEnabled(false);
	    w_jm            .setEnabled(false);
	    w_robgrup       .setEnabled(false);
	}

	/**
	 * Checks in order that the name is present, the group is present, and the group is at most 10
	 * characters after trimming. The first failure focuses its field, writes the message to poruka
	 * and returns false.
	 */
	private boolean ctrl_flds () {
		if (w_nazart.getText().trim().length() == 0) {
			w_nazart.requestFocus();
			poruka.setText(Fun.Convert("Unos naziva je obavezan ! "));
			return false;
		}

		if (w_robgrup.getText().trim().length() == 0) {
			w_robgrup.requestFocus();
			poruka.setText(Fun.Convert("Unos šifre je obavezan ! "));
			return false;
		}

		if (w_robgrup.getText().trim().length() > 10) {
			w_robgrup.requestFocus();
			poruka.setText(Fun.Convert("Šifra ne može biti duža od 10 mjesta ! "));
			return false;
		}
		return true;
	}

	/**
	 * Looks up the row by the company, parsed as an int, and the trimmed article code. Only the
	 * first row is read, and each value is trimmed before it is shown. Any error, including a
	 * non-numeric company, is printed and shown in a dialog.
	 */
	private void popuni_polja() {
		  try {
                  String sql = "select" +
                  "        sifart," +
                  "        nazart," +
                  "        jm," +
                  "            robgrup " +
                  " from m_tartikli " +
                  " where poduzece = ?";
                  sql += "   and sifart  = ?";

	           	PreparedStatement stmt_read = con.prepareStatement(sql);
	           	// A non-numeric p_poduzece throws NumberFormatException here, which the catch
	           	// below reports like any SQL error.
	           	stmt_read.setInt(1, Integer.parseInt(p_poduzece));
	           	stmt_read.setString(2, p_sifra.trim());
	            ResultSet rs = stmt_read.executeQuery();
                 if (rs.next())
 		           {
 		       	    	w_nazart.setValue(Fun.myGetString(rs, "nazart").trim());
 		       	    	w_jm.setValue(Fun.myGetString(rs, "jm").trim());
 		       	    	w_robgrup.setValue(Fun.myGetString(rs, "robgrup").trim());
 		           }
		            rs.close();
		            stmt_read.close();

		  } catch(Exception sqle)	{sqle.printStackTrace();
		  									Fun.ErrDialog(null,sqle.getLocalizedMessage());
	                                       }
	}

	/**
	 * Writes the trimmed name, unit and group with length limits 250, 3 and 10, keyed by company
	 * and the code from w_sifart. It returns true whatever row count executeUpdate reports. On an
	 * exception it stores the message in werrmsg and returns false, leaving commit or rollback to
	 * the OK handler.
	 */
	private boolean upd_data() {
			try {
				PreparedStatement stmt = con.prepareStatement(
				          "update m_tartikli set " +
				          " nazart = ?, " +
				          " jm     = ?, " +
				          " robgrup= ?   " +
				          "where  poduzece= ? and " +
				          " sifart = ?");


				Fun.safeSetString   (stmt, 1, w_nazart.getText().trim()    , 250	);
				Fun.safeSetString   (stmt, 2, w_jm.getText().trim()    		, 3	);
				Fun.safeSetString   (stmt, 3, w_robgrup.getText().trim()    , 10	);
				stmt.setInt(4, Integer.parseInt(p_poduzece));
				Fun.safeSetString   (stmt, 5, w_sifart.getText().trim()    , 10	);

				stmt.executeUpdate();
				stmt.close();

					// Runs only after executeUpdate returned, so the fields lock and the message
					// shows only when the statement executed.
					protect_flds();
					poruka.setText("Podaci ažurirani");
				return true;

			    }
			    catch(Exception sqle)
			    {	sqle.printStackTrace();
			    	System.out.println(sqle.getMessage());
			    	werrmsg = sqle.getLocalizedMessage();
			    	return false;
			    }
		}



/**
 * Takes the parent form as a second parameter, so this is not the JVM entry point; the caller uses
 * it to build and show the form.
 */
public static void main(String args[], Ma01p04 prnt) {
    Ma01p04_2 frm = new Ma01p04_2(args, prnt);
    frm.setVisible(true);
  }

  } // END CLASS
